/*
 * One group: a catname String and its foodlist of OrderFoodSub items.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OrderFoodBean {
	@Expose public String catname;
	@Expose public List<OrderFoodSub> foodlist;
}
