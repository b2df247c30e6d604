/*
 * One item inside OrderFoodBean.foodlist: twenty String fields, no stat or msg, and the same keys
 * as MyFoodDetailsBean minus s0, s_1 and s1.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class OrderFoodSub {
	@Expose public String food_id;
	@Expose public String agent_user_id;
	@Expose public String room_id;
	@Expose public String shop_id;
	/**
	 * food_price is text; Gson reads a JSON number 18 as "18", so parse it before arithmetic.
	 */
	@Expose public String food_price;
	@Expose public String view;
	@Expose public String food_img;
	@Expose public String mark_classify;
	@Expose public String flavor_classify;
	@Expose public String technology_classify;
	@Expose public String material_classify;
	@Expose public String type_classify;
	@Expose public String description;
	@Expose public String food_name;
	@Expose public String is_get_img;
	@Expose public String comment_s;
	@Expose public String food_img_m;
	@Expose public String recomm;
	@Expose public String food_img_s;
	@Expose public String set_meal_food_id;
}
