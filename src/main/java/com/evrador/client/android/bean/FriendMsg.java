/*
 * One message in FriendListBean.list, with nested rev_list entries of RobCommentBean and an
 * untyped pic_path_more list.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FriendMsg {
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
	@Expose public String position;
	@Expose public String sex;
	@Expose public String is_recommend;
	@Expose public List<RobCommentBean> rev_list;
	@Expose public String repeat_content;
	/**
	 * Element type is unspecified, so Gson turns JSON strings into String and numbers into Double.
	 */
	@Expose public List pic_path_more;
}
