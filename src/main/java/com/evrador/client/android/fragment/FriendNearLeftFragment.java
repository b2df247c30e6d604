/*
 * Shows a paged list of nearby users from the findUsers endpoint, queried by the application's
 * latitude and longitude. Pulling down reloads page one and pulling up appends the next page.
 * onCreateView inflates and binds the list, and onActivityCreated sends the first request. getData
 * builds parameters from currentPage. CallBackListener replaces the list and its adapter, while
 * MoreCallBackListener appends to the same list and notifies the adapter. currentPage, totalPage
 * and isXiaLa are shared by the pull handlers and both callbacks: pull-up increments currentPage
 * before the request, and a failed pull-up decrements it back.
 */
package com.evrador.client.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.FriendNearFragmentAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.Friends;
import com.evrador.client.android.bean.FriendsBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.ui.FriendNearActivity;
import com.evrador.client.android.ui.FriendPersonalDataActivity;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FriendNearLeftFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	/**
	 * Filled by the generated injector during onCreateView, so it is null until then.
	 */
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	private View view;
	private ListView dataListView;
	private FriendNearFragmentAdapter fnfAdapter = null;
	private Dialog dialog;
	/**
	 * Shared with the adapter, so rows appended here show after notifyDataSetChanged. Stays null
	 * until a first-page response carries a non-empty list.
	 */
	private List<Friends> listbean;
	/**
	 * One-based page number sent as "page". A successful response overwrites it with the server's
	 * page, or with 1 if the server gives none.
	 */
	private int currentPage = 1;
	private int totalPage = 0;
	/**
	 * Set true only by onPullDownToRefresh, so that CallBackListener ends the refresh indicator
	 * only when a pull started it. The initial load leaves it false.
	 */
	private boolean isXiaLa = false;
	private EvradorApplication evradorApplication;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.friend_near_fragment, null);
		// Must run before initView, which dereferences mPullRefreshListView.
		ButterKnife.inject(this, view);
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getData reads evradorApplication, which initView set during onCreateView, so the request
		// goes out only after that.
		initData();
	}

	private void initView() {
		// 设置模式
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		// 可刷新的listView
		dataListView = mPullRefreshListView.getRefreshableView();
		dataListView.setOnItemClickListener(this);
		// Source of the coordinates that getData sends.
		evradorApplication = (EvradorApplication) getActivity().getApplication();
	}

	private void initData() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://ajson.example/v1/Gang/findUsers", getData(), new CallBackListener(),
				getActivity(), 0);
		// Runs on the thread pool, and the response arrives at CallBackListener.
		ThreadPoolUtils.execute(request);
	}

	/**
	 * The page comes from currentPage, so callers must set it before building. The page size is
	 * fixed at 20.
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("lat", evradorApplication.getLatitude()));
		Data.add(new BasicNameValuePair("lng", evradorApplication
				.getLongitude()));
		Data.add(new BasicNameValuePair("page", currentPage + ""));
		Data.add(new BasicNameValuePair("onepage", "20"));
		return Data;
	}

	/**
	 * Same endpoint and parameters as initData, but MoreCallBackListener appends rows instead of
	 * replacing them.
	 */
	private void getMore() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://ajson.example/v1/Gang/findUsers", getData(),
				new MoreCallBackListener(), getActivity(),
				0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * Handles first-page responses from both the initial load and pull-down.
	 */
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			// When the fragment is not visible, the response is dropped entirely, including ending
			// the refresh indicator.
			if (FriendNearLeftFragment.this.isVisible()) {
				FriendsBean bean = (FriendsBean) JsonHelper.parseObject(result,
						FriendsBean.class);
				if (null != bean) {
					if (bean.stat.equals("0")) {
						currentPage = bean.page == null ? 1 : Integer
								.valueOf(bean.page);
						// Ceiling division of count by page size. For example, count 45 and
						// onepage 20 gives 45 % 20 = 5, so 2 + 1 = 3 pages; count 40 gives exactly
						// 2.
						totalPage = (Integer.valueOf(bean.count)
								% Integer.valueOf(bean.onepage) == 0) ? Integer
								.valueOf(bean.count)
								/ Integer.valueOf(bean.onepage)
								: Integer.valueOf(bean.count)
										/ Integer.valueOf(bean.onepage) + 1;

						// On the last page, pull-up is disabled so that no page beyond the total
						// is requested.
						if (currentPage >= totalPage) {
							mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
						}

						if (bean.list != null) {
							if (bean.list.size() > 0) {
								// The server's list replaces the old one, and a new adapter wraps
								// it together with the host's friendsList, so the host must be a
								// FriendNearActivity. An empty list keeps the previous rows and
								// adapter.
								listbean = new ArrayList<Friends>();
								listbean = bean.list;
								fnfAdapter = new FriendNearFragmentAdapter(getActivity(),
										listbean,((FriendNearActivity) getActivity()).friendsList);
								dataListView.setAdapter(fnfAdapter);
								// Image loading pauses during flings but not during touch
								// scrolling.
								dataListView
										.setOnScrollListener(new PauseOnScrollListener(
												EvradorApplication.imageLoader.getInstance(),
												false, true));
							}
						}
					} else {
						CustomToast.showMessage(getActivity(),
								bean.msg + "", 3000);
					}
					// Only a pull-down started the indicator, so only then is it ended and the
					// flag cleared.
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
			if (FriendNearLeftFragment.this.isVisible()) {
				// Same rule as in Back: the indicator is ended only if a pull-down started it.
				if (isXiaLa) {
					isXiaLa = !isXiaLa;
					mPullRefreshListView.onRefreshComplete();
				}
				CustomToast.showMessage(getActivity(), R.string.result_error,
						3000);
			}
		}
	}

	/**
	 * Handles pull-up responses by appending to listbean.
	 */
	private class MoreCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			if (FriendNearLeftFragment.this.isVisible()) {
				FriendsBean bean = (FriendsBean) JsonHelper.parseObject(result,
						FriendsBean.class);
				// An unparsable response ends the indicator; everything after it is skipped by the
				// null check.
				if (bean == null) {
					mPullRefreshListView.onRefreshComplete();
				}

				if (null != bean) {
					if (null != bean.stat && bean.stat.equals("0")) {
						currentPage = bean.page == null ? 1 : Integer
								.valueOf(bean.page);
						totalPage = (Integer.valueOf(bean.count)
								% Integer.valueOf(bean.onepage) == 0) ? Integer
								.valueOf(bean.count)
								/ Integer.valueOf(bean.onepage)
								: Integer.valueOf(bean.count)
										/ Integer.valueOf(bean.onepage) + 1;
						// Appending needs a list from an earlier first-page load; without one, the
						// new rows are dropped.
						if (bean.list != null && listbean != null) {
							for (Friends pr : bean.list) {
								listbean.add(pr);
							}
						}

					}
					// listbean and fnfAdapter are assigned together in CallBackListener, so
					// refresh has an adapter whenever this branch runs.
					if (listbean != null) {
						refresh();
						// Only narrows the mode here. BOTH comes back only through a later
						// first-page load.
						if (currentPage >= totalPage) {
							mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}

					} else {
						// No first page was ever loaded, so the indicator is ended and the server
						// message is shown.
						mPullRefreshListView.onRefreshComplete();
						CustomToast.showMessage(getActivity(), bean.msg, 3000);
					}
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Undoes the increment made in onPullUpToRefresh so that the next pull asks for the
			// same page. This happens even when the fragment is hidden.
			currentPage--;
			if (FriendNearLeftFragment.this.isVisible()) {
				mPullRefreshListView.onRefreshComplete();
				CustomToast.showMessage(getActivity(), R.string.result_error,
						3000);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the user id from the tapped row's text, so each row layout must contain
		// R.id.userid.
		TextView userid = (TextView) view.findViewById(R.id.userid);
		Intent intent = new Intent(getActivity(),
				FriendPersonalDataActivity.class);
		intent.putExtra("friend_user_id", userid.getText().toString());
		getActivity().startActivity(intent);
		new AminActivity(getActivity()).EnderOutNullActivity();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts at page one, and the flag lets CallBackListener end the indicator.
		currentPage = 1;
		isXiaLa = true;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request because getData reads currentPage.
		// MoreCallBackListener.ErrorData reverses it on failure.
		currentPage++;
		getMore();
	}

	/**
	 * Redraws the appended rows, then ends the pull-up indicator.
	 */
	private void refresh() {
		fnfAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

}
