/*
 * Shows food entries with picture, name, category, shop and vote count, and wires each row's tap
 * and vote button. Rows come from the lmap cache, so each position is inflated and bound once and
 * convertView is ignored. A vote goes through the thread pool as a TNTHttpRequest, and
 * VoteCallBack then parses the reply as a VoteBean. On success it sends a broadcast with the
 * action held in voteAction, so the public constructor and the search subclass differ only in
 * which screen hears it.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.FoodSpecialBean;
import com.evrador.client.android.bean.VoteBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.ui.FoodSpecialDetailsActivity;
import com.evrador.client.android.util.Constant;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 名牌小吃 list. A row tap opens FoodSpecialDetailsActivity with "fid"; the vote button posts "fid" to
 * Mingchi/ajax_addvote and, on stat "0", sends the vote broadcast (extra "fid") that the screen
 * registers, which bumps the count.
 */
public class FoodSpecialAdapter extends BaseAdapter {

	private List<FoodSpecialBean> list;
	private Activity context;
	/**
	 * Broadcast action for a successful vote: Constant.Vote_action by default, or
	 * Constant.Vote_Search_action when the row is built through FoodSpecialSearchAdapter.
	 */
	private String voteAction;

	/**
	 * Each position is built once and then reused from this map; the screen clears it before
	 * notifyDataSetChanged.
	 */
	public HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public FoodSpecialAdapter(List<FoodSpecialBean> list, Activity context) {
		this(list, context, Constant.Vote_action);
	}

	/**
	 * Package-private, so only classes in this package, such as the search subclass, can choose
	 * another action.
	 */
	FoodSpecialAdapter(List<FoodSpecialBean> list, Activity context, String voteAction) {
		this.list = list;
		this.context = context;
		this.voteAction = voteAction;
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
		// A cached row is returned as it is, so a changed list shows old data at that position
		// until lmap is cleared.
		View mView = lmap.get(position);
		if (mView == null) {
			// Final so both listeners keep this row's bean, and with it its id, for as long as the
			// row lives.
			final FoodSpecialBean bean = list.get(position);
			mView = context.getLayoutInflater().inflate(R.layout.food_special_list_item, null);
			ViewHolder holder = new ViewHolder(mView);
			EvradorApplication.imageLoader.displayImage(bean.img_path_m, holder.photo, Constant.img_r_options);
			holder.name.setText(bean.food_name);
			holder.type.setText(bean.foodcat_name);
			holder.shopname.setText(bean.shop_name);
			// A missing or empty count is shown as "0票", and "12" is shown as "12票".
			holder.votenum.setText((bean.vote_num == null || bean.vote_num.equals("") ? "0" : bean.vote_num) + "票");
			holder.foodlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, FoodSpecialDetailsActivity.class);
					intent.putExtra("fid", bean.id);
					context.startActivity(intent);
					new AminActivity(context).EnderActivity();
				}
			});
			holder.tp_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
					data.add(new BasicNameValuePair("fid", bean.id));
					// The request runs on a pool thread, and the callback is built with the id at
					// tap time so the broadcast names the item that was voted.
					ThreadPoolUtils.execute(new TNTHttpRequest(Constant.HttpUrl.Interface_FoodSpecialVote, data,
							new VoteCallBack(bean.id), context, 0));
				}
			});
			lmap.put(position, mView);
		}
		return mView;
	}

	private class VoteCallBack extends TNTResult {
		private String fid;

		VoteCallBack(String fid) {
			this.fid = fid;
		}

		@Override
		public void Back(String result) {
			super.Back(result);
			VoteBean bean = JsonHelper.parseObject(result, VoteBean.class);
			// Only stat "0" counts as success, which sends the broadcast and then the toast. Any
			// other stat shows the server's msg, and a null bean shows nothing.
			if (bean != null && "0".equals(bean.stat)) {
				Intent intent = new Intent(voteAction);
				intent.putExtra("fid", fid);
				context.sendBroadcast(intent);
				CustomToast.showMessage(context, "投票成功", 3000);
			} else if (bean != null) {
				// The "" + turns a null msg into the text "null" instead of throwing.
				CustomToast.showMessage(context, "" + bean.msg, 3000);
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// When the request reports an error, only the result_error string is shown.
			CustomToast.showMessage(context, R.string.result_error, 3000);
		}
	}

	static class ViewHolder {
		LinearLayout foodlay;
		ImageView photo;
		TextView name;
		TextView type;
		TextView shopname;
		TextView votenum;
		Button tp_button;

		ViewHolder(View view) {
			foodlay = (LinearLayout) view.findViewById(R.id.foodlay);
			photo = (ImageView) view.findViewById(R.id.photo);
			name = (TextView) view.findViewById(R.id.name);
			type = (TextView) view.findViewById(R.id.type);
			shopname = (TextView) view.findViewById(R.id.shopname);
			votenum = (TextView) view.findViewById(R.id.votenum);
			tp_button = (Button) view.findViewById(R.id.tp_button);
		}
	}
}
