/*
 * Lists the user's favourite shops, loaded page by page from the listMyFavShop endpoint with
 * pull-to-refresh. onCreate sets up swipe-back and the pull list, then initData posts user_id and
 * currentPage through the thread pool. CallBackListener replaces the list with the first page. A
 * pull-up increments currentPage, and getMore's MoreCallBackListener appends that page to the same
 * list. Both callbacks recompute totalPage from count and onepage, and on the last page they
 * switch the list to pull-from-start only. Tapping a row opens ShopListAdvanceActivity for that
 * shop.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.CollectAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CollectBean;
import com.evrador.client.android.bean.CollectListBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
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

/**
 * 用户收藏列表界面
 */
public class UserCollectActivity extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{

    private static final String TAG = "UserCollectActivity";
    private ListView dataListView;
    private List<CollectBean> collectBeanList;
    private CollectAdapter dataAdapter;
    /**
     * 1-based page sent with each request; advanced before a pull-up request and rolled back when
     * that request fails.
     */
    private int currentPage = 1;
    /**
     * Page count, the ceiling of count over onepage; stays 0 until the first successful response.
     */
    private int totalPage = 0;
    private Dialog dialog;
    /**
     * True only between a pull-down and its first-page callback; the initial load from onCreate
     * leaves it false, so that callback ends no refresh.
     */
    private boolean isXiaLa = false;
    private EvradorApplication evradorApplication;
    private PullToRefreshListView mPullRefreshListView;

