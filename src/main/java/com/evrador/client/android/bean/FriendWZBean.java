/*
 * Two-level nested response: status plus result, so a street is read as
 * result.addressComponent.street.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class FriendWZBean {
	@Expose public Result result;
	@Expose public String status;
	
	public static class Result{
		@Expose public String formatted_address;
		@Expose public String business;
		@Expose public ResultTwo addressComponent;
	}
	/**
	 * Both nested classes are static, so Gson builds them with no outer instance.
	 */
	public static class ResultTwo{
		@Expose public String street;
		@Expose public String direction;
		@Expose public String province;
		@Expose public String city;
		@Expose public String distance;
		@Expose public String district;
		@Expose public String street_number;
	}
}
