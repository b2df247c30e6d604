/*
 * Paged FSComment list with page, onepage and count as text, plus DefaultBean's stat and msg.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FSCommentListBean extends DefaultBean{
	@Expose public String page;
	@Expose public String onepage;
	@Expose public String count;
	@Expose public List<FSComment> list;
}
