/*
 * Shows the user's orders requested with stat "1" in a pull-to-refresh list, 20 rows per page.
 * onCreateView inflates the layout, binds mPullRefreshListView and runs initView, and
 * onActivityCreated then sends the first request. Pulling down resets currentPage to 1 and marks
 * isXiaLa, and CallBackListener replaces the adapter with the returned page. Pulling up raises
 * currentPage, and MoreCallBackListener appends to listbean in place. Both callbacks share
 * currentPage, totalPage, listbean and fnfAdapter, recompute the page count from the reply, and
 * disable pull-up once the last page is reached.
 */
package com.evrador.client.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.UserOrderAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.UserOrderBean;
import com.evrador.client.android.bean.UserOrderListBean;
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

public class UserOrderFinishFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@InjectView(R.id.pull_refresh_list) PullToRefreshListView mPullRefreshListView; 				// 定义 下拉 刷新 列表
	private Dialog dialog;
	private EvradorApplication evradorApplication;
	
	private View view ;
	private ListView dataListView ;
	private UserOrderAdapter fnfAdapter = null;
	
	/**
	 * Rows behind fnfAdapter: replaced on a first-page reply, grown in place on a next-page reply.
	 */
	private List<UserOrderListBean> listbean ;
	
	/**
	 * Page sent by getData; pull-up raises it before sending, and replies overwrite it or roll it
	 * back.
	 */
	private int currentPage = 1;							// 起始 page
	private int totalPage = 0; 								// 共多少页
	/**
	 * Set only by a pull-down, so the first automatic load never calls onRefreshComplete.
	 */
	private boolean isXiaLa = false; 						// 下拉 刷新 动作 标记
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.friend_near_fragment, null);
		ButterKnife.inject(this, view);
		initView ();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getData needs evradorApplication, which initView has already set by this point.
		initData();
	}

	
	/** 
	* Description: 加载 fragment 参
	 */
	private void initView () {
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
		evradorApplication = (EvradorApplication) UserOrderFinishFragment.this.getActivity().getApplication();
	}
	
	/**
	* Description:  获取 数据
	 */
	private void initData() {
		TNTHttpRequest request = new TNTHttpRequest("http://ajson.shop.example/v1/User/listMyshoporder", getData(), new CallBackListener(), getActivity(), 
				0);
		ThreadPoolUtils.execute(request);
	}
	
	
	/**
	* Description:  组织 提交数据(获取数据)
	 */
	private List<BasicNameValuePair> getData() {
		// Reads currentPage when called, so callers must adjust it first; onepage is fixed at 20
		// rows per page.
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("stat", "1"));
		Data.add(new BasicNameValuePair("user_id", evradorApplication.getUser_id()));
		Data.add(new BasicNameValuePair("page", currentPage+""));
		Data.add(new BasicNameValuePair("onepage", "20"));
		return Data;
	}
	
	/**
	 * Description:  获取 更多数据
	 */
	private void getMore() {
		TNTHttpRequest request = new TNTHttpRequest("http://ajson.shop.example/v1/User/listMyshoporder", getData(), new MoreCallBackListener(), getActivity(), 
				0);
		ThreadPoolUtils.execute(request);
	}
	
	
////////////////////////// PullToRefresh begin 	/////////////////////////
	
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	   	this.currentPage = 1;
	   	this.isXiaLa = true;
	   	initData();
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before getMore so getData asks for the next page; the failure paths in
		// MoreCallBackListener decrement it.
		this.currentPage++;
		getMore();
	}
	
	/** 
	* Description: 刷新 listview 列表
	 */
	private void refresh () {
		// fnfAdapter is set here because it is always assigned together with listbean, which
		// callers check first.
		fnfAdapter.notifyDataSetChanged();
	    mPullRefreshListView.onRefreshComplete();
	}
	
