/*
 * One LiveVideoListBean entry; site_type and site_type_id are both kept, each as a String.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class LiveVideoBean {
	@Expose public String shop_video_sub_id;
	@Expose public String live_name;
	@Expose public String device_id;
	@Expose public String site_img;
	@Expose public String site_type;
	@Expose public String site_type_id;
}
