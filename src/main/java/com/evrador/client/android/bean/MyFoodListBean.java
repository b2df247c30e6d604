/*
 * Paged MyFoodBean list that declares stat and msg itself rather than extending DefaultBean.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MyFoodListBean {
	@Expose public String count;
	@Expose public String stat;
	@Expose public String page;
	@Expose public String onepage;
	@Expose public List<MyFoodBean> list;
	@Expose public String msg;
}
