/*
 * Shows a paged list of self-built shops from the server, 20 per page, with pull-down to reload
 * and pull-up to fetch the next page. onCreate binds views and registers a broadcast receiver,
 * then requests page 1. CallBackListener replaces the list and adapter, while MoreCallBackListener
 * appends to that same list. Both callbacks share currentPage, totalPage and list. A create-shop
 * broadcast puts the list back into its refreshing state.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.CreateShopAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CreateShopBean;
import com.evrador.client.android.bean.CreateShopListBean;
import com.evrador.client.android.http.TNTResult;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase.Mode;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase.OnRefreshListener2;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 自建店界面
 *
 */
public class CreateShopActivity extends SwipeBackActivity implements OnRefreshListener2<ListView>{
	@InjectView(R.id.pull_refresh_list) PullToRefreshListView mPullRefreshListView;
	private ListView dataListView;
	private SwipeBackLayout mSwipeBackLayout;
	@InjectView(R.id.add) Button add;
	private Dialog dialog;
	/**
	 * Set only together with csAdapter in CallBackListener, so a non-null list means an adapter
	 * exists for refresh().
	 */
	private List<CreateShopBean> list;
	private EvradorApplication evradorApplication;
	private CreateShopAdapter csAdapter = null;
	private CreateShopReciver csreciver;
	/**
	 * Page numbers start at 1. Pull-up raises this before requesting, and the more-callback lowers
	 * it again when that request fails.
	 */
	private int currentPage = 1;
	private int totalPage = 0;
	/**
	 * Set only by pull-down, so the first-page callback knows it must end the pull animation; the
	 * initial load leaves it false.
	 */
	private boolean isXiaLa = false;
	 /**
	  * 返回
	  */
	@OnClick(R.id.top_left) void backListener(){
		scrollToFinishActivity();
	}
	/**
	 * 添加
	 */
	@OnClick(R.id.add) void addListener(){
		Intent intent = new Intent(CreateShopActivity.this , CreateShopAddActivity.class);
		startActivity(intent);
		new AminActivity(CreateShopActivity.this).EnderActivity();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_shop_activity);
		// Must run before initView, which reads the injected mPullRefreshListView.
		ButterKnife.inject(this);
		initView();
		// The first-page callbacks dismiss this dialog, so it must exist before initData starts
		// the request.
		dialog = LoadDialog.createProgressDialog(CreateShopActivity.this,R.string.data_loading);
		initData();
	}
	private void initView(){
		mSwipeBackLayout = getSwipeBackLayout();
		// track the left edge
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
		dataListView = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setOnRefreshListener(this);
		evradorApplication = (EvradorApplication)getApplication();
		csreciver = new CreateShopReciver();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.evrador.client.android.create.shop.action");
		// Paired with unregisterReceiver in onDestroy; registering again without that would leave
		// the old receiver attached.
		CreateShopActivity.this.registerReceiver(csreciver, intentfilter);
	}
	private void initData(){
		TNTHttpRequest request = new TNTHttpRequest("http://www.shopapp.example/Amobile/UserBuild/getBuildShopList", getData(),new CallBackListener(), this,0);
		ThreadPoolUtils.execute(request);
	}
	private List<BasicNameValuePair> getData(){
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		// Reads currentPage at call time, so callers set the page first, as both refresh handlers
		// do.
		Data.add(new BasicNameValuePair("page", new StringBuilder(String.valueOf(currentPage)).toString()));
		Data.add(new BasicNameValuePair("onepage", "20"));
		return Data;
	}
	private void getMore(){
		TNTHttpRequest request = new TNTHttpRequest("http://www.shopapp.example/Amobile/UserBuild/getBuildShopList", getData(),new MoreCallBackListener(), this,0);
		ThreadPoolUtils.execute(request);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			scrollToFinishActivity();
		}
		// Returns false for every key, including back, which is handled by the swipe-to-finish
		// call instead.
		return false;
	}
	@Override
	public void onResume() {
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
		unregisterReceiver(csreciver);
		super.onDestroy();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reloads through initData, so the result replaces the list rather than appending to it.
		currentPage = 1;
		isXiaLa = true;
		initData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before getMore so getData sends the next page number.
		currentPage = currentPage + 1;
		getMore();
	}
	private void refresh(){
		// Callers reach this only when list is non-null, which guarantees csAdapter was created.
		csAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			if(isXiaLa){
				isXiaLa = false;
				mPullRefreshListView.onRefreshComplete();
			}
			// An unparsable response returns here and leaves the current list untouched.
			CreateShopListBean resultBean = (CreateShopListBean) JsonHelper.parseObject(result, CreateShopListBean.class);
			if(resultBean == null){
				return;
			}
			if(resultBean.stat.equals("0")){
				// The server's page number overrides the local one, and a missing page counts as
				// 1.
				currentPage = resultBean.page == null ? 1 : Integer.valueOf(resultBean.page);
				// Rounds count up to whole pages, e.g. count 45 with onepage 20 gives 45/20+1 = 3
				// pages, while count 40 gives exactly 2.
				totalPage = Integer.valueOf(resultBean.count)% Integer.valueOf(resultBean.onepage) == 0 ? Integer.valueOf(resultBean.count)/ Integer.valueOf(resultBean.onepage): Integer.valueOf(resultBean.count) / Integer.valueOf(resultBean.onepage) + 1;
				
				// On the last page only pull-down stays enabled; otherwise both directions are.
				if(currentPage >= totalPage){
					mPullRefreshListView.setMode(Mode.PULL_FROM_START);
				}else{
					mPullRefreshListView.setMode(Mode.BOTH);
				}
				if (resultBean.list != null) {
					list = new ArrayList<CreateShopBean>();
					list = resultBean.list;
					// The adapter wraps the same list object, so items appended later appear after
					// notifyDataSetChanged.
					csAdapter = new CreateShopAdapter(CreateShopActivity.this, list);
					dataListView.setAdapter(csAdapter);
				}
			}else{
				// A failed stat with count "0" opens the add screen, and the message toast below
				// still shows.
				if(resultBean.count != null && resultBean.count.equals("0")){
					Intent intent = new Intent(CreateShopActivity.this , CreateShopAddActivity.class);
					startActivity(intent);
					new AminActivity(CreateShopActivity.this).EnderActivity();
				}
				// String.valueOf turns a null msg into the text "null" rather than failing.
				CustomToast.showMessage(CreateShopActivity.this, new StringBuilder(String.valueOf(resultBean.msg)).toString(), 3000);
			}
		}
		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			if(isXiaLa){
				isXiaLa = false;
				mPullRefreshListView.onRefreshComplete();
			}
			CustomToast.showMessage(CreateShopActivity.this, R.string.result_error, 3000);
		}
	}
	private class MoreCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			CreateShopListBean resultBean = (CreateShopListBean) JsonHelper.parseObject(result, CreateShopListBean.class);
			if(resultBean == null){
				currentPage = currentPage - 1;
				mPullRefreshListView.onRefreshComplete();
				return;
			}
			// Unlike the first-page callback, a null stat here counts as failure instead of being
			// dereferenced.
			if(resultBean.stat != null  && resultBean.stat.equals("0")){
				currentPage = resultBean.page == null ? 1 : Integer.valueOf(resultBean.page);
				totalPage = Integer.valueOf(resultBean.count)% Integer.valueOf(resultBean.onepage) == 0 ? Integer.valueOf(resultBean.count)/ Integer.valueOf(resultBean.onepage): Integer.valueOf(resultBean.count) / Integer.valueOf(resultBean.onepage) + 1;
				// Appends only when the first page has already created list; otherwise the page is
				// dropped.
				if(resultBean.list != null && list != null){
					for (CreateShopBean shopBean : resultBean.list) {
						list.add(shopBean);
					}
				}
			}else{
				currentPage = currentPage - 1;
			}
			if(list != null){
				refresh();
				// Only narrows the mode to pull-down. Reaching the last page never switches it
				// back to both directions here.
				if(currentPage >= totalPage){
					mPullRefreshListView.setMode(Mode.PULL_FROM_START);
				}
			}else{
				mPullRefreshListView.onRefreshComplete();
				CustomToast.showMessage(CreateShopActivity.this, resultBean.msg, 3000);
			}
		}
		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			currentPage = currentPage - 1;
			mPullRefreshListView.onRefreshComplete();
			CustomToast.showMessage(CreateShopActivity.this, R.string.result_error, 3000);
		}
	}
	/**
	 * 自建店添加成功广播 返回刷新
	 *
	 */
	private class CreateShopReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter registered in initView carries only this action, so this check admits the
			// same broadcasts.
			if(action.equals("com.evrador.client.android.create.shop.action")){
				mPullRefreshListView.setMode(Mode.PULL_FROM_START);
				mPullRefreshListView.onRefreshComplete();
				mPullRefreshListView.setRefreshing(true);
			}
		}
		
	}
}
