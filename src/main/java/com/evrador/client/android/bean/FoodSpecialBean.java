/*
 * One FoodSpecialListBean entry of flat Strings; img_path is one String here, unlike the list in
 * FoodSpecialDetailsListBean.Result.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class FoodSpecialBean {
	@Expose public String id;
	@Expose public String foodcat_name; //美食类别名
	@Expose public String foodcat_name1;
	@Expose public String foodcat_name2;
	@Expose public String foodcat_name3;
	@Expose public String food_name; // 美食名
	/**
	 * food_price stays text; Gson reads a JSON number 12.5 as "12.5", so parse before comparing
	 * prices.
	 */
	@Expose public String food_price; // 价格
	@Expose public String view;
	@Expose public String city_id;
	@Expose public String shop_id;
	@Expose public String shop_name; // 店名
	@Expose public String city_name; // 城市名
	@Expose public String img_info; // 图片说明
	@Expose public String vote_num; // 票数
	@Expose public String info; // 简介
	@Expose public String img_path; // 图片地址
	@Expose public String closed_vote;
	@Expose public String img_path_m;//图片地址
}
