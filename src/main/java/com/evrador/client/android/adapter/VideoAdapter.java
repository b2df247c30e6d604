/*
 * Binds a list of VideoBean to rows showing a cover image, a title and a hidden path, and reuses
 * rows through a ViewHolder in each row's tag.
 */
package com.evrador.client.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.VideoBean;
import com.evrador.client.android.util.Constant;

import java.util.List;

/**
 * A shop's videos: cover, title and, hidden in R.id.video_path, the url the click handler plays.
 */
public class VideoAdapter extends BaseAdapter {

	private List<VideoBean> list;
	/**
	 * A plain Context is enough, because rows are inflated with LayoutInflater.from and not with
	 * an Activity's inflater.
	 */
	private Context context;

	public VideoAdapter(List<VideoBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives no rows.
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
		// A row is inflated only when none is recycled; a recycled row returns its holder from the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.video_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VideoBean bean = list.get(position);
		// The cover loads asynchronously with video_options through the loader set up in
		// EvradorApplication.onCreate.
		EvradorApplication.imageLoader.displayImage(bean.video_pic, holder.video_pic, Constant.video_options);
		holder.videotext.setText(bean.title);
		// Rewritten each time, so a recycled row never keeps the previous video's path, which the
		// click handler would otherwise read.
		holder.video_path.setText(bean.video_path);
		return convertView;
	}

	static class ViewHolder {
		ImageView video_pic;
		TextView videotext;
		TextView video_path;

		ViewHolder(View view) {
			video_pic = (ImageView) view.findViewById(R.id.video_pic);
			videotext = (TextView) view.findViewById(R.id.videotext);
			video_path = (TextView) view.findViewById(R.id.video_path);
		}
	}
}
