/*
 * One element of the detail Result's img_path list; every field, is_face included, is a String.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class FoodSpecialImgList {
	@Expose public String id;
	@Expose public String img_path; // 图片地址
	@Expose public String img_path_m;
	@Expose public String img_md5;
	@Expose public String img_info; // 图片说明
	@Expose public String is_face;
}
