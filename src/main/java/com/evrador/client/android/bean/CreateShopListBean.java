/*
 * Paged CreateShopBean list; count, page and onepage are Strings beside the inherited stat and
 * msg.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CreateShopListBean extends DefaultBean{
	@Expose public String count;
	@Expose public String page;
	@Expose public String onepage;
	@Expose public List<CreateShopBean> list;
}
