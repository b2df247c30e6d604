/*
 * Gson-annotated record of three text fields: adv_img, adv_url and adv_type.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class ADBean {
	@Expose public String adv_img;
	@Expose public String adv_url;
	@Expose public String adv_type;
}
