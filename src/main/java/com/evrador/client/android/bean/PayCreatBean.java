/*
 * DefaultBean response whose order_info key must be a JSON object, mapped to the nested static
 * Result with order and log ids.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class PayCreatBean extends DefaultBean{
	@Expose public Result order_info;
	public static class Result{
		@Expose public String order_id;
		@Expose public String order_no;
		@Expose public String goods_id;
		@Expose public String mount;
		@Expose public String goods_num;
		@Expose public String log_id;
	}
}
