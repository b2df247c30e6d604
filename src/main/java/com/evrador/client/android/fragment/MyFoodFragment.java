/*
 * Shows a paged, sortable, searchable list of food items in a pull-to-refresh list and opens a
 * detail screen when a row is tapped. onCreateView binds the views, wires the listeners and sends
 * the first request. Pulling down restarts at page 1 through onPullDownToRefresh. Tapping search,
 * the keyboard search action or a sort header narrows the list to top-pull mode and calls
 * setRefreshing(true). Pulling up fetches the next page through getMore. Both request paths build
 * their query in getData from currentPage, selectCondition, selectConditionSort and the search
 * text, and each request stores a fresh listener in latestCallBack, so only the newest response
 * updates the list.
 */
package com.evrador.client.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.MyFoodListAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.MyFoodBean;
import com.evrador.client.android.bean.MyFoodListBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.ui.MyFoodDetailsActivity;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase.Mode;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as both the refresh listener (pull-down and pull-up callbacks) and the row click listener;
 * initView registers it for both.
 */
public class MyFoodFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{

	/**
	 * The injected fields are filled by MyFoodFragment$$ViewInjector, which assigns them directly,
	 * so they cannot be private.
	 */
	@InjectView(R.id.rq_tipe_top)
	ImageView rq_tipe_top;
	@InjectView(R.id.rq)
	TextView rq;
	@InjectView(R.id.hp_tipe_down)
	ImageView hp_tipe_down;
	@InjectView(R.id.rq_lay)
	LinearLayout rq_lay;
	@InjectView(R.id.jl)
	TextView jl;
	@InjectView(R.id.hp)
	TextView hp;
	@InjectView(R.id.jl_tipe_top)
	ImageView jl_tipe_top;
	@InjectView(R.id.search)
	ImageView search;
	@InjectView(R.id.jl_lay)
	LinearLayout jl_lay;
	@InjectView(R.id.search_text)
	EditText search_text;
	@InjectView(R.id.hp_tipe_top)
	ImageView hp_tipe_top;
	@InjectView(R.id.hp_lay)
	LinearLayout hp_lay;
	@InjectView(R.id.rq_tipe_down)
	ImageView rq_tipe_down;
	@InjectView(R.id.jl_tipe_down)
	ImageView jl_tipe_down;
	
	private View view;
	private MyFoodListAdapter myAdapter = null;
	
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	private ListView dataListView;
	private Dialog dialog;
	/**
	 * One-based page number. It is reset to 1 on pull-down and incremented before a pull-up
	 * request. A successful response overwrites it, and a failed pull-up decrements it.
	 */
	private int currentPage = 1;
    /**
     * The page size is sent as text. totalPage is computed from the onepage the server returns,
     * not from this value.
     */
    private String onepage = "20";
	/**
	 * It stays 0 until the first successful response.
	 */
	private int totalPage = 0;
	/**
	 * True only between the start of a pull-down and its response. It tells CallBackListener
	 * whether it still has to stop the refresh indicator.
	 */
	private boolean isXiaLa = false;
	/**
	 * Listener of the latest list request. Responses to older requests are ignored.
	 */
	private TNTResult latestCallBack;
	/**
	 * renqi, haoping and juli pick the criterion in selectCondition. rq_top through jl_down pick
	 * criterion plus direction in selectConditionSort, and getData maps each pair to one sortby
	 * value.
	 */
	private final int renqi = 0;
	private final int haoping = 1;
	private final int juli = 2;
	private final int rq_top = 10;
	private final int rq_down = 11;
	private final int hp_top = 12;
	private final int hp_down = 13;
	private final int jl_top = 14;
	private final int jl_down = 15;
	/**
	 * With these defaults the first request is sent with sortby VD, and initView highlights
	 * rq_tipe_down to match.
	 */
	private int selectCondition = renqi;
	private int selectConditionSort = rq_down;
	private EvradorApplication evradorApplication;
	/**
	 * selColor marks the active header text; gayColor is used for the other two.
	 */
	private int selColor = Color.rgb(253, 140, 2);
	private int gayColor = Color.rgb(103, 103, 103);
	/**
	 * The same list object is held by the current adapter. Pull-up appends into it in place. It is
	 * null until a first-page response succeeds.
	 */
	private List<MyFoodBean>myFoodList;
	
	
	@OnClick(R.id.search)
    void searchListener(){
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		// 先刷新完成之前的状态，然后进入刷新
		mPullRefreshListView.onRefreshComplete();
		mPullRefreshListView.setRefreshing(true);
	}
	
