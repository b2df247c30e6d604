/*
 * Shows collected shops, one row per CollectBean, with shop picture, agent picture, shop name and
 * shop id. getView builds each row once from its bean, binds widgets through the injected
 * ViewHolder and loads images through the shared image loader. It then keeps the finished row in
 * lmap keyed by position, and later requests for that position return the stored row and ignore
 * the recycled view passed in.
 */
package com.evrador.client.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CollectBean;
import com.tnt.technology.view.imageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class CollectAdapter extends BaseAdapter 
{
	private Context context;
	private List<CollectBean> list;
	/**
	 * Row cache keyed by list position; entries are added in getView and never removed, so a row
	 * built once is shown unchanged for that position.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>(); 
	
	public CollectAdapter(List<CollectBean> list,Context context)
	{
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown instead of failing.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean; callers must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewholder =null;
		// Only an uncached position reads its bean; agent_pic and shop_name have toString called
		// on them, so they must be non-null.
		if(lmap.get(position) == null)
		{
			CollectBean bean = list.get(position);
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.activity_user_collect, null);
			viewholder = new ViewHolder(convertView);
			EvradorApplication.imageLoader.displayImage(bean.shop_pic, viewholder.userCollectShopPic_view);
			EvradorApplication.imageLoader.displayImage(bean.agent_pic.toString(), viewholder.userCollectAgentPic_view);
			viewholder.userCollectShopName_view.setText(bean.shop_name.toString());
			viewholder.shop_id.setText(bean.shop_id);
			// Stored before returning so the next call for this position takes the else branch.
			lmap.put(position, convertView);
			convertView.setTag(viewholder);	
		}
		else
		{
			convertView = lmap.get(position);
			viewholder = (ViewHolder)convertView.getTag();
		}
		return convertView;
	}
	
	public static class ViewHolder {

		@InjectView(R.id.userCollectShopPic)ImageView userCollectShopPic_view;
		@InjectView(R.id.shop_id)TextView shop_id;
		@InjectView(R.id.userCollectAgentPic)CircleImageView userCollectAgentPic_view;
		@InjectView(R.id.userCollectShopName)TextView userCollectShopName_view;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
}
