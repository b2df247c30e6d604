/*
 * Paged FoodSpecialBean list, paging values as Strings, plus inherited stat and msg.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FoodSpecialListBean extends DefaultBean{
	@Expose public String page;
	@Expose public String onepage;
	@Expose public String count;
	@Expose public List<FoodSpecialBean> list;
}