	/**
	 * The header handlers only set the criterion. SetTip picks the direction, updates the arrows
	 * and starts the reload.
	 */
	@OnClick(R.id.rq_lay)
    void rq_layListener(){
		selectCondition = renqi;
		SetTip();
	}
	
	@OnClick(R.id.hp_lay)
    void hp_layListener(){
		selectCondition = haoping;
		SetTip();
	}
	
	@OnClick(R.id.jl_lay)
    void jl_layListener(){
		selectCondition = juli;
		SetTip();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_food_fragment, null);
		// This must run before initView, which dereferences the injected fields.
		ButterKnife.inject(this, view);
		initView();
		dialog = LoadDialog.createProgressDialog(getActivity(),
				R.string.data_loading, 1);
		// initData runs after initView because getData reads evradorApplication, which initView
		// sets.
		initData();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initView() {
		evradorApplication = (EvradorApplication) getActivity().getApplication();
		// The mode starts as BOTH so pull-up works before any response. Responses narrow it to
		// PULL_FROM_START once the last page is loaded.
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
		dataListView.setOnItemClickListener(this);
		rq.setTextColor(selColor);
    	rq_tipe_down.setImageResource(R.drawable.wdc_down_p);
    	evradorApplication = (EvradorApplication) getActivity().getApplication();
    	// The keyboard search action triggers the same reload as the search icon. Returning false
    	// leaves the IME event to default handling.
    	search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {   
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {    
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  
    				mPullRefreshListView.setMode(Mode.PULL_FROM_START);
    				// 先刷新完成之前的状态，然后进入刷新
    				mPullRefreshListView.onRefreshComplete();
    				mPullRefreshListView.setRefreshing(true);
                }  
                return false;  
            }

		});
	}
	
	private void initData() {
		// Each request gets a new listener instance, so responses to older requests fail the
		// identity check in Back and ErrorData.
		latestCallBack = new CallBackListener();
		TNTHttpRequest request = new TNTHttpRequest("http://api.example/v1/Shop/shopFoodlist", getData(),
				latestCallBack,getActivity(),0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * Query for both first-page and more requests. It relies on evradorApplication, which initView
	 * sets, and on currentPage having been updated beforehand.
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data;
		Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("page", currentPage + ""));
		Data.add(new BasicNameValuePair("onepage", onepage));
		Data.add(new BasicNameValuePair("lat", evradorApplication.getLatitude()));
		Data.add(new BasicNameValuePair("lng", evradorApplication.getLongitude()));
		// SetTip always leaves selectConditionSort inside the chosen criterion's pair, so exactly
		// one sortby is added. For example, renqi with rq_top gives VA, and haoping with hp_down
		// gives CD.
		if (selectCondition == renqi){
			if (selectConditionSort == rq_down) {
				Data.add(new BasicNameValuePair("sortby","VD"));
			}else if(selectConditionSort == rq_top){
				Data.add(new BasicNameValuePair("sortby","VA"));
			}
		}else if(selectCondition == haoping){
			if (selectConditionSort == hp_top) {
				Data.add(new BasicNameValuePair("sortby","CA"));
			}else if(selectConditionSort == hp_down){
				Data.add(new BasicNameValuePair("sortby","CD"));
			}
		}else if(selectCondition == juli){
			if(selectConditionSort == jl_top){
				Data.add(new BasicNameValuePair("sortby","MA"));
			}else if(selectConditionSort == jl_down){
				Data.add(new BasicNameValuePair("sortby","MD"));
			}
		}
		// The search text is sent even when empty, and city comes from the application object.
		Data.add(new BasicNameValuePair("food_name", search_text.getText().toString()));
		Data.add(new BasicNameValuePair("city", evradorApplication.CityCode));
		return Data;
	}
	
	private void getMore() {
		latestCallBack = new MoreCallBackListener();
		TNTHttpRequest request = new TNTHttpRequest("http://api.example/v1/Shop/shopFoodlist", getData(),
				latestCallBack,getActivity(),0);
		ThreadPoolUtils.execute(request);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = 1;
		// This flag is set here, and the response handler clears it.
		isXiaLa = true;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before getData builds the query, so the request asks for the next
		// page. MoreCallBackListener undoes this on failure.
		currentPage++;
		getMore();
	}
	
	private void refresh() {
		// myFoodList is mutated in place, so notifying the existing adapter is enough to show the
		// appended rows.
		myAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}
	
	/**
	 * Clicking the criterion that is already active flips its direction; switching from another
	 * criterion starts at down. Starting from rq_down: clicking rq gives rq_top (VA), clicking hp
	 * gives hp_down (CD), and clicking hp again gives hp_top (CA). Every branch resets all six
	 * arrows so that only one shows a _p image.
	 */
	private void SetTip(){
    	if (selectCondition == renqi) {
    		rq.setTextColor(selColor);
    		hp.setTextColor(gayColor);
    		jl.setTextColor(gayColor);
    		if (selectConditionSort == rq_top) {
        		selectConditionSort = rq_down;
        		rq_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		rq_tipe_down.setImageResource(R.drawable.wdc_down_p);
        		hp_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		hp_tipe_down.setImageResource(R.drawable.wdc_down_n);
				jl_tipe_top.setImageResource(R.drawable.wdc_top_n);
				jl_tipe_down.setImageResource(R.drawable.wdc_down_n);
			}else if(selectConditionSort == rq_down){
				selectConditionSort = rq_top;
				rq_tipe_top.setImageResource(R.drawable.wdc_top_p);
        		rq_tipe_down.setImageResource(R.drawable.wdc_down_n);
        		hp_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		hp_tipe_down.setImageResource(R.drawable.wdc_down_n);
        		jl_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		jl_tipe_down.setImageResource(R.drawable.wdc_down_n);
			}else{
				selectConditionSort = rq_down;
				rq_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		rq_tipe_down.setImageResource(R.drawable.wdc_down_p);
        		hp_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		hp_tipe_down.setImageResource(R.drawable.wdc_down_n);
        		jl_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		jl_tipe_down.setImageResource(R.drawable.wdc_down_n);
			}
		}else if(selectCondition == haoping){
			hp.setTextColor(selColor);
    		rq.setTextColor(gayColor);
    		jl.setTextColor(gayColor);
    		if (selectConditionSort == hp_top) {
        		selectConditionSort = hp_down;
        		rq_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		rq_tipe_down.setImageResource(R.drawable.wdc_down_n);
				hp_tipe_top.setImageResource(R.drawable.wdc_top_n);
				hp_tipe_down.setImageResource(R.drawable.wdc_down_p);
				jl_tipe_top.setImageResource(R.drawable.wdc_top_n);
				jl_tipe_down.setImageResource(R.drawable.wdc_down_n);
			}else if(selectConditionSort == hp_down){
				selectConditionSort = hp_top;
				rq_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		rq_tipe_down.setImageResource(R.drawable.wdc_down_n);
				hp_tipe_top.setImageResource(R.drawable.wdc_top_p);
        		hp_tipe_down.setImageResource(R.drawable.wdc_down_n);
        		jl_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		jl_tipe_down.setImageResource(R.drawable.wdc_down_n);
			}else{
				selectConditionSort = hp_down;
				rq_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		rq_tipe_down.setImageResource(R.drawable.wdc_down_n);
				hp_tipe_top.setImageResource(R.drawable.wdc_top_n);
				hp_tipe_down.setImageResource(R.drawable.wdc_down_p);
				jl_tipe_top.setImageResource(R.drawable.wdc_top_n);
				jl_tipe_down.setImageResource(R.drawable.wdc_down_n);
			}
		}else if(selectCondition == juli){
			jl.setTextColor(selColor);
    		rq.setTextColor(gayColor);
    		hp.setTextColor(gayColor);
    		if (selectConditionSort == jl_top) {
        		selectConditionSort = jl_down;
        		rq_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		rq_tipe_down.setImageResource(R.drawable.wdc_down_n);
				hp_tipe_top.setImageResource(R.drawable.wdc_top_n);
				hp_tipe_down.setImageResource(R.drawable.wdc_down_n);
				jl_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		jl_tipe_down.setImageResource(R.drawable.wdc_down_p);
			}else if(selectConditionSort == jl_down){
				selectConditionSort = jl_top;
				rq_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		rq_tipe_down.setImageResource(R.drawable.wdc_down_n);
				hp_tipe_top.setImageResource(R.drawable.wdc_top_n);
				hp_tipe_down.setImageResource(R.drawable.wdc_down_n);
        		jl_tipe_top.setImageResource(R.drawable.wdc_top_p);
        		jl_tipe_down.setImageResource(R.drawable.wdc_down_n);
			}else{
				selectConditionSort = jl_down;
				rq_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		rq_tipe_down.setImageResource(R.drawable.wdc_down_n);
				hp_tipe_top.setImageResource(R.drawable.wdc_top_n);
				hp_tipe_down.setImageResource(R.drawable.wdc_down_n);
        		jl_tipe_top.setImageResource(R.drawable.wdc_top_n);
        		jl_tipe_down.setImageResource(R.drawable.wdc_down_p);
			}
		}
    	// Every header click reloads from the top, even when only the direction changed.
    	mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		// 先刷新完成之前的状态，然后进入刷新
		mPullRefreshListView.onRefreshComplete();
		mPullRefreshListView.setRefreshing(true);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Handles first-page responses: it replaces the adapter and sets whether pull-up stays
	 * enabled.
	 */
	private class CallBackListener extends TNTResult{

		@Override
		@SuppressWarnings("unchecked")
		public void Back(String result) {
			super.Back(result);
			if (this != latestCallBack) {
				return;
			}
			// Responses that arrive while the fragment is not visible are dropped, including
			// the dialog dismissal; only the refresh completion still runs.
			if (isVisible()) {
				LoadDialog.dissmis(dialog);
				MyFoodListBean bean = (MyFoodListBean) JsonHelper.parseObject(result, MyFoodListBean.class);
				if (bean != null) {
					if (bean.stat != null && bean.stat.equals("0")) {
						// A missing page falls back to 1. Example: count 45 and onepage 20 give 45
						// % 20 = 5, so totalPage = 45 / 20 + 1 = 3. Count 40 gives exactly 2, and
						// count 0 gives 0. When currentPage >= totalPage, pull-up is disabled.
						currentPage = bean.page == null ? 1:Integer.valueOf(bean.page).intValue();
						totalPage = (Integer.valueOf(bean.count).intValue() % Integer.valueOf(bean.onepage).intValue()==0)?Integer.valueOf(bean.count).intValue()/Integer.valueOf(bean.onepage).intValue():(Integer.valueOf(bean.count).intValue()/Integer.valueOf(bean.onepage).intValue()+1);
						if (currentPage >= totalPage) {
							mPullRefreshListView.setMode(Mode.PULL_FROM_START);
						}else{
							mPullRefreshListView.setMode(Mode.BOTH);
						}
						// An empty or missing list still gets a new empty adapter. Old rows
						// disappear, and myFoodList becomes non-null for later appends.
						if (bean.list != null && bean.list.size()>0) {
							myFoodList = new ArrayList<MyFoodBean>();
							myFoodList = bean.list;
							myAdapter = new MyFoodListAdapter(myFoodList, getActivity());
							dataListView.setAdapter(myAdapter);
						}else{
							myFoodList = new ArrayList<MyFoodBean>();
							myAdapter = new MyFoodListAdapter(myFoodList, getActivity());
							dataListView.setAdapter(myAdapter);
						}
						// The universal image loader listener is set with pauseOnScroll false and
						// pauseOnFling true, so loading pauses only while the list is flung.
						dataListView.setOnScrollListener(new PauseOnScrollListener(EvradorApplication.imageLoader.getInstance(), false, true));
					}else{
						// Any stat other than "0" shows the server message and leaves the current
						// list as it was.
						CustomToast.showMessage(getActivity(), String.valueOf(bean.msg), 3000);
					}
				}
			}
			if (isXiaLa) {
				isXiaLa = isXiaLa ? false:true;
				mPullRefreshListView.onRefreshComplete();
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			if (this != latestCallBack) {
				return;
			}
			if (isVisible()) {
				LoadDialog.dissmis(dialog);
				if (isXiaLa){
					isXiaLa = !isXiaLa;
					mPullRefreshListView.onRefreshComplete();
				}
				CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
			}
		}
	}
	
	/**
	 * Handles pull-up responses by appending to myFoodList rather than replacing the adapter.
	 */
	private class MoreCallBackListener extends TNTResult{

		@Override
		@SuppressWarnings("unchecked")
		public void Back(String result) {
			super.Back(result);
			if (this != latestCallBack) {
				return;
			}
			if (isVisible()) {
				MyFoodListBean bean = (MyFoodListBean) JsonHelper.parseObject(result, MyFoodListBean.class);
				if (bean != null) {
					if (bean.stat != null && bean.stat.equals("0")) {
						currentPage = bean.page == null ? 1:Integer.valueOf(bean.page).intValue();
						totalPage = (Integer.valueOf(bean.count).intValue() % Integer.valueOf(bean.onepage).intValue()==0)?Integer.valueOf(bean.count).intValue()/Integer.valueOf(bean.onepage).intValue():(Integer.valueOf(bean.count).intValue()/Integer.valueOf(bean.onepage).intValue()+1);
						// Rows are added to the list the adapter already holds. If no first page
						// has loaded, myFoodList is null and nothing is appended.
						if (bean.list != null && myFoodList != null) {
							for (MyFoodBean s: bean.list) {
								myFoodList.add(s);
							}
						}
					}else{
						// A rejected page rolls currentPage back, so the next pull-up asks for the
						// same page again.
						currentPage--;
						if (myFoodList != null) {
							CustomToast.showMessage(getActivity(), String.valueOf(bean.msg), 3000);
						}
					}
					// A null myFoodList means no first page exists yet. In that case the message
					// is shown and the pull indicator stopped, instead of refreshing an adapter.
					if (myFoodList != null) {
						refresh();
						 // When the last page is reached, pull-up is turned off. Otherwise the
						 // mode is left unchanged.
						 if (currentPage >= totalPage) {
							mPullRefreshListView.setMode(Mode.PULL_FROM_START);
						}
					}else{
						CustomToast.showMessage(getActivity(), bean.msg, 3000);
						mPullRefreshListView.onRefreshComplete();
					}
				}else{
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			if (this != latestCallBack) {
				return;
			}
			// The rollback happens before the visibility check, so the page counter is restored
			// even when the fragment is hidden.
			currentPage--;
			if (isVisible()) {
				mPullRefreshListView.onRefreshComplete();
				CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
			}
		}
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// The id and name are read from the tapped row's views, not from myFoodList. The row
			// layout must contain TextViews with these ids.
			TextView foodid=(TextView)view.findViewById(R.id.foodid);
			TextView shopname=(TextView)view.findViewById(R.id.shopname);
			Intent inent = new Intent(getActivity(), MyFoodDetailsActivity.class);
			inent.putExtra("foodid", foodid.getText().toString());
			inent.putExtra("shopname", shopname.getText().toString());
			getActivity().startActivity(inent);
			// This runs after startActivity, on the same hosting activity.
			new AminActivity(getActivity()).EnderActivity();
		
	}
	
}
