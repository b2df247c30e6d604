/*
 * Shows a paged, pull-to-refresh list of messages fetched from a remote getMsgList endpoint, with
 * header controls that open edit, personal-data or login screens. onCreateView binds the views and
 * starts the first-page request on a thread pool. A pull-down restarts at page 1 through
 * CallBackListener, which builds a new adapter; a pull-up asks for the next page through
 * MoreCallBackListener, which appends to FriendMsgList. Both callbacks recompute totalPage and
 * stop pull-up paging once the last page is reached. A receiver registered in onActivityCreated
 * and removed in onDestroy reacts to login, logout and message-change broadcasts.
 */
package com.evrador.client.android.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.FriendListAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.FriendListBean;
import com.evrador.client.android.bean.FriendMsg;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.ui.FriendEditActivity;
import com.evrador.client.android.ui.FriendPersonalDataActivity;
import com.evrador.client.android.ui.UserLoginActivity;
import com.evrador.client.android.util.Utils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FriendFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private ListView dataListView;
	private FriendListAdapter flAdapter = null;
	/**
	 * The list given to the current adapter; MoreCallBackListener appends to it, and it stays null
	 * until a first page with items has loaded.
	 */
	private List<FriendMsg> FriendMsgList;
	/**
	 * 1-based page for the next request; getData sends it, and successful responses overwrite it
	 * with the page the server returns.
	 */
	private int currentPage = 1;
	/**
	 * Page size sent to the server; totalPage is computed from the onepage value in the response,
	 * not from this field.
	 */
	private String onepage = "20";
	/**
	 * Stays 0 until a successful response arrives.
	 */
	private int totalPage = 0;

	// set when a pull-down refresh starts, reset when its response arrives
	private boolean isXiaLa = false;

	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	@InjectView(R.id.rob_title)
	TextView rob_title;
	@InjectView(R.id.myhead)
	CircleImageView myhead;
	@InjectView(R.id.edit)
	LinearLayout edit;
	@InjectView(R.id.top_right)
	LinearLayout rightLay;
	private Dialog dialog;
	private EvradorApplication evradorApplication;
	private FriendReciver freciver;
	private View view;

	@OnClick(R.id.edit)
	void editListener() {
		// Logged-in users go to the edit screen and others to the login screen; both branches run
		// the same transition after starting the activity.
		if (Utils.isLogin(getActivity())) {
			Intent intent = new Intent(getActivity(), FriendEditActivity.class);
			getActivity().startActivity(intent);
			new AminActivity(getActivity()).EnderOutNullActivity();
		} else {
			Intent intent = new Intent();
			intent.setClass(getActivity(), UserLoginActivity.class);
			startActivity(intent);
			new AminActivity(getActivity()).EnderOutNullActivity();
		}
	}

	@OnClick(R.id.top_right)
    void rightLayListener() {
        // Passes the current user's own id, read from the application object that initView sets,
        // as the friend id to show.
        if (Utils.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), FriendPersonalDataActivity.class);
            intent.putExtra("friend_user_id", evradorApplication.getUser_id());
            getActivity().startActivity(intent);
            new AminActivity(getActivity()).EnderOutNullActivity();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
            new AminActivity(getActivity()).EnderOutNullActivity();
        }
    }
	@OnClick(R.id.rob_title)
	void ToTopListener() {
		// Tapping the title jumps the list back to its first row.
		dataListView.setSelection(0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.friend_fragment, null);
		ButterKnife.inject(this, view);
		// inject must run before initView, which uses the bound views. initView must run before
		// initData, since it sets evradorApplication, which getData() reads for lat and lng.
		initView();
		dialog = LoadDialog.createProgressDialog(getActivity(),
				R.string.data_loading, 1);
		initData();
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Unregisters a receiver left from an earlier call, so only one stays registered for this
		// fragment.
		if (freciver != null) {
			getActivity().unregisterReceiver(freciver);
		}
		freciver = new FriendReciver();
		IntentFilter filter = new IntentFilter();
		 filter.addAction("com.evrador.client.android.login.action");
		 filter.addAction("com.evrador.client.androit.logout.action");
		 filter.addAction("com.evrador.client.android.repeat.change.action");
		 filter.addAction("com.evrador.client.android.repeat.list.change.action");
		 filter.addAction("com.evrador.client.android.send.friend.action");
		 getActivity().registerReceiver(freciver, filter);
	}

	private void initView() {
		rob_title.setText("爱分享");
		evradorApplication = (EvradorApplication) getActivity()
				.getApplication();
		// Starts in BOTH mode, so pull-up paging is possible until a response reports the last
		// page.
		mPullRefreshListView
				.setMode(com.tnt.technology.view.listview.ylist.PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
		// The avatar is only shown here for a logged-in user; FriendReciver shows or hides it
		// later.
		if (Utils.isLogin(getActivity())) {
			myhead.setVisibility(View.VISIBLE);
			myhead.setImageResource(R.drawable.headdef);
		}

	}

	private void initData() {
		// The response goes to CallBackListener, which replaces the list rather than appending to
		// it.
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.service.example/v1/Gang/getMsgList", getData(), new CallBackListener(),
				getActivity(), 0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * Only page changes between calls, so the first-page and load-more requests differ only in
	 * currentPage.
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("page", currentPage
				+ ""));
		Data.add(new BasicNameValuePair("onepage", onepage));
		Data.add(new BasicNameValuePair("lat",
				evradorApplication.getLatitude()));
		Data.add(new BasicNameValuePair("lng",
				evradorApplication.getLongitude()));
		Data.add(new BasicNameValuePair("is_recommend", "1"));
		return Data;
	}

	private void getMore() {
		// Same endpoint and parameters as initData, but MoreCallBackListener appends the items
		// instead of replacing them.
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.service.example/v1/Gang/getMsgList", getData(), new MoreCallBackListener(),
				getActivity(), 0);
		ThreadPoolUtils.execute(request);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always restarts at page 1, discarding how far paging had got.
		currentPage = 1;
		// Set rather than flipped; the first-page callbacks clear it when they close the
		// header.
		isXiaLa = true;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances before the request so that getData asks for the next page;
		// MoreCallBackListener.ErrorData undoes this on failure.
		currentPage++;
		getMore();
	}

	private class CallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			// Results can arrive after the fragment is hidden or removed, so the UI is only
			// touched while it is visible.
			if (isVisible()) {
				LoadDialog.dissmis(dialog);
				FriendListBean bean = (FriendListBean) JsonHelper.parseObject(
						result, FriendListBean.class);
				if (bean != null) {
					if (bean.stat != null && bean.stat.equals("0")) {
						currentPage = bean.page == null ? 1 : Integer
								.valueOf(bean.page);
						// Ceiling of count / onepage. For example, count 45 with onepage 20 gives
						// 45 % 20 = 5, so 45 / 20 + 1 = 3 pages, while count 40 gives exactly 2.
						// Both values must parse as integers.
						totalPage = Integer.valueOf(bean.count)
								% Integer.valueOf(bean.onepage) == 0 ? Integer
								.valueOf(bean.count)
								/ Integer.valueOf(bean.onepage) : Integer
								.valueOf(bean.count)
								/ Integer.valueOf(bean.onepage) + 1;
						// On the last page, only pull-from-start is allowed, which turns off
						// pull-up paging.
						if (currentPage >= totalPage) {
							mPullRefreshListView
									.setMode(com.tnt.technology.view.listview.ylist.PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							mPullRefreshListView
									.setMode(com.tnt.technology.view.listview.ylist.PullToRefreshBase.Mode.BOTH);
						}
						// An empty or missing list leaves the previous adapter and items in place;
						// a non-empty one replaces them with a fresh adapter.
						if (bean.list != null && bean.list.size() > 0) {
							FriendMsgList = new ArrayList<FriendMsg>();
							FriendMsgList = bean.list;
							flAdapter = new FriendListAdapter(FriendMsgList,getActivity());
							dataListView.setAdapter(flAdapter);
							// Image loading pauses while the list is flung, but not during
							// ordinary scrolling.
							dataListView.setOnScrollListener(new PauseOnScrollListener(EvradorApplication.imageLoader.getInstance(), false, true));

						}
					} else {
						CustomToast.showMessage(getActivity(), bean.msg + "",
								3000);
					}
					// The header is only closed when a pull-down started this request, not after
					// the initial load from onCreateView.
					if (isXiaLa) {
						isXiaLa = isXiaLa ? false : true;
						mPullRefreshListView.onRefreshComplete();
					}
				}

			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			if (isVisible()) {
				LoadDialog.dissmis(dialog);
				if (isXiaLa) {
					isXiaLa = !isXiaLa;
					mPullRefreshListView.onRefreshComplete();
				}
				CustomToast.showMessage(getActivity(), R.string.result_error,
						3000);
			}
		}

	}

	private class MoreCallBackListener extends TNTResult {

		/**
		 * Every visible response closes the footer, either directly or through refresh().
		 */
		@Override
		public void Back(String result) {
			super.Back(result);
			if (isVisible()) {
				FriendListBean bean = (FriendListBean) JsonHelper.parseObject(
						result, FriendListBean.class);
				if (bean == null) {
					mPullRefreshListView.onRefreshComplete();
				}

				if (bean != null) {
					if (bean.stat != null && bean.stat.equals("0")) {
						currentPage = bean.page == null ? 1 : Integer
								.valueOf(bean.page);
						totalPage = Integer.valueOf(bean.count)
								% Integer.valueOf(bean.onepage) == 0 ? Integer
								.valueOf(bean.count)
								/ Integer.valueOf(bean.onepage) : Integer
								.valueOf(bean.count)
								/ Integer.valueOf(bean.onepage) + 1;
						// Items are appended only when a first page has already created
						// FriendMsgList; otherwise they are dropped.
						if (bean.list != null && FriendMsgList != null) {
							for (FriendMsg pr : bean.list) {
								FriendMsgList.add(pr);
							}
						}
					}
					// A non-null FriendMsgList means flAdapter was built from it, because both are
					// assigned together, so refresh() can notify it. This also runs when stat is
					// not "0", only to close the footer.
					if (FriendMsgList != null) {
						refresh();
						// Reaching the last page disables further pull-ups; nothing here switches
						// the mode back to BOTH.
						if (currentPage >= totalPage) {
							mPullRefreshListView
									.setMode(com.tnt.technology.view.listview.ylist.PullToRefreshBase.Mode.PULL_FROM_START);
						}
					} else {
						mPullRefreshListView.onRefreshComplete();
						CustomToast.showMessage(getActivity(), bean.msg, 3000);
					}
				}

			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Runs before the visibility check, so the next pull-up retries the same page even if
			// the fragment is hidden.
			currentPage--;
			if (isVisible()) {
				mPullRefreshListView.onRefreshComplete();
				CustomToast.showMessage(getActivity(), R.string.result_error,
						3000);
			}
		}
	}

	/**
	 * Redraws the list after items were appended to FriendMsgList, then closes the pull-up footer.
	 */
	private void refresh() {
		flAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * Login shows the default avatar and logout hides it. The two repeat actions update or remove
	 * items through the adapter, but only once one exists. The send action restarts the list from
	 * the top.
	 */
	private class FriendReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.evrador.client.android.login.action")){
				myhead.setVisibility(View.VISIBLE);
				myhead.setImageResource(R.drawable.headdef);
			}else if(intent.getAction().equals("com.evrador.client.android.repeat.change.action")){
				if(flAdapter != null){
					String num = intent.getStringExtra("repeat_change_num");
					// An absent or empty repeat_change_num is ignored.
					if(num != null && !num.equals("")){
						flAdapter.changeRepeatNum(num);
					}
				}
			}else if(intent.getAction().equals("com.evrador.client.android.repeat.list.change.action")){
				if(flAdapter != null){
					flAdapter.delMSG();
				}
			}else if(intent.getAction().equals("com.evrador.client.android.send.friend.action")){
				// Limits the list to pull-from-start and closes any refresh in progress before
				// asking it to show a refresh again.
				mPullRefreshListView.setMode(com.tnt.technology.view.listview.ylist.PullToRefreshBase.Mode.PULL_FROM_START);
				mPullRefreshListView.onRefreshComplete();
				mPullRefreshListView.setRefreshing(true);
			}else if(intent.getAction().equals("com.evrador.client.androit.logout.action")){
				myhead.setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onActivityCreated.
		getActivity().unregisterReceiver(freciver);
		super.onDestroy();
	}
	
}
