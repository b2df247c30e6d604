/*
 * Supplies grid cells for a list of LiveVideoBean entries. Each cell shows a site image, loaded
 * through the shared image loader with the live-video options, plus the site type, type id, device
 * id and live name as text. Every getView call inflates and binds a new cell.
 */
package com.evrador.client.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.LiveVideoBean;
import com.evrador.client.android.util.Constant;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class LiveVideoGridAdapter extends BaseAdapter {

	public static class ViewHolder {

		@InjectView(R.id.type_img)
		ImageView type_img;
		@InjectView(R.id.type_text)
		TextView type_text;
		@InjectView(R.id.site_id)
		TextView site_id;
		@InjectView(R.id.device_id)
		TextView device_id;
		@InjectView(R.id.live_name)
		TextView live_name;
		@InjectView(R.id.lay)
		LinearLayout lay;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

	private List<LiveVideoBean> list;
	private Context context;

	public LiveVideoGridAdapter(List<LiveVideoBean> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		final LiveVideoBean bean = list.get(position);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.live_video_grid_item, null);
		ViewHolder holder = new ViewHolder(view);
		// The image loads asynchronously into the ImageViewAware wrapper, while the four texts are
		// set right away.
		ImageViewAware iva = new ImageViewAware(holder.type_img);
		EvradorApplication.imageLoader.displayImage(bean.site_img, iva,  Constant.video_live_options);
		holder.type_text.setText(bean.site_type);
		holder.site_id.setText(bean.site_type_id);
		holder.device_id.setText(bean.device_id);
		holder.live_name.setText(bean.live_name);
		return view;
	}
}
