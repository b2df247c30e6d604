/*
 * DefaultBean response with one shop's figures, ids, names, motto, picture and tel; every value,
 * percentages included, is a String.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class MerchantBean extends DefaultBean{
	/**
	 * deal_percent and reply_percent are text; Gson reads a JSON 98.5 as "98.5", so parse before
	 * arithmetic.
	 */
	@Expose public String deal_percent;
	@Expose public String reply_percent;
	@Expose public String vote_num;
	@Expose public String is_vip;
	@Expose public String shop_order_count;
	@Expose public String shop_id;
	@Expose public String shop_name;
	@Expose public String true_name;
	@Expose public String shop_praise_num;
	@Expose public String isparise;
	@Expose public String motto;
	@Expose public String agent_user_pic;
	@Expose public String balance;//余额
	@Expose public String tel;
}
