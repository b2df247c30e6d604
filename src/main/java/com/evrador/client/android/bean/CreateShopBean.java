/*
 * One entry of CreateShopListBean's list; every value, including the status and suggestion text,
 * is a String.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class CreateShopBean {
	@Expose public String agent_tel;
	@Expose public String shop_id;
	@Expose public String shop_name;
	@Expose public String shop_tel;
	@Expose public String true_name;
	@Expose public String cook_tags;
	@Expose public String p_m;
	@Expose public String p;
	@Expose public String p_s;
	@Expose public String defend_status;
	@Expose public String defend_suggestion;
	@Expose public String zonename;
	/**
	 * With Gson's default naming the JSON key must be exactly Maincookstylename, capital M
	 * included.
	 */
	@Expose public String Maincookstylename;
	@Expose public String shop_address;
}
