/*
 * One MallListBean entry; price and savemoney stay text, so Gson reads a JSON number 9.9 as "9.9".
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class MallBean {
	@Expose public String goods_id;
	@Expose public String goods_name;
	@Expose public String limit_info;
	@Expose public String price;
	@Expose public String shop_name;
	@Expose public String pic_path;
	@Expose public String city_id;
	@Expose public String savemoney;
	@Expose public String type;
}
