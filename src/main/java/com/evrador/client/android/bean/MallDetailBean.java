/*
 * Detail response with its own stat and msg; the key named list maps to a single Result object,
 * not an array, so a JSON array there makes Gson throw.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class MallDetailBean{
	@Expose public Result list;
	@Expose public String stat;
	@Expose public String msg;
	
	/**
	 * Holds shop_lng and shop_lat as Strings, so parse them before any distance math.
	 */
	public static class Result{
		@Expose public String goods_name;
		@Expose public String content;
		@Expose public String limit_info;
		@Expose public String price;
		@Expose public String original_price;
		@Expose public String savemoney;
		@Expose public String type;
		@Expose public String shop_name;
		@Expose public String shop_lng;
		@Expose public String shop_lat;
		@Expose public String info;
		@Expose public String introduce;
		@Expose public String pic_path;
		@Expose public String shop_id;
		@Expose public String prom_cnt;
		@Expose public String agent_id;
		@Expose public String city_id;
		@Expose public String goods_id;
	}
}
