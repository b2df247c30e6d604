/*
 * Shows a paged list of private messages in a pull-to-refresh list and opens a detail screen when
 * a row is long-pressed. onCreate binds the views, registers a receiver for three push actions and
 * requests page 1 through initData. Pulling down resets currentPage to 1 and reloads through
 * CallBackListener, which replaces the list and its adapter. Pulling up increments currentPage,
 * and getMore appends the reply through MoreCallBackListener. Both callbacks recompute totalPage
 * from the reply and turn pull-up off once the last page is reached, while the static usla points
 * at the live instance until back is pressed or onDestroy runs.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.UserLetterAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.UserLetterBean;
import com.evrador.client.android.bean.UserLetterListBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.SharedPrefer;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserLetterActivity extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemLongClickListener {

	/**
	 * Set at the end of onCreate; onDestroy clears it only while it still points at this instance,
	 * so a newer instance's reference survives an older one's destruction.
	 */
	public static UserLetterActivity usla = null;

	@InjectView(R.id.top_left)
	LinearLayout top_left;
	private UserLetterReciver ulreciver;
	/**
	 * Msg id of the row last long-pressed; the reduce push action uses it to zero that row's
	 * unread count.
	 */
	public String selectedMsgId;
	private EvradorApplication evradorApplication;
	private Dialog dialog;

	private ListView dataListView;
	private PullToRefreshListView mPullRefreshListView;
	private List<UserLetterBean> userLetterListBean;
	private UserLetterAdapter dataAdapter;
	private SwipeBackLayout mSwipeBackLayout;
	/**
	 * 1-based page to request next, later overwritten by the page the server reports; totalPage
	 * stays 0 until the first successful reply.
	 */
	private int currentPage = 1;
	private int totalPage = 0;
	/**
	 * Set only by pull-down; tells CallBackListener to end the refresh animation, which the first
	 * load in onCreate does not start.
	 */
	private boolean isXiaLa = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_letter_list);
		ButterKnife.inject(this);
		evradorApplication = (EvradorApplication) getApplication();
		initView();
		// Created before the first request is sent, so both CallBackListener paths find a dialog
		// to dismiss.
		dialog = LoadDialog.createProgressDialog(this, R.string.data_loading,
				1);
		initReciver();
		initData();
		usla = this;
		Utils.initSystemBar(this);
	}

	private void initReciver() {
		ulreciver = new UserLetterReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrador.client.android.push.action");
		filter.addAction("com.evrador.client.android.push.auto.action");
		filter.addAction("com.evrador.client.android.push.reduce.action");
		registerReceiver(ulreciver, filter);
	}

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH allows pull-down reload and pull-up paging; the callbacks narrow it to
		// PULL_FROM_START on the last page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
		dataListView.setOnItemLongClickListener(this);
	}

	/**
	 * Sends the current page to the list endpoint on the thread pool; the reply goes to
	 * CallBackListener, which replaces the whole list.
	 */
	private void initData() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.example/v1/Gang/getPrivateMsgList", getData(),
				new CallBackListener(), this,
				0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * The body carries only the page number, read at call time, so callers must set currentPage
	 * before building the request.
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("page", "" + currentPage));
		return Data;
	}

	/**
	 * Same request as initData, but MoreCallBackListener appends the reply to the existing list
	 * instead of replacing it.
	 */
	private void getMore() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.example/v1/Gang/getPrivateMsgList", getData(),
				new MoreCallBackListener(), this,
				0);
		ThreadPoolUtils.execute(request);
	}

	@OnClick(R.id.top_left)
	void backListner() {
		scrollToFinishActivity();
		usla = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same swipe-out finish as the top-left button; the method returns false for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
			usla = null;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ulreciver != null) {
			unregisterReceiver(ulreciver);
		}
		if (usla == this) {
			usla = null;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Values are read from the pressed row's TextViews, which the adapter filled, not from the
		// list beans.
		final TextView msg_id = (TextView) view.findViewById(R.id.msg_id);
		final TextView userid = (TextView) view.findViewById(R.id.userid);
		final TextView unread_num = (TextView) view
				.findViewById(R.id.unread_num);
		final TextView view1 = (TextView) view.findViewById(R.id.type);
		final TextView shapname = (TextView) view.findViewById(R.id.shopname);
		this.selectedMsgId = msg_id.getText().toString();
		Intent intent = new Intent(this, FriendDetailsScrollActivity.class);
		intent.putExtra("friend_msg_id", msg_id.getText().toString());
		intent.putExtra("friend_user_id", userid.getText().toString());
		intent.putExtra("type", "1");
		// The dashan extra is added only when the row's shopname text is non-empty.
		if (!shapname.getText().toString().equals("")) {
			intent.putExtra("dashan", true);
		}
		intent.putExtra("userletter", unread_num.getText().toString());
		startActivity(intent);
		new AminActivity(this).EnderOutNullActivity();
		return false;
	}

	private class UserLetterReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both reload actions drop pull-up paging, end any refresh in progress and then start
			// a new refresh from the top.
			if (intent.getAction().equals(
					"com.evrador.client.android.push.action")
					|| intent.getAction().equals(
							"com.evrador.client.android.push.auto.action")) {
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mPullRefreshListView.onRefreshComplete();
				mPullRefreshListView.setRefreshing(true);
			} else if (intent.getAction().equals(
					"com.evrador.client.android.push.reduce.action")) {
				// Relies on userLetterListBean and dataAdapter having been set by an earlier
				// successful CallBackListener reply.
				if (selectedMsgId != null) {
					// mark the opened conversation as read
					for (UserLetterBean bean : userLetterListBean) {
						if (bean.msg_id.equals(selectedMsgId)) {
							bean.unread = "0";
						}
					}
					dataAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restart at page 1 and flag the pull so CallBackListener ends the refresh animation.
		currentPage = 1;
		isXiaLa = true;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page advances before the request; MoreCallBackListener steps it back by one when the
		// reply fails or reports an error.
		currentPage++;
		getMore();
	}

	/**
	 * Redraws the appended rows and stops the pull-up animation.
	 */
	private void refresh() {
		dataAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			UserLetterListBean bean = (UserLetterListBean) JsonHelper.parseObject(result,
					UserLetterListBean.class);
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {
					// Uses the page the server reports, defaulting to 1 when the field is absent.
					currentPage = bean.page == null ? 1 : Integer
							.valueOf(bean.page);
					// totalPage is count divided by onepage, rounded up: count 25 and onepage 10
					// give 25/10+1 = 3, while count 20 gives exactly 2.
					totalPage = Integer.valueOf(bean.count)
							% Integer.valueOf(bean.onepage) == 0 ? Integer
							.valueOf(bean.count) / Integer.valueOf(bean.onepage)
							: Integer.valueOf(bean.count)
									/ Integer.valueOf(bean.onepage) + 1;
					// On or past the last page only pull-down stays possible.
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					if (bean.list != null && bean.list.size() > 0) {	
						// The unread total is saved under push_num only when the list is non-empty
						// and unreadcount is present and non-empty.
						if(bean.unreadcount!=null&&!bean.unreadcount.equals("")){
							int num = Integer.valueOf(bean.unreadcount);
							SharedPrefer sp = new SharedPrefer();
							sp.setInt(EvradorApplication.systemSet, "push_num", num);
						}
						// A new adapter on each reload makes pull-down replace the earlier rows
						// rather than add to them.
						userLetterListBean = new ArrayList<UserLetterBean>();
						userLetterListBean = bean.list;
						dataAdapter = new UserLetterAdapter(UserLetterActivity.this,
								userLetterListBean);
						dataListView.setAdapter(dataAdapter);
					} else {
						// An empty reply still installs an empty list and adapter, so later
						// appends and the reduce receiver have a list to work on.
						userLetterListBean = new ArrayList<UserLetterBean>();
						dataAdapter = new UserLetterAdapter(UserLetterActivity.this,
								userLetterListBean);
						dataListView.setAdapter(dataAdapter);
					}
					// Images keep loading during a normal scroll and pause only while the list is
					// flung.
					dataListView.setOnScrollListener(new PauseOnScrollListener(
							ImageLoader.getInstance(), false,
							true));
				} else {
					CustomToast.showMessage(UserLetterActivity.this,
							bean.msg + "", 3000);
				}
				if (isXiaLa) {
					// The conditional always yields false here, so the flag is reset once the
					// refresh ends.
					isXiaLa = isXiaLa ? false : true;
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			// Only a pull-down has an animation to stop; the first load has none.
			if (isXiaLa) {
				isXiaLa = !isXiaLa;
				mPullRefreshListView.onRefreshComplete();
			}
			CustomToast
					.showMessage(UserLetterActivity.this, R.string.result_error,
							3000);
		}
	}

	private class MoreCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			UserLetterListBean bean = (UserLetterListBean) JsonHelper.parseObject(result,
					UserLetterListBean.class);
			// An unparseable reply only ends the pull-up animation; the rest of the method is
			// skipped.
			if (bean == null) {
				mPullRefreshListView.onRefreshComplete();
			}

			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {

					currentPage = bean.page == null ? 1 : Integer
							.valueOf(bean.page);
					totalPage = Integer.valueOf(bean.count)
							% Integer.valueOf(bean.onepage) == 0 ? Integer
							.valueOf(bean.count) / Integer.valueOf(bean.onepage)
							: Integer.valueOf(bean.count)
									/ Integer.valueOf(bean.onepage) + 1;

					// Appends only if a list already exists from an earlier CallBackListener
					// reply.
					if (bean.list != null && userLetterListBean != null) {
						for (UserLetterBean pr : bean.list) {
							userLetterListBean.add(pr);
						}
					}
				} else {
					// A non-zero stat undoes the increment made in onPullUpToRefresh, so the same
					// page is requested again.
					currentPage--;
				}
				// With no list yet, the animation is ended and the server message is shown instead
				// of redrawing.
				if (userLetterListBean != null) {
					refresh();
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else {
					mPullRefreshListView.onRefreshComplete();
					CustomToast.showMessage(UserLetterActivity.this,
							bean.msg, 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// A failed request also undoes the page increment so the next pull-up retries the same
			// page.
			currentPage--;
			mPullRefreshListView.onRefreshComplete();
			CustomToast
					.showMessage(UserLetterActivity.this, R.string.result_error,
							3000);
		}
	}

}
