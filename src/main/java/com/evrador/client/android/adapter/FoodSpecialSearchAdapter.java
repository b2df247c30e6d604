package com.evrador.client.android.adapter;

import android.app.Activity;

import com.evrador.client.android.bean.FoodSpecialBean;
import com.evrador.client.android.util.Constant;

import java.util.List;

/**
 * 名牌小吃 search results: the same rows as FoodSpecialAdapter, but a vote is announced with the
 * search screen's action.
 */
public class FoodSpecialSearchAdapter extends FoodSpecialAdapter {

	public FoodSpecialSearchAdapter(List<FoodSpecialBean> list, Activity context) {
		super(list, context, Constant.Vote_Search_action);
	}
}
