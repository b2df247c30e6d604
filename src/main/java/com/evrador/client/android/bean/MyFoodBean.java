/*
 * One MyFoodListBean entry of eighteen String fields: ids, names, price, Km, food_img and
 * food_img_m, view, comment_0, comment_1, comment__1, five classify fields and description.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class MyFoodBean {
	@Expose public String food_id;
	@Expose public String food_name;
	@Expose public String food_price;
	@Expose public String Km;
	@Expose public String food_img;
	@Expose public String view;
	@Expose public String shop_name;
	@Expose public String shop_id;
	@Expose public String comment_0;
	@Expose public String comment_1;
	/**
	 * comment__1 has a double underscore, so the JSON key must match it exactly.
	 */
	@Expose public String comment__1;
	@Expose public String mark_classify;
	@Expose public String flavor_classify;
	@Expose public String food_img_m;
	@Expose public String technology_classify;
	@Expose public String material_classify;
	@Expose public String type_classify;
	@Expose public String description;
}
