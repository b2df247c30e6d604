/*
 * One FriendsBean entry of six Strings; a missing key leaves its field null.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class Friends {
	@Expose public String user_id;
	@Expose public String nick_name;
	@Expose public String avatar;
	@Expose public String tag;
	@Expose public String sex;
	@Expose public String Km;
}
