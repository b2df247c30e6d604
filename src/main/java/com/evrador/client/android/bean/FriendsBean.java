/*
 * Paged list of Friends with its own stat and msg instead of extending DefaultBean.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FriendsBean {
	@Expose public String count;
	@Expose public String page;
	@Expose public String onepage;
	@Expose public List<Friends> list;
	@Expose public String stat;
	@Expose public String msg;
}
