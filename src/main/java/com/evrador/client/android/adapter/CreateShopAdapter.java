/*
 * Lists shops, one row per CreateShopBean, showing name, address, cuisine, phones, manager, a
 * review-status button and a picture. Each row is built once, bound from its bean and cached by
 * position in lmap, and later calls for that position return the cached row. The picture is loaded
 * on every call through the shared image loader.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CreateShopBean;
import com.evrador.client.android.util.Constant;
import com.tnt.technology.view.imageview.round.RoundedImageView;

import java.util.HashMap;
import java.util.List;

public class CreateShopAdapter extends BaseAdapter 
{
	private Activity context;
	private List<CreateShopBean> list;
	private LayoutInflater inflater;

	/**
	 * Row cache keyed by position; rows are never removed, so a bean updated after its row is
	 * built is not re-bound.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>(); 
	
	public CreateShopAdapter(Activity mContext,List<CreateShopBean> list)
	{
		context = mContext;
		this.list = list;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return list !=null && list.size() > 0?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewholder = null;
		// Read before the cache check since the picture load after the branch needs it.
		CreateShopBean bean = list.get(position);
		if(lmap.get(position) == null)
		{
			convertView = inflater.inflate(R.layout.create_shop_list_item, null);
			viewholder = new ViewHolder(convertView);
			viewholder.name.setText(bean.shop_name);
			viewholder.address.setText(bean.shop_address);
			viewholder.cook.setText(bean.Maincookstylename);
			viewholder.phone.setText(bean.shop_tel);
			viewholder.manager.setText(bean.true_name);
			viewholder.mobile_phone.setText(bean.agent_tel);
			
			// defend_status must be non-null: "0" shows "not reviewed" on the default background,
			// "1" shows "approved" on cum_greed_button_s, "2" shows "not passed" on
			// cum_gray_button; any other value keeps the layout's text and background.
			if(bean.defend_status.equals("0"))
			{
				viewholder.stut.setText("未审核");
			}else if(bean.defend_status.equals("1"))
			{
				viewholder.stut.setText("审核通过");
				viewholder.stut.setBackgroundResource(R.drawable.cum_greed_button_s);
			}else if(bean.defend_status.equals("2"))
			{
				viewholder.stut.setText("未通过");
				viewholder.stut.setBackgroundResource(R.drawable.cum_gray_button);
			}
			 
			
			lmap.put(position, convertView);
			convertView.setTag(viewholder);
		}else
		{
			convertView = lmap.get(position);
			viewholder = (ViewHolder)convertView.getTag();
		}
		// Runs for new and cached rows alike, using photo_options.
		EvradorApplication.imageLoader.displayImage(bean.p_m, viewholder.pic, Constant.photo_options);
		return convertView;
	}
	public static class ViewHolder 
	{
		@InjectView(R.id.cook)TextView cook;
		@InjectView(R.id.stut)Button stut;
		@InjectView(R.id.pic)RoundedImageView pic;
		@InjectView(R.id.name)TextView name;
		@InjectView(R.id.phone)TextView phone;
		@InjectView(R.id.mobile_phone)TextView mobile_phone;
		@InjectView(R.id.address)TextView address;
		@InjectView(R.id.manager)TextView manager;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
