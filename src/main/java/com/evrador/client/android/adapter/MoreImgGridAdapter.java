/*
 * Shows the urls of a list of ImageBean as images in a grid and reuses cells through a ViewHolder
 * in each cell's tag.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.ImageBean;
import com.evrador.client.android.util.Constant;

import java.util.List;

/**
 * Thumbnail grid of a post with several pictures.
 */
public class MoreImgGridAdapter extends BaseAdapter {

	private List<ImageBean> list;
	private Activity context;

	public MoreImgGridAdapter(List<ImageBean> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid.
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
		ViewHolder holder;
		// Only a missing convertView is inflated; a recycled cell keeps its holder in the tag.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.more_img_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is rebound on every call, so a recycled cell switches to this position's url.
		// The loader comes from EvradorApplication and is ready after its onCreate.
		EvradorApplication.imageLoader.displayImage(list.get(position).url, holder.img, Constant.img_r_options);
		return convertView;
	}

	static class ViewHolder {
		ImageView img;

		ViewHolder(View view) {
			img = (ImageView) view.findViewById(R.id.img);
		}
	}
}
