/*
 * Paged MallBean list with extra city and order Strings and its own stat and msg.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MallListBean {
	@Expose public String page;
	@Expose public String city;
	@Expose public String count;
	@Expose public String onepage;
	@Expose public List<MallBean> list;
	@Expose public String order;
	@Expose public String stat;
	@Expose public String msg;
}