////////////////////////// PullToRefresh end ./////////////////////////////


	
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			// Replies that arrive while the fragment is not visible are ignored, so no views are
			// touched after it leaves the screen.
			if (isVisible()) {
				UserOrderBean bean = (UserOrderBean) JsonHelper.parseObject(result, UserOrderBean.class);
				if (bean == null && isXiaLa) {
					isXiaLa = false;
					mPullRefreshListView.onRefreshComplete();
				}
				
				if (bean != null) {

					if (bean.stat.equals("0")) {
						// Uses the page number the server echoes; a missing one counts as page 1.
						currentPage = bean.page == null ? 1 : Integer.valueOf(bean.page);
						
						/***************** 计算 totalPage *********************/
						totalPage = (Integer.valueOf(bean.count) % Integer.valueOf(bean.onepage)) == 0 ? 
								Integer.valueOf(bean.count) / Integer.valueOf(bean.onepage)
								: Integer.valueOf(bean.count) / Integer.valueOf(bean.onepage) + 1;
						/*************************************************/
						

						if (currentPage  >= totalPage) {
							// On or past the last page only pull-down stays enabled, so no further
							// page is requested.
							mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}else{
							mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
						}
						
						if(bean.list != null){
							// A fresh adapter replaces the old rows; when bean.list is null the
							// previous rows and adapter are kept.
							listbean = new ArrayList<UserOrderListBean>();
							listbean = bean.list;
							fnfAdapter = new UserOrderAdapter(listbean, getActivity());
							dataListView.setAdapter(fnfAdapter);
						}
					} else {
						CustomToast.showMessage(getActivity(),bean.msg+"", 3000);
					}
					
					if (isXiaLa) {
						isXiaLa = isXiaLa == true ? false : true;

						 mPullRefreshListView.onRefreshComplete(); 
						 
					 }
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			if (isVisible()) {
				
				if (isXiaLa) {
					isXiaLa = isXiaLa == true ? false : true;

					 mPullRefreshListView.onRefreshComplete(); 
					 
				 }
				CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
			}
		}
	}
	
	private class MoreCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			if (isVisible()) {
				UserOrderBean bean = (UserOrderBean) JsonHelper.parseObject(result, UserOrderBean.class);
				// Ends the pull-up spinner; currentPage keeps its raised value in this case.
				if (bean == null) {
					mPullRefreshListView.onRefreshComplete();
				}
				if (bean != null) {

					if(bean.stat != null && bean.stat.equals("0")){
						currentPage = bean.page == null ? 1 : Integer.valueOf(bean.page);

						/***************** 计算 totalPage *********************/
						totalPage = (Integer.valueOf(bean.count) % Integer.valueOf(bean.onepage)) == 0 ? 
								Integer.valueOf(bean.count) / Integer.valueOf(bean.onepage)
								: Integer.valueOf(bean.count) / Integer.valueOf(bean.onepage) + 1;
						/*************************************************/

						if(bean.list != null){
							// No first-page reply has produced a list yet, so a list and adapter
							// are created before appending.
							if(listbean == null){
								listbean = new ArrayList<UserOrderListBean>();
								fnfAdapter = new UserOrderAdapter(listbean, getActivity());
								dataListView.setAdapter(fnfAdapter);
							}
							// Appends to the same list object the adapter holds, so
							// notifyDataSetChanged in refresh shows the new rows.
							for (UserOrderListBean pr : bean.list) {
								listbean.add(pr);
							}
						}
					}else{
						// Undoes the increment from onPullUpToRefresh so a retry asks for the same
						// page.
						currentPage--;
					}

					if(listbean != null){
						refresh();
						if (currentPage  >= totalPage) {
							mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}
					// Shows the server message when nothing is loaded or the status is not "0".
					if(listbean == null || !"0".equals(bean.stat)){
						CustomToast.showMessage(getActivity(), bean.msg, 3000);
					}
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			if (isVisible()) {
				// Rolls the page back so the next pull-up requests it again.
				currentPage--;
				mPullRefreshListView.onRefreshComplete();
				CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
			}
		}
	}
	
}
