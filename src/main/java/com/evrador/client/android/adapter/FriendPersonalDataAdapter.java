/*
 * Feeds a list of FriendMsg entries to a list view, one row per message. Each row shows a date,
 * the message id, an optional recommendation line, content with the receiver name in red and
 * smiley images, and either a picture grid or a single picture. getView builds each row's text
 * once and caches the row by position in lmap, but it reapplies the picture part on every call.
 * Tapping the single picture starts ImageDialog with its url, and tapping a grid cell starts
 * ImageVisibilityDialog with the clicked url and the whole url list.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.FriendMsg;
import com.evrador.client.android.bean.ImageBean;
import com.evrador.client.android.ui.ImageDialog;
import com.evrador.client.android.ui.ImageVisibilityDialog;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.SmileyParser;
import com.evrador.client.android.view.CustomGridView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public class FriendPersonalDataAdapter extends BaseAdapter {

	public static class ViewHolder {

		@InjectView(R.id.pic)
		ImageView pic;
		@InjectView(R.id.piclist)
		CustomGridView piclist;
		@InjectView(R.id.tel_recommend)
		TextView tel_recommend;
		@InjectView(R.id.msgid)
		TextView msgid;
		@InjectView(R.id.date)
		TextView date;
		@InjectView(R.id.con)
		TextView con;
		@InjectView(R.id.imgmore_lay)
		LinearLayout imgmore_lay;
		@InjectView(R.id.month)
		TextView month;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

	private List<FriendMsg> list;
	private Activity context;
	/**
	 * Row cache keyed by list position. Once a position has a view, later getView calls return
	 * that same view without rebuilding its text, and convertView is never used.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public FriendPersonalDataAdapter(List<FriendMsg> list, Activity context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the FriendMsg.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final FriendMsg bean = list.get(position);
		final ViewHolder holder;
		// each position keeps its own cached row view
		if ((view = lmap.get(position)) == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.friend_personal_data_list_item, null);
			holder = new ViewHolder(view);
			// Takes the part of send_time before the first space and splits it on hyphens. For
			// "05-12 09:30", temp is ["05","12"], so date shows 12 and month shows 05 followed by
			// the month suffix. With no hyphen, both views keep their layout text.
			String[] temp = bean.send_time.split(" ")[0].split("-");
			if (temp.length > 1) {
				holder.date.setText(temp[1]);
				holder.month.setText(temp[0] + "月");
			}
			holder.msgid.setText(bean.msg_id);
			SpannableStringBuilder spannableStringBuilder;

			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

			String recommend = "【求推荐】 ";

			// Only messages whose is_recommend equals "1" get the recommendation line. The prefix,
			// including its trailing space, is colored red, and the order time and count follow it
			// uncolored.
			if (bean.is_recommend != null && bean.is_recommend.equals("1")) {
				holder.tel_recommend.setText(recommend + bean.order_time + " " + bean.order_nums + "人");
				spannableStringBuilder = new SpannableStringBuilder(holder.tel_recommend.getText().toString());
				spannableStringBuilder.setSpan(redSpan, 0, recommend.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tel_recommend.setText(spannableStringBuilder);
				holder.tel_recommend.setVisibility(View.VISIBLE);
			}
			// Appends recv_name to the content and, when recv_name is non-empty, colors just the
			// appended part red. Content "Hi " (3 chars) with recv_name "Ann" gives a span from 3
			// to 6.
			holder.con.setText(bean.content + "" + (bean.recv_name != null ? bean.recv_name : ""));

			spannableStringBuilder = new SpannableStringBuilder(holder.con.getText().toString());
			if (bean.recv_name != null && !bean.recv_name.equals("")) {
				spannableStringBuilder.setSpan(redSpan, bean.content.length(), holder.con.getText()
						.toString().length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			SmileyParser.init(context);
			SmileyParser parser = SmileyParser.getInstance();
			// Scans the combined text for smiley codes and lays an ImageSpan over each match. The
			// code's characters then display as its icon while the text itself stays the same, and
			// the red span set above stays in effect.
			Matcher matcher = parser.pattern.matcher(holder.con.getText().toString());
			// find the smiley pattern from our input
			while (matcher.find()) {
				// get the smiley text
				String match = matcher.group();
				// get from parser the exact icon resource for our smiley text
				int resId = parser.smileyMap.get(match);
				// replace the smiley with it's icon value

				spannableStringBuilder.setSpan(new ImageSpan(context, resId), matcher.start(),
						matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.con.setText(spannableStringBuilder);

			// Caches the row and tags it with its holder, so the else branch can get the holder
			// back on later calls.
			lmap.put(position, view);
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();

		}
		// Runs on every call, whether the row is cached or not. With two or more picture paths,
		// the grid gets a fresh adapter of ImageBean urls and the method returns before the
		// single-picture branch. A list with exactly one path falls through to pic_path instead.
		if (bean.pic_path_more != null && bean.pic_path_more.size() > 1) {
			List<ImageBean> temp = new ArrayList<ImageBean>();
			for (int i = 0; i < bean.pic_path_more.size(); i++) {
				ImageBean imgbean = new ImageBean();

				String picPath = (String) bean.pic_path_more.get(i);
				imgbean.url = picPath;
				temp.add(imgbean);

			}

			MoreImgGridAdapter miAdapter = new MoreImgGridAdapter(temp, context);
			holder.piclist.setAdapter(miAdapter);
			holder.piclist.setVisibility(View.VISIBLE);
			holder.piclist.setOnItemClickListener(new PhotoListListener(bean.pic_path_more, bean.pic_path_more.get(0).toString()));
			return view;
		}
		if (bean.pic_path != null && !bean.pic_path.equals("")) {
			ImageViewAware iva = new ImageViewAware(holder.pic);
			EvradorApplication.imageLoader.displayImage(bean.pic_path, iva, Constant.img_r_options);
			holder.pic.setVisibility(View.VISIBLE);
			holder.pic.setOnClickListener(new PhotoListener(bean.pic_path));

		}

		return view;
	}

	/**
	 * Opens ImageDialog for the one picture url it was created with.
	 */
	private class PhotoListener implements View.OnClickListener {

		private String imageurl;

		public PhotoListener(String url) {
			this.imageurl = url;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ImageDialog.class);
			intent.putExtra("url", imageurl);
			context.startActivity(intent);
		}

	}

	private class PhotoListListener implements AdapterView.OnItemClickListener {
		private List<String> urllist;
		private String url;

		public PhotoListListener(List<String> list, String url) {
			this.url = url;
			this.urllist = list;
		}

		/**
		 * Opens ImageVisibilityDialog with the url at the tapped grid position and the whole url
		 * list. The list is cast to ArrayList to pass it as the extra.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intnet = new Intent(context,
					ImageVisibilityDialog.class);
			intnet.putExtra("url", urllist.get(position));
			intnet.putStringArrayListExtra("urllist", (ArrayList<String>) urllist);
			context.startActivity(intnet);
		}
	}
}
