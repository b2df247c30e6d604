/*
 * Shows orders requested with pay_status 1 as a paged pull-to-refresh list from the listMallorder
 * endpoint, twenty per page. onCreateView binds and configures the list and registers a broadcast
 * receiver, and onActivityCreated starts the first load. Pulling down resets currentPage to 1, and
 * CallBackListener then rebuilds the adapter. Pulling up increments currentPage, and
 * MoreCallBackListener appends to listbean. On success both callbacks recompute totalPage and
 * switch to pull-down-only at the last page.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.UserPlaceAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.UserPlaceBean;
import com.evrador.client.android.bean.UserPlaceListBean;
import com.evrador.client.android.http.TNTResult;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的订单 已完成类表
 */
public class UserPlaceFinishFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	private View view;// 布局文件
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	private ListView dataListView;// 订单列表控件
	private Dialog dialog;
	private EvradorApplication evradorApplication;
	private UserPlaceAdapter upAdapter = null;// 加载适配器
	private List<UserPlaceListBean> listbean;
	/**
	 * Page number sent as page. It is set before each request, replaced by the server's page on
	 * success, and stepped back after a failed load-more.
	 */
	private int currentPage = 1;
	/**
	 * Page count, the ceiling of count over onepage. It decides whether pull-up stays enabled.
	 */
	private int totalPage = 0;
	/**
	 * Set only by a pull-down, so CallBackListener ends the refresh animation once. The first load
	 * leaves it false.
	 */
	private boolean isXiaLa = false;
	private UPFRepeatReciver finishplace;
	/**
	 * Row whose detail area is expanded; onItemClick collapses it before expanding the newly
	 * tapped row.
	 */
	private View lastView = null;//上一条选中记录
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {//控件初始化
		view = inflater.inflate(R.layout.friend_near_fragment, null);
		ButterKnife.inject(this,view);
		initView();
		// A receiver left from an earlier onCreateView of this instance is unregistered first, so
		// only one stays registered.
		if (finishplace != null) {
			getActivity().unregisterReceiver(finishplace);
		}
		finishplace = new UPFRepeatReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrador.client.android.tk.userplace.action");
		filter.addAction("com.evrador.client.android.finish.userplace.action");
		getActivity().registerReceiver(finishplace,filter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {//数据初始化
		super.onActivityCreated(savedInstanceState);
		// The first load runs with currentPage 1 and isXiaLa false, so its response does not call
		// onRefreshComplete.
		initData();
	}

	private void initView() {//列表基本设置
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();// 获取下拉刷新列表
		dataListView.setOnItemClickListener(this);// 设置条目点击事件
		evradorApplication = (EvradorApplication) getActivity().getApplication();
	}

	/**
	 * 初始化基本数据
	 */
	private void initData() {//连接网络，加载数据
		// This is the same request as getMore; only the callback differs, one replacing the list
		// and the other appending to it.
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.shop.example/v1/User/listMallorder", getData(),
				new CallBackListener(), getActivity(),
				0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * 获取分页数据信息
	 */
	private List<BasicNameValuePair> getData() {
		// page is read from currentPage at call time, so callers update currentPage first. onepage
		// fixes the page size at 20.
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pay_status", "1"));//支付状态
		nameValuePairs.add(new BasicNameValuePair("page", currentPage + ""));//当前所在页
		nameValuePairs.add(new BasicNameValuePair("onepage", "20"));//当前页总计条数
		return nameValuePairs;
	}
	
	
	/**
	 * 分页或者下拉加载更多
	 */
	private void getMore() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.shop.example/v1/User/listMallorder", getData(),
				new MoreCallBackListener(), getActivity(),
				0);
		ThreadPoolUtils.execute(request);
	}
	
	/**
	 * 条目点击事件处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//列表条目点击事件处理
		// Tapping the row that is already expanded collapses it and then re-expands it, so it
		// stays open.
		if (lastView != null) {//有点击过，关闭上一次打开的详情页面
			LinearLayout llSpace = (LinearLayout) lastView.findViewById(R.id.userPlaceListItemSpace);
			llSpace.setVisibility(View.GONE);
			ImageView imgView = (ImageView) lastView.findViewById(R.id.userPlaceListArrow);
			imgView.setImageResource(R.drawable.wddg00);
		}
		LinearLayout llSpace = (LinearLayout) view.findViewById(R.id.userPlaceListItemSpace);
		llSpace.setVisibility(View.VISIBLE);
		ImageView imgView = (ImageView) view.findViewById(R.id.userPlaceListArrow);
		imgView.setImageResource(R.drawable.wddg);
			
		lastView = view;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉事件处理
		currentPage = 1;
		isXiaLa = true;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//分页事件处理
		// The page is advanced before getMore so getData asks for the next one, e.g. 1 becomes 2.
		// A failure decrements it back.
		currentPage ++;
		getMore();
	}

   /**
    * 出来获取得到的加载更多之后刷新列表
    */
	private void refresh() {
		// This is reached only with listbean non-null, and listbean is assigned together with
		// upAdapter, so upAdapter is set.
		upAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}
	
	/**
	 * 参数接收回调
	 */
	private class CallBackListener extends TNTResult{
		public void Back(String result) {//数据获取成功回调事件处理
			super.Back(result);
			// A response that arrives while the fragment is hidden is dropped without touching the
			// views or isXiaLa.
			if (!isVisible()) {
				return;
			}
			UserPlaceBean ub = (UserPlaceBean) JsonHelper.parseObject(result, UserPlaceBean.class);
			if (ub != null) {
				if (ub.stat.equals("0")) {
					currentPage = ub.page == null ? 1 : Integer
							.valueOf(ub.page);
					// Ceiling division: count 45 with onepage 20 gives 45 % 20 = 5, so 45 / 20 + 1
					// = 3 pages, while count 40 gives exactly 2.
					totalPage = Integer.valueOf(ub.count) % Integer.valueOf(ub.onepage) == 0 ? Integer.valueOf(ub.count)/ Integer.valueOf(ub.onepage) 
							: Integer.valueOf(ub.count)/ Integer.valueOf(ub.onepage) +1;	
					// E.g. currentPage 3 of 3 disables pull-up, and any earlier page re-enables
					// both directions.
					if (currentPage >= totalPage) {//判断是否还有更多信息，用于列表是否分页使用
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					if(ub.list != null && ub.list.size() > 0){
						listbean = new ArrayList<UserPlaceListBean>();
						// listbean becomes the parsed list handed to the new adapter, and
						// MoreCallBackListener later grows that list.
						listbean = ub.list;
						upAdapter = new UserPlaceAdapter(listbean, getActivity());
						dataListView.setAdapter(upAdapter);
					} else if (listbean != null) {
						listbean.clear();
						upAdapter.notifyDataSetChanged();
					}
				}else{
					CustomToast.showMessage(getActivity(), ub.msg + "",3000);
				}
				if (isXiaLa) {
					// This runs only with isXiaLa true, so the expression yields false and clears
					// the flag.
					isXiaLa = !isXiaLa ? true : false;// 刷新一次之后修改标志，下次不刷新
					mPullRefreshListView.onRefreshComplete();// 刷新完成动作
				}
			}
		}

		public void ErrorData(String result) {//数据失败回调事件处理
			super.ErrorData(result);
			if(!isVisible()){
				return;
			}
			if(isXiaLa){
				isXiaLa = !isXiaLa? true: false;//刷新一次之后修改标志，下次不刷新
				mPullRefreshListView.onRefreshComplete();//刷新完成动作
			}
			CustomToast.showMessage(getActivity(), R.string.result_error,3000);
		}
	}
	
	/**
	 * 参数接收回调(获取更多)
	 */
	private class MoreCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			if (!isVisible()) {
				return;
			}
			UserPlaceBean ub = (UserPlaceBean) JsonHelper.parseObject(result, UserPlaceBean.class);
			// An unparseable response only ends the pull-up animation, and currentPage keeps its
			// incremented value.
			if (ub == null) {
				mPullRefreshListView.onRefreshComplete();
			}
			if (ub != null) {
				if (ub.stat != null && ub.stat.equals("0")) {
					currentPage = ub.page == null ? 1 : Integer
							.valueOf(ub.page);
					totalPage = Integer.valueOf(ub.count) % Integer.valueOf(ub.onepage) == 0 ? Integer.valueOf(ub.count)/ Integer.valueOf(ub.onepage) 
							: Integer.valueOf(ub.count)/ Integer.valueOf(ub.onepage) +1;	
					// A page is appended only once a first page is loaded; otherwise it is
					// discarded.
					if (ub.list != null && listbean != null) {
						for(UserPlaceListBean ubl:ub.list){
							listbean.add(ubl);
						}
					}
				}
				// refresh ends the animation even when stat is not "0". The message shows only
				// when no list was ever loaded.
				if (listbean != null) {
					refresh();//刷新界面
					// This only narrows the mode; a later pull-down response restores BOTH when
					// pages remain.
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else {
					CustomToast.showMessage(getActivity(), ub.msg,3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// The increment is undone before the visibility check, so a retry asks for the same
			// page even if the fragment was hidden.
			currentPage --;
			if(!isVisible()){
				return;
			}
			mPullRefreshListView.onRefreshComplete();
			CustomToast.showMessage(getActivity(), R.string.result_error,3000);
		}

	}
	
	/**
	 * 刷新和取消刷新广播接收者
	 */
	private class UPFRepeatReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions act the same. The mode is narrowed first so the refresh started below
			// begins from the start.
			if(intent.getAction().equals("com.evrador.client.android.tk.userplace.action") || intent.getAction().equals("com.evrador.client.android.finish.userplace.action")){
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置为下拉刷新模式
				mPullRefreshListView.onRefreshComplete();//刷新完成动作（清除所有）
				mPullRefreshListView.setRefreshing(true);//开始刷新（获取数据，回调事件处理）
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(finishplace);
	}
}
