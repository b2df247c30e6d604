/*
 * Shows a member's letters as swipeable rows and deletes one on request. generateView builds a row
 * and its listeners once, and fillValues writes a UserLetterBean into the row's widgets, including
 * its msg_id. A tap on the row's lay view reads that msg_id back and sends the delete request.
 * DeleteLetter shows a progress dialog and sends the id on a pool thread. CallBackListener then
 * closes the dialog, removes matching beans from the shared list on success, refreshes the rows
 * and shows the server's message.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.bean.UserLetterBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.SmileyParser;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 会员信件列表
 */
public class UserLetterAdapter extends BaseSwipeAdapter {

	private List<UserLetterBean> list;
	private Activity context;
	private LayoutInflater layoutInflater;
	/**
	 * This holds only the latest progress dialog, and the callback dismisses whatever this field
	 * refers to when it runs.
	 */
	private Dialog dialog;
	public HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public UserLetterAdapter(Activity mContext, List<UserLetterBean> list) {
		this.context = mContext;
		this.list = list;
		layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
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
	public int getSwipeLayoutResourceId(int position) {

		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		final View v = LayoutInflater.from(context).inflate(
				R.layout.userletter_list_item, null);

		final SwipeLayout swipeLayout = (SwipeLayout) v
				.findViewById(getSwipeLayoutResourceId(position));

		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
				// Opening a row plays a 500 ms Tada animation on its trash view after a 100 ms
				// delay.
				YoYo.with(Techniques.Tada).duration(500).delay(100)
						.playOn(layout.findViewById(R.id.trash));
			}
		});

		swipeLayout
				.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
					@Override
					public void onDoubleClick(SwipeLayout layout,
							boolean surface) {
					}
				});

		((View) swipeLayout.findViewById(R.id.lay))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The id is read from the row's msg_id text at tap time, so the tap
						// deletes whichever letter fillValues last wrote into this row.
						TextView msg_id = (TextView) swipeLayout
								.findViewById(R.id.msg_id);
						removeOneList(msg_id.getText().toString(), swipeLayout);
					}
				});

		swipeLayout.addRevealListener(R.id.lay,
				new SwipeLayout.OnRevealListener() {
					@Override
					public void onReveal(View child, SwipeLayout.DragEdge edge,
							float fraction, int distance) {
					}
				});

		return v;
	}

	private void removeOneList(String id, final SwipeLayout swipeLayout) {
		DeleteLetter(id, swipeLayout);
	}

	@Override
	public void fillValues(int position, View convertView) {
		
		final UserLetterBean bean = list.get(position);

		// A new holder binds the row's views on every fill, since no holder is stored on the row.
		ViewHolder holder = new ViewHolder(convertView);

		holder.msg_id.setText(bean.msg_id);
		holder.userid.setText(bean.user_id);
		
		SmileyParser.init(context);
		SmileyParser parser = SmileyParser.getInstance();
		
		// type must be non-null. For type "0", the nick_name view shows the letter content, and
		// the content view shows the sender name, the fixed phrase and repeat_content. Other types
		// show the name and the content in their own views.
		if(bean.type.equals("0")){
			
			holder.nick_name.setText(parser.addSmileySpans(bean.content));  //预置表情
			
		}
		else{
			holder.nick_name.setText(bean.nick_name);
		}

		ImageViewAware iva = new ImageViewAware(holder.head_img);

		EvradorApplication.imageLoader.displayImage(
				bean.avatar,iva, Constant.head_options);

		if (bean.type.equals("0")) {
			holder.content
					.setText(parser.addSmileySpans(bean.nick_name + "对我说："
							+ bean.repeat_content));
		} else {
			holder.content.setText(parser.addSmileySpans(bean.content));   //预置表情
		}

		holder.shopname.setText(bean.shop_name);

		// A count of "3" shows the reply area with 3; null, empty or "0" hides it.
		if (bean.unread != null && !bean.unread.equals("")
				&& !bean.unread.equals("0")) {
			holder.reply.setVisibility(View.VISIBLE);
			holder.unread_num.setText(bean.unread);
		} else {
			holder.reply.setVisibility(View.GONE);
		}

		holder.type.setText(bean.type);
		holder.time.setText(bean.send_time);

	}

	public static class ViewHolder {
		@InjectView(R.id.shopname)
		TextView shopname;
		@InjectView(R.id.msg_id)
		TextView msg_id;
		@InjectView(R.id.type)
		TextView type;
		@InjectView(R.id.content)
		TextView content;
		@InjectView(R.id.userid)
		TextView userid;
		@InjectView(R.id.unread_num)
		TextView unread_num;
		@InjectView(R.id.reply)
		LinearLayout reply;
		@InjectView(R.id.head_img)
		CircleImageView head_img;
		@InjectView(R.id.time)
		TextView time;
		@InjectView(R.id.nick_name)
		TextView nick_name;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	private void DeleteLetter(String msgid, SwipeLayout swipeLayout) {
		dialog = LoadDialog.createProgressDialog(context, "删除..");
		// The message id is sent as the single msg_id form pair built by getData. The callback
		// keeps the id and the row so it can match and close them later.
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.service.example/v1/Gang/delPrivateMsg", getData(msgid), new CallBackListener(
						msgid, swipeLayout), context,
				0);
		// The request runs on the shared thread pool, so DeleteLetter returns before any result
		// arrives.
		ThreadPoolUtils.execute(request);
	}

	private List<BasicNameValuePair> getData(String msgid) {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();

		Data.add(new BasicNameValuePair("msg_id", msgid));

		return Data;
	}

	/**
	 * 删除异步请求
	 */
	private class CallBackListener extends TNTResult {

		private String msgid;
		private SwipeLayout swipeLayout;

		public CallBackListener(String id, SwipeLayout swl) {
			this.msgid = id;
			this.swipeLayout = swl;
		}

		@Override
		public void Back(String result) {
			// The dialog is dismissed before the reply is parsed, so a null bean still leaves it
			// closed.
			LoadDialog.dissmis(dialog);
			super.Back(result);

			DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result,
					DefaultBean.class);

			if (bean != null) {
				// Only stat "0" changes the list. Beans whose msg_id equals the sent id are
				// removed, the swiped row is toggled, and notifyDataSetChanged redraws. Any parsed
				// reply shows its msg.
				if (bean.stat.equals("0")) {
					for (int i = 0; i < list.size(); i++) {
						UserLetterBean ubean = list.get(i);
						if (ubean.msg_id.equals(this.msgid)) {
							list.remove(i);
							swipeLayout.toggle(true);
						}
					}

					notifyDataSetChanged();
				}

				// Appending an empty string turns a null msg into the text null rather than
				// passing null.
				CustomToast.showMessage(context, bean.msg + "",
						3000);
			}
		}

		@Override
		public void ErrorData(String result) {
			// Failed requests also close the dialog and show the fixed result_error message.
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(context, R.string.result_error,
					3000);
		}

	}

}
