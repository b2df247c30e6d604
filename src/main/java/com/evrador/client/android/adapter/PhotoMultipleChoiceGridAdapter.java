/*
 * Fills a picture grid from local ImageBean paths. Each cell is built once and returned from lmap
 * afterwards, so convertView is never used.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.ImageBean;
import com.evrador.client.android.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of the device's pictures. Each cell holds its path in R.id.imageurl and a selection mark
 * R.id.imagetipe (GONE until the activity selects it); cells are cached per position so the mark
 * stays while scrolling.
 */
public class PhotoMultipleChoiceGridAdapter extends BaseAdapter {

	private ArrayList<ImageBean> list;
	private Activity context;
	/**
	 * Position-to-cell cache. Nothing in this class removes entries, so each cell is built once
	 * for the adapter's lifetime.
	 */
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public PhotoMultipleChoiceGridAdapter(ArrayList<ImageBean> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list means an empty grid.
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
			ImageBean bean = list.get(position);
			mView = context.getLayoutInflater().inflate(R.layout.photo_multiple_choice_item, null);
			ViewHolder holder = new ViewHolder(mView);
			EvradorApplication.imageLoader.displayImage("file://" + bean.url, holder.image, Constant.photo_options);
			holder.imageurl.setText(bean.url);
			// The mark is hidden only here, when the cell is built. Nothing rebinds a cached cell,
			// so getView never resets a later change to the mark.
			holder.imagetipe.setVisibility(View.GONE);
			lmap.put(position, mView);
		}
		return mView;
	}

	static class ViewHolder {
		ImageView image;
		TextView imageurl;
		ImageView imagetipe;

		ViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.image);
			imageurl = (TextView) view.findViewById(R.id.imageurl);
			imagetipe = (ImageView) view.findViewById(R.id.imagetipe);
		}
	}
}
