/*
 * Response of DefaultBean's stat and msg plus twenty-three Strings; OrderFoodSub holds the same
 * fields except s0, s_1, s1 and the inherited pair.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class MyFoodDetailsBean extends DefaultBean{
	@Expose public String food_id;
	@Expose public String agent_user_id;
	@Expose public String room_id;
	@Expose public String shop_id;
	@Expose public String food_price;
	/**
	 * s0, s_1 and s1 are distinct keys; with default naming each must match its JSON key exactly.
	 */
	@Expose public String s0;
	@Expose public String s_1;
	@Expose public String s1;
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
