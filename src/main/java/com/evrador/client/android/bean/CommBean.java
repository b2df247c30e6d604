/*
 * One comment record; when Gson reads it, the userpic key must hold a JSON array, each element
 * mapped to UserPicBean.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CommBean {
	@Expose public String comment_id;
	@Expose public List<UserPicBean> userpic;
	@Expose public String shop_id;
	@Expose public String user_id;
	@Expose public String user_name;
	@Expose public String content;
	/**
	 * Scores stay text: Gson reads a JSON number 4 into these fields as "4", so parse before
	 * arithmetic.
	 */
	@Expose public String taste;
	@Expose public String environment;
	@Expose public String service;
	@Expose public String semblance;
	@Expose public String total;
	@Expose public String reply;
	@Expose public String addtime;
	@Expose public String replytime;
	@Expose public String avatar;
}
