/*
 * Shows a list of dishes, each row with an image, name, price and a checkbox, and reports checkbox
 * taps back to the hosting order activity. getView builds a row once per position and keeps it in
 * lmap, so later calls for that position return the same view unchanged. The checkbox is ticked
 * only when the row is first built, from whether the dish's id is in the selected-id list passed
 * in. Each checkbox click hands the dish's id and price to the activity's SetSeletcList.
 */
package com.evrador.client.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.OrderFoodSub;
import com.evrador.client.android.ui.OrderFoodActivity;
import com.evrador.client.android.util.Constant;
import com.tnt.technology.view.imageview.round.RoundedImageView;

import java.util.HashMap;
import java.util.List;

public class OrderFoodRightAdapter extends BaseAdapter {

	
	
	private List<OrderFoodSub> list;
	
	/**
	 * Rows keyed by position; this class never removes entries, so a row keeps the data it was
	 * built with even if list or seledlist change later.
	 */
	public  HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	private List<String>seledlist;
	
	private OrderFoodActivity context;
	public OrderFoodRightAdapter(List<OrderFoodSub> list,OrderFoodActivity context,List<String>seledlist)
	{
		this.list=list;
		this.seledlist=seledlist;
		this.context=context;
	}
	@Override
	public int getCount() {
		return (list != null ? list.size() : 0);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; on a first visit the row is inflated and filled, and any later
		// visit returns the cached row without refreshing it.
		if (lmap.get(position) == null)
		{
			final OrderFoodSub bean = list.get(position);
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View mView = inflate.inflate(R.layout.order_food_right_list_item,null);
			ViewHolder viewHolder = new ViewHolder(mView);
			
			//设置数据
			EvradorApplication.imageLoader.displayImage(bean.food_img_m, viewHolder.foodimg, Constant.img_r_options);
			viewHolder.foodname.setText(bean.food_name);
			viewHolder.foodprice.setText("价格："+bean.food_price+" 元/份");
			
			/*
			 * 判断是否选择
			 * */
			for(String string : seledlist)
			{
				if(string.equals(bean.food_id))
				{
					viewHolder.selected.setChecked(true);
					break;
				}
			}
				
			//设置监听
			viewHolder.selected.setOnClickListener(new SelectFood(bean.food_id,bean.food_price));
			
			
			lmap.put(position, mView);
			mView.setTag(viewHolder);
			return mView;
		}
		else
		{
			 View mView = lmap.get(position);
			 ViewHolder mVh = (ViewHolder)mView.getTag();
			return mView;
		}
	}
	public static class ViewHolder {
		@InjectView(R.id.selected) CheckBox selected;
		@InjectView(R.id.foodname) TextView foodname;
		@InjectView(R.id.foodimg) RoundedImageView foodimg;
		@InjectView(R.id.selected_lay) RelativeLayout selected_lay;
		@InjectView(R.id.foodprice) TextView foodprice;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	//选择菜
	private class SelectFood implements View.OnClickListener
	{
		private String id,price;
		public SelectFood(String id,String price)
		{
			this.id=id;
			this.price=price;
		}
		@Override
		public void onClick(View v) {
			// The checkbox's checked state is not passed on; the activity receives only the dish's
			// id and price.
			context.SetSeletcList(id,price);
		}
		
	}
	
	
}
