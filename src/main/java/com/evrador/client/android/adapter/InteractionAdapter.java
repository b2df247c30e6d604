/*
 * Shows InteractionBean messages as rows of a two-sided conversation. Type "0" fills the
 * other-party layout with nick_name, time and smiley content. Type "1" fills the own layout with
 * true_name, time and content, coloring red everything from the reply mark onward. getView builds
 * each row's text once, caches the row by position in the public lmap, and on every call loads the
 * avatar that matches the type.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.InteractionBean;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.SmileyParser;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tnt.technology.view.imageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public class InteractionAdapter extends BaseAdapter {

	public static class ViewHolder {

		@InjectView(R.id.type)
		TextView type;
		@InjectView(R.id.id)
		TextView id;
		@InjectView(R.id.myself_lay)
		LinearLayout myself_lay;
		@InjectView(R.id.head_view)
		CircleImageView head_view;
		@InjectView(R.id.nick_name)
		TextView nick_name;
		@InjectView(R.id.mycon)
		TextView mycon;
		@InjectView(R.id.time)
		TextView time;
		@InjectView(R.id.otherself_lay)
		LinearLayout otherself_lay;
		@InjectView(R.id.otherhead_view)
		CircleImageView otherhead_view;
		@InjectView(R.id.othernick_name)
		TextView othernick_name;
		@InjectView(R.id.othercon)
		TextView othercon;
		@InjectView(R.id.othertime)
		TextView othertime;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

	private List<InteractionBean> list;
	private Activity context;
	/**
	 * Public row cache keyed by position. A cached row is returned as is, without rebuilding its
	 * text, and convertView is never used.
	 */
	public HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public InteractionAdapter(List<InteractionBean> list, Activity context) {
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
		// Returns the position rather than the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final InteractionBean bean = list.get(position);
		final ViewHolder holder;
		// each position keeps its own cached row view
		if ((view = lmap.get(position)) == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.interaction_item, null);
			holder = new ViewHolder(view);
			SpannableStringBuilder spannableStringBuilder;
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

			// bean.type must be non-null here, since equals is called on it. A type other than "0"
			// or "1" toggles neither layout, and only the id and type views get filled.
			if (bean.type.equals("0")) {
				holder.myself_lay.setVisibility(View.GONE);
				holder.otherself_lay.setVisibility(View.VISIBLE);
				holder.othertime.setText(bean.send_time);
				holder.othernick_name.setText(bean.nick_name);
				SmileyParser.init(context);
				SmileyParser parser = SmileyParser.getInstance();
				holder.othercon.setText(parser
						.addSmileySpans(bean.content));
			} else if (bean.type.equals("1")) {
				holder.myself_lay.setVisibility(View.VISIBLE);
				holder.otherself_lay.setVisibility(View.GONE);
				holder.time.setText(bean.send_time);
				holder.nick_name.setText(bean.true_name);
				holder.mycon.setText(bean.content);
				// Colors from the last occurrence of replyMark to the end of the text. Because the
				// check is > 0, a mark at index 0 or no mark at all gets no color. For content
				// "ok//回复hi", the span runs from 2 to 8.
				String replyMark = "//回复";
				spannableStringBuilder = new SpannableStringBuilder(holder.mycon
						.getText().toString());
				if (bean.content.lastIndexOf(replyMark) > 0) {
					spannableStringBuilder.setSpan(redSpan,
							bean.content.lastIndexOf(replyMark), holder.mycon.getText()
									.toString().length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				SmileyParser.init(context);
				SmileyParser parser = SmileyParser.getInstance();
				// Lays an ImageSpan over each smiley code in the own-message text. It uses the
				// same builder that holds the red span, so both show together.
				Matcher matcher_con = parser.pattern.matcher(holder.mycon
						.getText().toString());
				// find the smiley pattern from our input
				while (matcher_con.find()) {
					// get the smiley text
					String match = matcher_con.group();
					// get from parser the exact icon resource for our smiley
					// text
					int resId = parser.smileyMap.get(match);
					// replace the smiley with it's icon value

					spannableStringBuilder.setSpan(
							new ImageSpan(context, resId), matcher_con.start(),
							matcher_con.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				holder.mycon.setText(spannableStringBuilder);

			}
			holder.id.setText(bean.msg_id);
			holder.type.setText(bean.type);
			// Caches the row and stores its holder as the view's tag for later calls.
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}
		// Runs on every call, including for cached rows. The shared image loader reloads the
		// avatar into the head view on the row's side: avatar for type "0" and agent_avatar for
		// type "1".
		if (bean.type.equals("0")) {
			ImageViewAware iva = new ImageViewAware(holder.otherhead_view);
			EvradorApplication.imageLoader.displayImage(bean.avatar, iva, Constant.head_options);
		} else if (bean.type.equals("1")) {
			ImageViewAware iva = new ImageViewAware(holder.head_view);
			EvradorApplication.imageLoader.displayImage(bean.agent_avatar, iva, Constant.head_options);
		}
		return view;
	}

}
