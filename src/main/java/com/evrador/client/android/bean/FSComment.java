/*
 * One element of FSCommentListBean.list; all ten fields are Strings, so Gson reads a JSON boolean
 * in is_del as the text "true" or "false".
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class FSComment {
	@Expose public String id;
	@Expose public String user_id;
	@Expose public String food_id;
	@Expose public String nick_name;
	@Expose public String score;
	@Expose public String content;
	@Expose public String score_name;
	@Expose public String avatar;
	@Expose public String add_time;
	@Expose public String is_del;
}
