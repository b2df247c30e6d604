/*
 * Feeds a ListView of cities from a list of CityBean, one row per entry, and reuses recycled rows
 * through a ViewHolder kept in each row's tag.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.bean.CityBean;

import java.util.List;

/**
 * City list. Each row holds the city id in R.id.ids and its name (description) in R.id.name, which
 * the click handler of CityListActivity reads back.
 */
public class CityListAdapter extends BaseAdapter {

	private List<CityBean> list;
	private Activity context;

	public CityListAdapter(List<CityBean> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the CityBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and tagged with its holder only when nothing is recycled, and a
		// recycled row gets its holder back from the tag; both paths then overwrite both texts, so
		// no earlier city's text is left.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.city_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CityBean bean = list.get(position);
		holder.ids.setText(bean.id);
		holder.name.setText(bean.description);
		return convertView;
	}

	static class ViewHolder {
		TextView ids;
		TextView name;

		ViewHolder(View view) {
			ids = (TextView) view.findViewById(R.id.ids);
			name = (TextView) view.findViewById(R.id.name);
		}
	}
}
