package com.evrador.client.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.ui.OrderFoodActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Dish categories on the left of the order screen. Rows are built once per position and cached, so
 * the row the activity takes with getView(0, null, null) is the one the list shows.
 */
public class OrderFoodLeftAdapter extends BaseAdapter {

	private List<String> list;
	private OrderFoodActivity context;
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public OrderFoodLeftAdapter(List<String> list, OrderFoodActivity context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
		View mView = lmap.get(position);
		if (mView == null) {
			mView = context.getLayoutInflater().inflate(R.layout.order_food_left_list_item, null);
			ViewHolder holder = new ViewHolder(mView);
			holder.name.setText(list.get(position));
			lmap.put(position, mView);
		}
		return mView;
	}

	static class ViewHolder {
		LinearLayout item_lay;
		TextView name;

		ViewHolder(View view) {
			item_lay = (LinearLayout) view.findViewById(R.id.item_lay);
			name = (TextView) view.findViewById(R.id.name);
		}
	}
}
