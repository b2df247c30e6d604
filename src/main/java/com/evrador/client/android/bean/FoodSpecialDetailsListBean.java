/*
 * Detail response: DefaultBean's stat and msg plus foodInfo, a nested Result object whose img_path
 * holds a list of FoodSpecialImgList.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FoodSpecialDetailsListBean extends DefaultBean {
	/**
	 * foodInfo must be a JSON object; an array under that key makes Gson throw.
	 */
	@Expose public Result foodInfo;
	
	/**
	 * Static, so it has no enclosing instance for Gson to supply.
	 */
	public static class Result{
		@Expose public String id;
		@Expose public String view;
		@Expose public String food_name;
		@Expose public String info;
		@Expose public String foodcat_name;
		@Expose public String foodcat_name1;
		@Expose public String foodcat_name2;
		@Expose public String foodcat_name3;
		@Expose public String foodcat_id;
		@Expose public String vote_num;
		@Expose public String food_price;
		@Expose public String shop_name;
		@Expose public String shop_id;
		@Expose public String city_id;
		@Expose public String v_vote_num;
		@Expose public List<FoodSpecialImgList> img_path;
	}
}
