/*
 * Response declaring its own stat and msg; is_follow, is_edit and is_show_follow are Strings, so
 * JSON booleans become "true" or "false".
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class FriendPersionBean{
	@Expose public String nick_name;
	@Expose public String introduction;
	@Expose public String avatar;
	@Expose public String stat;
	@Expose public String msg;
	@Expose public String sex;
	@Expose public String is_follow;
	@Expose public String is_edit;
	@Expose public String is_show_follow;
	@Expose public String tag;
}
