/*
 * Single message record with its own stat and msg; besides shop_name and user_name, its fields are
 * FriendMsg's without rev_list and repeat_content.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FriendDetailBean{
	@Expose public String msg_id;
	@Expose public String user_id;
	@Expose public String nick_name;
	@Expose public String avatar;
	@Expose public String content;
	@Expose public String pic_path;
	@Expose public String send_time;
	@Expose public String repeat_nums;
	@Expose public String order_nums;
	@Expose public String order_time;
	@Expose public String recv_name;
	@Expose public String shop_name;//商店名
	@Expose public String position;
	@Expose public String sex;
	@Expose public String is_recommend;
	/**
	 * Untyped List, so Gson picks element types itself: JSON strings become String and objects
	 * become maps.
	 */
	@Expose public List pic_path_more;
	@Expose public String stat;
	@Expose public String msg;
	@Expose public String user_name;

}
