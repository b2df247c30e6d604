/*
 * Searches food specials by the text passed in the search_con extra and shows them in a
 * pull-to-refresh list, twenty per page. The first load and each pull-down request page one and
 * replace the list and adapter. Each pull-up advances currentPage and appends the next page to the
 * same list. Both callbacks recompute totalPage and turn off pull-up once the last page is
 * reached. A receiver registered in initView and unregistered in onDestroy raises an item's vote
 * count by id and redraws the list.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.FoodSpecialSearchAdapter;
import com.evrador.client.android.bean.FoodSpecialBean;
import com.evrador.client.android.bean.FoodSpecialListBean;
import com.evrador.client.android.http.TNTResult;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FoodSpecialSearchActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	private ListView dataListView;
	private FoodSpecialSearchAdapter fsAdapter = null;
	/**
	 * One-based page sent with each request. It must be changed before a request is built, since
	 * getSpecialData reads it at that moment.
	 */
	private int currentPage = 1;
	private String onepage = "20";
	private int totalPage = 0;
	/**
	 * Set by pull-down so the first-page callbacks know to end the refresh animation; the initial
	 * load leaves it false.
	 */
	private boolean isXiaLa = false;
	private List<FoodSpecialBean> fsList;
	private FoodSpecialSearchReciver fsreciver;
	private String searchcon = "";
	private Dialog dialog;
	
	@OnClick(R.id.back)
	void backListener() {
		this.finish();
		new AminActivity(this).ExitActivity();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_special_search_activity);
		ButterKnife.inject(this);
		initView();
		// Created before initData because the first-page callbacks dismiss this dialog.
		dialog = LoadDialog.createProgressDialog(this,R.string.data_loading,1);
		initData();
	}

	private void initView() {
		// BOTH allows pull-down and pull-up; the callbacks narrow it to pull-down only on the last
		// page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
		searchcon = this.getIntent().getStringExtra("search_con");
		fsreciver = new FoodSpecialSearchReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrador.client.android.vote.search.action");
		this.registerReceiver(fsreciver, filter);
	}
	
	private void initData(){
		TNTHttpRequest request = new TNTHttpRequest("http://api.foodapp.example/v1/Mingchi/votelist",getSpecialData(),new GetSpecialCallBackListener(),this,0);
		ThreadPoolUtils.execute(request);
	}
	
	private List<BasicNameValuePair> getSpecialData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("page", String.valueOf(currentPage)));
		Data.add(new BasicNameValuePair("onepage", onepage));
		Data.add(new BasicNameValuePair("food_name", searchcon));
		Data.add(new BasicNameValuePair("cityid","0"));
		return Data;
	}
	
	private class GetSpecialCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			// Dismissed first so the loading dialog closes on every outcome of this response.
			LoadDialog.dissmis(dialog);
			FoodSpecialListBean bean = null;
			// A parse exception is swallowed and leaves bean null, which leads to the result_error
			// toast below.
			try {
				bean = (FoodSpecialListBean) JsonHelper.parseObject(result,FoodSpecialListBean.class);
			} catch (Exception e) {
			}
			if (bean != null) {
				if (bean.stat!=null && bean.stat.equals("0")) {
					currentPage = (bean.page == null)? 1:Integer.valueOf(bean.page);
					// Ceiling division of count by onepage. Count 45 with onepage 20 gives 2
					// remainder 5, so 3 pages; count 40 gives exactly 2.
					totalPage = (Integer.valueOf(bean.count)%Integer.valueOf(bean.onepage)==0)?Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage):Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage)+1;
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					else {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// On success the list and adapter are replaced even when the page is empty, so
					// a pull-down drops any pages appended earlier.
					if (bean.list != null && bean.list.size() > 0) {
						fsList = new ArrayList<FoodSpecialBean>();
						fsList = bean.list;
						fsAdapter = new FoodSpecialSearchAdapter(fsList,
								FoodSpecialSearchActivity.this);
						dataListView.setAdapter(fsAdapter);
					}
					else {
						fsList = new ArrayList<FoodSpecialBean>();
						fsAdapter = new FoodSpecialSearchAdapter(fsList,FoodSpecialSearchActivity.this);
						dataListView.setAdapter(fsAdapter);
					}
				} else {
					CustomToast.showMessage(FoodSpecialSearchActivity.this, String.valueOf(bean.msg), 3000);
				}
				if (isXiaLa) {
					// Inside this branch isXiaLa is true, so the toggle resets it to false before
					// the refresh animation ends.
					isXiaLa = isXiaLa ? false : true;
					mPullRefreshListView.onRefreshComplete();
				}
			} else {
				if (isXiaLa) {
					isXiaLa = false;
					mPullRefreshListView.onRefreshComplete();
				}
				CustomToast.showMessage(FoodSpecialSearchActivity.this, R.string.result_error, 3000);
			}
		}
		
		@Override
		public void ErrorData(String result) {
			// A failed request closes the dialog and, for a pull-down, ends the refresh before
			// showing the error toast.
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			if (isXiaLa) {
				isXiaLa = isXiaLa ? false : true;
				mPullRefreshListView.onRefreshComplete();
			}
			CustomToast.showMessage(FoodSpecialSearchActivity.this, R.string.result_error, 3000);
		}
	}
	
	private void getMore() {
		// Uses the same endpoint and parameters as initData; onPullUpToRefresh has already
		// advanced currentPage.
		TNTHttpRequest request = new TNTHttpRequest("http://api.foodapp.example/v1/Mingchi/votelist",getSpecialData(),new MoreCallBackListener(),this,0);
		ThreadPoolUtils.execute(request);
	}
	
	private class MoreCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			// As in the first-page callback, a parse exception leaves the bean null.
			FoodSpecialListBean bean = null;
			try {
				bean = (FoodSpecialListBean) JsonHelper.parseObject(result, FoodSpecialListBean.class);
			} catch (Exception e) {
			}
			if (bean != null) {
				if (bean.stat!=null && bean.stat.equals("0")) {
					currentPage = (bean.page == null)? 1:Integer.valueOf(bean.page);
					totalPage = (Integer.valueOf(bean.count)%Integer.valueOf(bean.onepage)==0)?Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage):Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage)+1;
					// New items are appended to the existing fsList, which the current adapter was
					// built with, so notifyDataSetChanged in refresh shows them without a new
					// adapter. fsList stays null until a first page loads successfully.
					if (bean.list != null && fsList != null) {
						for (FoodSpecialBean pr : bean.list) {
							fsList.add(pr);
						}
					}
				} else {
					CustomToast.showMessage(FoodSpecialSearchActivity.this, bean.msg, 3000);
				}
				if (fsList != null)
				{
					refresh();
					// On the last page pull-up is turned off. Below totalPage the mode is left as
					// it was.
					if (currentPage >= totalPage)
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				else
				{
					mPullRefreshListView.onRefreshComplete();
					CustomToast.showMessage(FoodSpecialSearchActivity.this, bean.msg, 3000);
				}
			} else {
				mPullRefreshListView.onRefreshComplete();
				CustomToast.showMessage(FoodSpecialSearchActivity.this, R.string.result_error, 3000);
			}
		}
		
		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Steps currentPage back so the next pull-up asks for the same page again: a failed
			// page 3 leaves currentPage at 2, and the retry requests 3.
			currentPage -= 1;
			mPullRefreshListView.onRefreshComplete();
			CustomToast.showMessage(FoodSpecialSearchActivity.this,R.string.result_error, 3000);
		}
	}
	
	/**
	 * Handles the vote broadcast. Items whose id equals the fid extra get their vote_num raised by
	 * one.
	 */
	private class FoodSpecialSearchReciver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.evrador.client.android.vote.search.action")) {
				String fid = intent.getStringExtra("fid");
				List<FoodSpecialBean> temp = new ArrayList<FoodSpecialBean>();
				for(FoodSpecialBean f : fsList)
				{
					if (f.id!=null && f.id.equals(fid)) {
						if (f.vote_num!=null && !f.vote_num.equals("")) {
							// A numeric count is incremented, so "7" becomes "8"; a null or empty
							// count starts at "1".
							f.vote_num = String.valueOf(Integer.valueOf(f.vote_num).intValue()+1);
						}else {
							f.vote_num = "1";
						}
					}
					temp.add(f);
				}
				// The list is refilled in place, in the same order, so the adapter keeps the same
				// list object. lmap is cleared before the redraw.
				fsList.clear();
				for(FoodSpecialBean f:temp)
				{
					fsList.add(f);
				}
				fsAdapter.lmap.clear();
				fsAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Called after a page is appended: redraws the current adapter and ends the pull animation.
	 */
	private void refresh() {
		fsAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = 1;
		isXiaLa = true;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advanced before getMore because getSpecialData reads currentPage when the request is
		// built.
		currentPage+=1;
		getMore();
	}
	
	public List<FoodSpecialBean> getFSList() {
		return fsList;
	}
	
	public void setFSlist(List<FoodSpecialBean> list) {
		this.fsList = list;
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			new AminActivity(this).ExitActivity();
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in initView.
		this.unregisterReceiver(fsreciver);
		super.onDestroy();
	}
}
