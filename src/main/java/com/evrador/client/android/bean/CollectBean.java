/*
 * One list entry holding ids, pictures, names, tag and sex as Strings; when Gson reads JSON
 * lacking a key, that field stays null.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class CollectBean {
	@Expose public String addtime;
	@Expose public String fav_id;
	@Expose public String user_id;
	@Expose public String agent_id;
	@Expose public String shop_id;
	@Expose public String agent_pic;
	@Expose public String shop_pic;
	@Expose public String shop_name;
	@Expose public String true_name;
	@Expose public String tag;
	@Expose public String sex;
}
