/*
 * Binds a list of PushMsgBean to rows through their getters and reuses recycled rows with a
 * ViewHolder in each row's tag.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.sqlite.bean.PushMsgBean;

import java.util.List;

/**
 * Saved system notifications: text and arrival time.
 */
public class SystemNotifAdapter extends BaseAdapter {

	private List<PushMsgBean> list;
	private Activity context;

	public SystemNotifAdapter(List<PushMsgBean> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the PushMsgBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when nothing is recycled; either way both texts are set
		// below, so no old notification text remains.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.system_notification_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PushMsgBean bean = list.get(position);
		// Text and time are read through getCon and getTime, not through fields.
		holder.con.setText(bean.getCon());
		holder.time.setText(bean.getTime());
		return convertView;
	}

	static class ViewHolder {
		TextView con;
		TextView time;

		ViewHolder(View view) {
			con = (TextView) view.findViewById(R.id.con);
			time = (TextView) view.findViewById(R.id.time);
		}
	}
}
