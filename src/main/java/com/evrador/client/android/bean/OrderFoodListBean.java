/*
 * DefaultBean response whose list holds OrderFoodBean groups, each with its own foodlist.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OrderFoodListBean extends DefaultBean{
	@Expose public List<OrderFoodBean> list;
}
