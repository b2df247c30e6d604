/*
 * Flat Gson-annotated record of nine Strings, so city_id, zone_id, province_id and cook_style_id
 * hold text, not numbers.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class BuildShopBean {
	@Expose public String shop_name;
	@Expose public String shop_tel;
	@Expose public String manage_tel;
	@Expose public String true_name;
	@Expose public String city_id;
	@Expose public String zone_id;
	@Expose public String shop_address;
	@Expose public String cook_style_id;
	@Expose public String province_id;
}
