/*
 * Shows a paged grid of one shop's photos in one category, taken from the launching intent's
 * "phototype" and "shop_id" extras. onCreate binds the views, reads the extras, sets the title and
 * calls initData, which runs the first-page request on a thread pool. GetPhotoCallBackListener
 * then replaces the grid's adapter with the returned list. Pull-down resets currentPage to 1 and
 * repeats that request, while pull-up increments currentPage and getMore's MoreCallBackListener
 * appends to pdbList. Both callbacks recompute totalPage and allow only pull-down once the last
 * page is reached; tapping a cell opens PhotoListImgDialog with the loaded list.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.PhotoDetailsGridAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.PhotoDetailsBean;
import com.evrador.client.android.bean.PhotoDetiaList;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Utils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshGridView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 图库；
 * 
 * 
 */
public class PhotoActivity extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {

	/**
	 * The injected fields are package-private so PhotoActivity$$ViewInjector can assign them when
	 * ButterKnife.inject runs in onCreate.
	 */
	@InjectView(R.id.top_left)
	LinearLayout top_left;
	@InjectView(R.id.top_text)
	TextView top_text;
	@InjectView(R.id.photogridview)
	PullToRefreshGridView mPullRefreshGridView;
    /**
     * The GridView wrapped by the pull-to-refresh view; the adapter and item click listener are
     * set on it.
     */
    private GridView mGridView;
	
	private PhotoDetailsGridAdapter pdgAdapter;
	
	/**
	 * Sent as the "cate" request parameter and passed to adapters. It must not be null, because
	 * setTopText calls equals on it.
	 */
	private  String type;//类型；
	
	
	/**
	 * Read by getData for the "page" parameter, and overwritten by each successful response's page
	 * value.
	 */
	private int currentPage=1;//当前页；
	private String onepage="10";
	/**
	 * Derived in both callbacks from the response's count and onepage, and compared with
	 * currentPage to decide whether pull-up stays enabled.
	 */
	private int totalPage=0;//总页数；
	
	
	/**
	 * Replaced on each first-page load and appended to by MoreCallBackListener; the adapter shows
	 * this list.
	 */
	private List<PhotoDetiaList> pdbList;
	private String shop_id;
	private Dialog dialog;//请求进度框；
	/**
	 * Only onPullDownToRefresh sets it, so GetPhotoCallBackListener ends the pull spinner only for
	 * a pull-down and not for the initial load.
	 */
	private boolean isXiaLa=false;//用来判断是不是下拉还是更多：false=更多，true=下拉，刷新；
	
	private SwipeBackLayout mSwipeBackLayout;
	
    @OnClick(R.id.top_left)
    void backListner(){
		scrollToFinishActivity();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_main_activity);
		
		// Must follow setContentView so the views exist, and must precede initView, which uses
		// mPullRefreshGridView.
		ButterKnife.inject(this);
		
