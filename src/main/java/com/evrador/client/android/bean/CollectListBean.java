/*
 * Paged wrapper around CollectBean entries that declares its own stat and msg rather than
 * extending DefaultBean.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CollectListBean {
	@Expose public String count;
	@Expose public String stat;
	@Expose public String page;
	@Expose public String onepage;
	@Expose public List<CollectBean> list;
	@Expose public String user_id;
	@Expose public String msg;
}