    private SwipeBackLayout mSwipeBackLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_collect);
        ButterKnife.inject(this);
        initBase();
        initView();
        // Created before initData so that CallBackListener can dismiss it when the first response
        // or error arrives.
        dialog = LoadDialog.createProgressDialog(this, R.string.data_loading,
                1);
        initData();
        Utils.initSystemBar(this);
    }

    private void initBase() {
        evradorApplication = (EvradorApplication) getApplication();
        EvradorApplication.activityManager.putActivity("UserCollectActivity", this);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    private void initView() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH allows pull-down refresh and pull-up paging; the callbacks narrow it to
        // PULL_FROM_START once the last page is loaded.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(this);
        dataListView = mPullRefreshListView.getRefreshableView();
        dataListView.setOnItemClickListener(this);
    }

    private void initData() {
        TNTHttpRequest request = new TNTHttpRequest(
                "http://json.example/v1/User/listMyFavShop",
                getData(), new CallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("user_id", evradorApplication.getUser_id()));
        // Sends whatever currentPage holds, so callers must set the page before building the
        // request.
        Data.add(new BasicNameValuePair("page", currentPage+""));
        return Data;
    }
    
    private void getMore() {
        EvradorApplication.imageLoader.clearMemoryCache();
        TNTHttpRequest request = new TNTHttpRequest(
                "http://json.example/v1/User/listMyFavShop",
                getData(), new MoreCallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    private class MoreCallBackListener extends TNTResult {
        public void Back(String result) {
            super.Back(result);
            CollectListBean rabean = (CollectListBean) JsonHelper.parseObject(
                    result, CollectListBean.class);
            if (rabean != null) {
                if (rabean.stat!=null&&rabean.stat.equals("0")) {
                    // A response without a page falls back to page 1.
                    currentPage = rabean.page == null ? 1 : Integer.valueOf(rabean.page);
                    // Ceiling division; for example, count 25 and onepage 10 give 25 % 10 = 5, so
                    // 25 / 10 + 1 = 3 pages, while count 20 gives exactly 2. onepage must be
                    // nonzero and all three fields numeric strings.
                    totalPage = Integer.valueOf(rabean.count)%Integer.valueOf(rabean.onepage)==0?
                            Integer.valueOf(rabean.count)/Integer.valueOf(rabean.onepage):Integer.valueOf(rabean.count)/Integer.valueOf(rabean.onepage)+1;
                    // Appends only when the first-page callback has already created
                    // collectBeanList; otherwise the page is dropped.
                    if (rabean.list != null && collectBeanList != null) {
                        for (CollectBean pr : rabean.list) {
                            collectBeanList.add(pr);
                        }
                    }
                } else {
                    // A non-zero stat undoes the increment from onPullUpToRefresh, so the next
                    // pull-up asks for the same page again.
                    currentPage--;
                }
                // collectBeanList and dataAdapter are set together in CallBackListener, so a
                // non-null list means refresh has an adapter to notify.
                if (collectBeanList != null ) {
                    refresh();
                    // On the last page pull-up is turned off; a later first-page callback turns
                    // BOTH back on when more pages remain.
                    if(currentPage>=totalPage){
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    // With no list there is nothing to redraw, so the spinner is stopped directly
                    // and the server message is shown.
                    mPullRefreshListView.onRefreshComplete();
                    CustomToast.showMessage(UserCollectActivity.this,
                            rabean.msg, 3000);
                }
            } else {
                mPullRefreshListView.onRefreshComplete();
            }
        }

        public void ErrorData(String result) {
            super.ErrorData(result);
            mPullRefreshListView.onRefreshComplete();
            // The increment made for this pull-up is rolled back so the next pull-up requests the
            // same page.
            currentPage--;
            CustomToast.showMessage(UserCollectActivity.this,
                    R.string.result_error, 3000);
        }
    }
    
    public void userCollectBack(View view){
        scrollToFinishActivity();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            scrollToFinishActivity();
        }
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's shop_id and userCollectShopName texts become the extras for ShopListAdvanceActivity.
        TextView shop_id=(TextView) view.findViewById(R.id.shop_id);
        TextView shop_name=(TextView) view.findViewById(R.id.userCollectShopName);
        Intent intent = new Intent();
        intent.putExtra("shop_id", shop_id.getText().toString());
        intent.putExtra("shop_name", shop_name.getText().toString());
        intent.setClass(this, ShopListAdvanceActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts paging at page 1 and sets isXiaLa so CallBackListener ends the
        // refresh animation.
        currentPage = 1;
        isXiaLa = true;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request; MoreCallBackListener then overwrites it with the
        // returned page or decrements it on failure.
        currentPage++;
        getMore();
    }
    
    private class CallBackListener extends TNTResult {
        public void Back(String result) {
            super.Back(result);
            // Dismissed first, so the loading dialog closes on every outcome of the first-page
            // request.
            LoadDialog.dissmis(dialog);
            CollectListBean rabean = (CollectListBean) JsonHelper.parseObject(
                    result, CollectListBean.class);
            if (rabean != null) {
                if (rabean.stat!=null&&rabean.stat.equals("0")) {
                    currentPage = rabean.page == null ? 1 : Integer.valueOf(rabean.page);
                    totalPage = Integer.valueOf(rabean.count)%Integer.valueOf(rabean.onepage)==0?
                            Integer.valueOf(rabean.count)/Integer.valueOf(rabean.onepage):Integer.valueOf(rabean.count)/Integer.valueOf(rabean.onepage)+1;
                    if(currentPage>=totalPage){
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }else{
                        // Turns pull-up back on after a pull-down when more pages remain, undoing
                        // an earlier switch to PULL_FROM_START.
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // An empty first page leaves the previous list and adapter in place.
                    if (rabean.list != null && rabean.list.size() > 0) {
                        collectBeanList = new ArrayList<CollectBean>();
                        // The new ArrayList is replaced at once by the response list, so later
                        // pages are appended to rabean.list itself.
                        collectBeanList = rabean.list;
                        dataAdapter = new CollectAdapter(collectBeanList,
                                UserCollectActivity.this);
                        dataListView.setAdapter(dataAdapter);
                        dataListView.setOnItemClickListener(UserCollectActivity.this);
                    } 
                }else {
                    CustomToast.showMessage(UserCollectActivity.this, rabean.msg + "",
                            3000);
                }
            }
            // Only a pull-down started the refresh animation, so only then is it completed and the
            // flag cleared.
            if (isXiaLa){
                isXiaLa = !isXiaLa;
                mPullRefreshListView.onRefreshComplete();
            }
        }
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);
            if (isXiaLa){
                isXiaLa = !isXiaLa;
                mPullRefreshListView.onRefreshComplete();
            }
            CustomToast.showMessage(UserCollectActivity.this,
                    R.string.result_error, 3000);
        }
    }
    
    /**
     * Redraws the list after appended rows and stops the pull-up spinner; dataAdapter must already
     * be set, which holds whenever collectBeanList is non-null.
     */
    private void refresh() {
        dataAdapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
    }

}
