// Stands in for com.daimajia.swipe (AndroidSwipeLayout): written from its callers.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** An adapter whose rows hold a SwipeLayout: rows are made by generateView and bound by fillValues. */
public abstract class BaseSwipeAdapter extends BaseAdapter {

	/** The id of the SwipeLayout inside the row. */
	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : generateView(position, parent);
		fillValues(position, v);
		return v;
	}
}
