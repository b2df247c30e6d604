/*
 * Shows saved search entries, one row per SearchMsgBean. A row is built the first time its
 * position is requested and cached in lmap with its ViewHolder as tag; later calls return that
 * cached row as it was. An entry whose text equals a fixed marker string shows the last_lay layout
 * instead of the text layout.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.sqlite.bean.SearchMsgBean;

import java.util.HashMap;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

	
	
	private List<SearchMsgBean> list;
	
	public  HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	
	
	private Activity context;
	public SearchAdapter(List<SearchMsgBean> list,Activity context)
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
		// The bean is read only inside this branch, so a cached row is returned even if the list
		// has since changed or shrunk.
		if (lmap.get(position) == null)
		{
			final SearchMsgBean bean = list.get(position);
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View mView = inflate.inflate(R.layout.search_list_item,null);
			ViewHolder viewHolder = new ViewHolder(mView);
			
			//设置数据
			if(bean.getCon().equals("清除记录"))
			{
				viewHolder.zc_lay.setVisibility(View.GONE);
				viewHolder.last_lay.setVisibility(View.VISIBLE);
			}
			else
			{
				// Both layouts get their visibility set on each branch, so the result does not
				// depend on the layout file's defaults.
				viewHolder.con.setText(bean.getCon());
				viewHolder.zc_lay.setVisibility(View.VISIBLE);
				viewHolder.last_lay.setVisibility(View.GONE);
			}
				
			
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
		@InjectView(R.id.con) TextView con;
		@InjectView(R.id.zc_lay) LinearLayout zc_lay;
		@InjectView(R.id.last_lay) LinearLayout last_lay;
		@InjectView(R.id.last_con) TextView last_con;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
}
