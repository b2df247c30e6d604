/*
 * Paged FriendMsg list carrying its own stat and msg rather than inheriting them from DefaultBean.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FriendListBean {
	@Expose public String count;
	@Expose public String page;
	@Expose public String onepage;
	@Expose public List<FriendMsg> list;
	@Expose public String stat;
	@Expose public String msg;
}
