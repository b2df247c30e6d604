/*
 * One InteractionListBean entry holding both user-side and agent-side ids, names and avatars
 * alongside type, send_time and content, all as Strings.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class InteractionBean {
	@Expose public String msg_id;
	@Expose public String type;
	@Expose public String user_id;
	@Expose public String agent_id;
	@Expose public String agent_avatar;
	@Expose public String shop_id;
	@Expose public String nick_name;
	@Expose public String true_name;
	@Expose public String send_time;
	@Expose public String content;
	@Expose public String avatar;
}
