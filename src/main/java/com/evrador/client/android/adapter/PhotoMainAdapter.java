/*
 * Lists photo categories, one row per PhotoListBean, with a cover image, the raw type string and a
 * label giving the category and its photo count. getView builds a row only the first time a
 * position is requested, fills it, and stores it in lmap with its ViewHolder as tag. Later calls
 * return that stored row without touching it again.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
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
import com.evrador.client.android.bean.PhotoListBean;
import com.evrador.client.android.util.Constant;

import java.util.HashMap;
import java.util.List;

public class PhotoMainAdapter extends BaseAdapter {

	
	
	private List<PhotoListBean> list;
	
	public  HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	
	
	private Activity context;
	public PhotoMainAdapter(List<PhotoListBean> list,Activity context)
	{
		this.list=list;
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
		
		// Fetched on every call though only a new row uses it; an index outside the list throws
		// here even for a cached position.
		PhotoListBean bean = list.get(position);
		
		if (lmap.get(position) == null)
		{
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View mView = inflate.inflate(R.layout.photo_main_list_item,null);
			ViewHolder viewHolder = new ViewHolder(mView);
			
			// The label wording is picked from three known types, each with the count inside the
			// brackets, e.g. 12 photos of type roompic give the room label with 12. Any other type
			// leaves the layout's text, and a null type throws.
			if(bean.getType().equals("roompic"))
				viewHolder.roomtext.setText("环境展示（"+bean.getPic_num()+"）张");
			else if(bean.getType().equals("foodpic"))
				viewHolder.roomtext.setText("推荐菜（"+bean.getPic_num()+"）张");
			else if(bean.getType().equals("userpic"))
				viewHolder.roomtext.setText("网友上传（"+bean.getPic_num()+"）张");
			viewHolder.type.setText(bean.getType());
			//设置数据
			EvradorApplication.imageLoader.displayImage(bean.getPic(), viewHolder.roompic, Constant.photo_options);
			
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
		@InjectView(R.id.roomtext) TextView roomtext;
		@InjectView(R.id.roompic) ImageView roompic;
		@InjectView(R.id.type) TextView type;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
}
