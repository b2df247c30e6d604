/*
 * Binds a list of FSComment to comment rows and reuses recycled rows through a ViewHolder stored
 * in each row's tag.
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
import com.evrador.client.android.bean.FSComment;
import com.evrador.client.android.util.Constant;

import java.util.List;

/**
 * Comments of one 名牌小吃: avatar, nick name, time and text.
 */
public class FoodSpecialCommentAdapter extends BaseAdapter {

	private Activity context;
	private List<FSComment> list;

	public FoodSpecialCommentAdapter(Activity context, List<FSComment> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list means no rows.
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
		// A row is inflated and tagged only when nothing is recycled; a recycled row's tag already
		// holds its holder.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.food_special_comment_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FSComment bean = list.get(position);
		// The avatar loads asynchronously with head_options into a possibly recycled ImageView.
		// The loader is the one set up in EvradorApplication.onCreate, so that must have run
		// first.
		EvradorApplication.imageLoader.displayImage(bean.avatar, holder.headpic, Constant.head_options);
		holder.name.setText(bean.nick_name);
		holder.time.setText(bean.add_time);
		// Every field is rewritten on each call, so a recycled row carries nothing over from its
		// earlier comment.
		holder.con.setText(bean.content);
		return convertView;
	}

	static class ViewHolder {
		ImageView headpic;
		TextView name;
		TextView time;
		TextView con;

		ViewHolder(View view) {
			headpic = (ImageView) view.findViewById(R.id.headpic);
			name = (TextView) view.findViewById(R.id.name);
			time = (TextView) view.findViewById(R.id.time);
			con = (TextView) view.findViewById(R.id.con);
		}
	}
}