		initView();
		// type and shop_id have to be read before setTopText and initData, which both use them.
		type=getIntent().getStringExtra("phototype");
		shop_id=getIntent().getStringExtra("shop_id");
		setTopText();
		// Dismissed by GetPhotoCallBackListener on success and on error.
		dialog=LoadDialog.createProgressDialog(PhotoActivity.this, R.string.data_loading, 1);
		initData();
		Utils.initSystemBar(this);
	}

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
		
		// 设置可拉动的模式，BOTH是默认可拉动刷新可拉动到底部加载更多，PULL_FROM_START可拉动刷新，PULL_FROM_END拉动到底部加载更多
		mPullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		// This activity receives both pull callbacks, so the mode set on the grid decides which of
		// them can fire.
		mPullRefreshGridView.setOnRefreshListener(this);
		mGridView = mPullRefreshGridView.getRefreshableView();
		mGridView.setOnItemClickListener(this);
	}
	
	private void setTopText() {
		// A type other than the three handled leaves the title text unchanged.
		if (type.equals("roompic")) {
			top_text.setText("环境展示");
		}else if (type.equals("foodpic")) {
			top_text.setText("推荐菜");
			
		}else if (type.equals("userpic")) {
			top_text.setText("网友上传");
			
		}
		
	}
	
	//初始化数据；
	private void initData(){
					// The parameters come from getData at call time, so currentPage must already
					// hold the wanted page.
					TNTHttpRequest request = new TNTHttpRequest("http://ajson.example/v1/Shop/agentPicList",getData(),new GetPhotoCallBackListener(),PhotoActivity.this,0);
					ThreadPoolUtils.execute(request);
	}
	//网络请求参数
	private  List<BasicNameValuePair > getData(){
		List<BasicNameValuePair > Data =new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("shop_id", shop_id));
		Data.add(new BasicNameValuePair("cate", type));
		Data.add(new BasicNameValuePair("page", currentPage+""));
		Data.add(new BasicNameValuePair("onepage", onepage));
		return Data;
	}
	
	//数据回调接口；
	private class GetPhotoCallBackListener extends TNTResult{
		@Override
		public void Back(String result) {
			// The dialog is dismissed before parsing, so it closes however the response turns out.
			LoadDialog.dissmis(dialog);
			super.Back(result);
			PhotoDetailsBean bean=(PhotoDetailsBean) JsonHelper.parseObject(result, PhotoDetailsBean.class);
			if (bean!=null) {
				// Only stat "0" counts as success; any other status leaves the grid and paging
				// fields as they were.
				if (bean.stat!=null && bean.stat.equals("0")) {
					currentPage=bean.page==null ? 1 : Integer.valueOf(bean.page).intValue();
					// This is a ceiling division: count 23 with onepage 10 gives 23 % 10 = 3, so
					// 23 / 10 + 1 = 3 pages, while count 20 gives 2.
					totalPage=Integer.valueOf(bean.count).intValue() % Integer.valueOf(bean.onepage).intValue()==0
							? Integer.valueOf(bean.count).intValue() / Integer.valueOf(bean.onepage).intValue()
							: Integer.valueOf(bean.count).intValue() / Integer.valueOf(bean.onepage).intValue()+1 ;
					// On the last page pull-up is switched off; otherwise both directions stay
					// enabled.
					if (currentPage>=totalPage) {
						mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}else{
						mPullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// A new adapter replaces the old one, so a refresh drops any pages appended by
					// pull-up. An empty or absent list still gets an empty adapter.
					if(bean.list!=null && bean.list.size()>0){
						pdbList=new ArrayList<PhotoDetiaList>();
						pdbList=bean.list;
						pdgAdapter=new PhotoDetailsGridAdapter(pdbList, PhotoActivity.this,type);
						mGridView.setAdapter(pdgAdapter);
					}else{
						pdbList=new ArrayList<PhotoDetiaList>();
						pdgAdapter=new PhotoDetailsGridAdapter(pdbList, PhotoActivity.this,type);
						mGridView.setAdapter(pdgAdapter);
					}
					
					// The Universal Image Loader listener pauses image loading during flings but
					// not during ordinary scrolls.
					mGridView.setOnScrollListener(new PauseOnScrollListener(EvradorApplication.imageLoader.getInstance(), false, true));
				}
		
			}
			//加载完成；
			if(isXiaLa){
				// This branch runs only when isXiaLa is true, so the flag always ends up false
				// here.
				isXiaLa=isXiaLa? false:true;
				mPullRefreshGridView.onRefreshComplete();
			}
		}
		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			LoadDialog.dissmis(dialog);
			//加载完成；
			if(isXiaLa){
				isXiaLa=!isXiaLa;
				mPullRefreshGridView.onRefreshComplete();
			}
			// The error toast is shown for 3000 ms.
			CustomToast.showMessage(PhotoActivity.this, R.string.result_error, 3000);	
		}
		
	}
	
	//获得更多；
	private void getMore(){
		// Same request as initData, but onPullUpToRefresh has already advanced currentPage to the
		// next page.
		TNTHttpRequest request = new TNTHttpRequest("http://ajson.example/v1/Shop/agentPicList",getData(),new MoreCallBackListener(),PhotoActivity.this,0);
		ThreadPoolUtils.execute(request);
		
		
	}
	
	private class MoreCallBackListener extends TNTResult{
		@Override
		public void Back(String result) {
			super.Back(result);
			PhotoDetailsBean bean=(PhotoDetailsBean) JsonHelper.parseObject(result, PhotoDetailsBean.class);
			if (bean!=null) {
				if (bean.stat!=null && bean.stat.equals("0")) {
					currentPage=bean.page==null ? 1 : Integer.valueOf(bean.page).intValue();
					totalPage=Integer.valueOf(bean.count).intValue() % Integer.valueOf(bean.onepage).intValue()==0
							? Integer.valueOf(bean.count).intValue() / Integer.valueOf(bean.onepage).intValue()
							: Integer.valueOf(bean.count).intValue() / Integer.valueOf(bean.onepage).intValue()+1 ;
					// Items are appended only when pdbList already exists from an earlier
					// first-page load.
					if(bean.list!=null && pdbList!=null){
						for(PhotoDetiaList pr:bean.list){
							pdbList.add(pr);
						}
					}
				}
				// refresh() notifies the adapter and ends the spinner; pdbList is null only if no
				// first-page response has arrived.
				if (pdbList!=null) {
					refresh();
					if (currentPage>=totalPage) {
						mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}else{
					CustomToast.showMessage(PhotoActivity.this, "暂无内容", 3000);	
				}
			}else{
				// An unparsable response still ends the pull-up spinner.
				mPullRefreshGridView.onRefreshComplete();
			}
		}
		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the same
			// page again.
			currentPage--;
			mPullRefreshGridView.onRefreshComplete();
			CustomToast.showMessage(PhotoActivity.this, R.string.result_error, 3000);	
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity through the swipe-back exit animation.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
		}
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause for analytics session tracking.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Restart from page 1 and mark this as a pull-down, so GetPhotoCallBackListener calls
		// onRefreshComplete.
		currentPage=1;
		isXiaLa=true;
		initData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Incremented before getMore because getData reads currentPage when the request is built.
		currentPage++;
		getMore();
	}
	
	private void refresh() {
		// pdgAdapter is non-null here, because GetPhotoCallBackListener assigns it whenever it
		// assigns pdbList.
		pdgAdapter.notifyDataSetChanged();
		mPullRefreshGridView.onRefreshComplete();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cell layout must contain R.id.imageid; its text is the photo id that
		// PhotoListImgDialog matches against pic_id to choose its starting page.
		TextView imageid=(TextView) view.findViewById(R.id.imageid);
		Intent intent =new Intent(PhotoActivity.this,PhotoListImgDialog.class);
		// The whole loaded list is sent, so the viewer can page through every photo; the cast
		// relies on the list object being Serializable.
		intent.putExtra("list", (Serializable)pdbList);
		intent.putExtra("id", imageid.getText().toString());
		intent.putExtra("type", type);
		startActivity(intent);
	}
	
	
}
