/*
 * Shows a paged list of FoodSpecialBean items loaded from a votelist endpoint, filtered by a city
 * picked from a row of text views. onCreate injects the views and runs initView, which sets up
 * pull-to-refresh and registers a vote broadcast receiver; it then calls initData, which queues a
 * request on the thread pool. GetSpecialCallBackListener replaces the list and the adapter for a
 * first page, while a pull-up goes through getMore and MoreCallBackListener, which append to the
 * list. currentPage, totalPage, cityID and isXiaLa are shared by these callbacks, and a city click
 * changes cityID and then starts the pull-down refresh. The receiver raises an item's vote count
 * in place.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.FoodSpecialAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.FoodSpecialBean;
import com.evrador.client.android.bean.FoodSpecialListBean;
import com.evrador.client.android.http.TNTResult;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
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

/**
 * <b>名牌小吃</b>
 */
public class FoodSpecialActivity extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * These fields are filled by ButterKnife.inject in onCreate, so they are null before that call
     * and after the injector's reset.
     */
    @InjectView(R.id.search_l)  LinearLayout   search_l;
    @InjectView(R.id.pull_refresh_list)    PullToRefreshListView   mPullRefreshListView;
    @InjectView(R.id.luckdraw)             Button  luckdraw;
    @InjectView(R.id.city_all)              TextView city_all;
    @InjectView(R.id.city_jn)               TextView city_jn;
    @InjectView(R.id.city_bz)               TextView city_bz;
    @InjectView(R.id.city_lw)               TextView city_lw;
    @InjectView(R.id.city_wh)               TextView city_wh;
    @InjectView(R.id.city_ta)               TextView city_ta;
    @InjectView(R.id.city_rz)               TextView city_rz;
    @InjectView(R.id.city_yt)               TextView city_yt;
    @InjectView(R.id.city_zb)               TextView city_zb;
    @InjectView(R.id.city_jining)           TextView city_jining;
    @InjectView(R.id.city_ly)               TextView city_ly;
    @InjectView(R.id.city_lc)               TextView city_lc;
    @InjectView(R.id.city_qd)               TextView city_qd;
    @InjectView(R.id.city_hz)               TextView city_hz;
    @InjectView(R.id.city_wf)               TextView city_wf;
    @InjectView(R.id.city_dz)               TextView city_dz;
    @InjectView(R.id.city_zz)               TextView city_zz;
    @InjectView(R.id.city_dy)               TextView city_dy;

    /**
     * The ListView inside mPullRefreshListView, taken in initView; both callbacks set adapters and
     * scroll listeners on it.
     */
    private ListView dataListView;
    /**
     * Null until the first successful first-page response. After that, getMore appends to it and
     * the receiver edits its items.
     */
    private List<FoodSpecialBean> fsList;
    private FoodSpecialAdapter fsAdapter = null;

    /**
     * Page numbers start at 1. onPullUpToRefresh raises currentPage before the request is sent,
     * the server's page value overwrites it on success, and MoreCallBackListener lowers it by one
     * on failure.
     */
    private int currentPage = 1;
    /**
     * The page size travels as a String because it is sent unchanged as the onepage request
     * parameter.
     */
    private String onepage = "20";
    /**
     * The page count derived from the server's count and onepage; once currentPage reaches it,
     * pull-up is turned off.
     */
    private int totalPage = 0;
    /**
     * True only between a pull-down and its response, so only that path calls onRefreshComplete in
     * GetSpecialCallBackListener; the first load in onCreate leaves it false.
     */
    private boolean isXiaLa = false;

    /**
     * Sent as the cityid parameter; a city click replaces it with that view's tag.
     */
    private String cityID = "0";

    /**
     * The highlight colour for the chosen city; text is the colour for the other cities.
     */
    private int selectText = Color.rgb(253, 140, 2);
    private int text = Color.rgb(103, 103, 103);
    /**
     * The city view currently highlighted. initView sets it to city_all, and every city handler
     * uses it to restore the old colour, so it must not be null when a city is clicked.
     */
    private TextView cityview;

    /**
     * Created in onCreate before initData so the first response can dismiss it; only
     * GetSpecialCallBackListener dismisses it.
     */
    private Dialog dialog;

    /**
     * Opens SearchActivity with searchtype set to search_foodspecial. Each navigation handler here
     * follows startActivity with the same AminActivity call.
     */
    @OnClick(R.id.search_l)    void search_lListener(){
        Intent inent = new Intent(this, SearchActivity.class);
        inent.putExtra("searchtype", "search_foodspecial");
        startActivity(inent);
        new AminActivity(this).EnderActivity();
    }
    /**
     * Opens WebActivity, passing a fixed page address in the web_url extra.
     */
    @OnClick(R.id.luckdraw)     void luckdrawListener(){
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("web_url", "http://m.foodapp.example/LuckyWheel");
        startActivity(intent);
        new AminActivity(this).EnderActivity();
    }
    /**
     * The view's tag, cast to String, becomes cityID. The old city is given the plain colour
     * before cityview moves, so clicking the city already chosen recolours the same view and still
     * reloads the list.
     */
    @OnClick(R.id.city_all)     void city_allListener(){
        cityID=(String) city_all.getTag();
        cityview.setTextColor(text);
        cityview=city_all;
        city_all.setTextColor(selectText);
        initRefresh();
    }
    /**
     * Same steps as city_allListener, with city_jn's tag as the new cityID; each city handler
     * below repeats this pattern for its own view.
     */
    @OnClick(R.id.city_jn)     void city_jnListener(){
        cityID=(String) city_jn.getTag();
        cityview.setTextColor(text);
        cityview=city_jn;
        city_jn.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_qd)     void city_qdListener(){
        cityID=(String) city_qd.getTag();
        cityview.setTextColor(text);
        cityview=city_qd;
        city_qd.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_wf)     void city_wfListener(){
        cityID=(String) city_wf.getTag();
        cityview.setTextColor(text);
        cityview=city_wf;
        city_wf.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_yt)     void city_ytListener(){
        cityID=(String) city_yt.getTag();
        cityview.setTextColor(text);
        cityview=city_yt;
        city_yt.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_zb)     void city_zbListener(){
        cityID=(String) city_zb.getTag();
        cityview.setTextColor(text);
        cityview=city_zb;
        city_zb.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_hz)     void city_hzListener(){
        cityID=(String) city_hz.getTag();
        cityview.setTextColor(text);
        cityview=city_hz;
        city_hz.setTextColor(selectText);
        initRefresh();
    }
    /**
     * city_jining follows the same pattern; a tag that is not a String would throw
     * ClassCastException at the cast.
     */
    @OnClick(R.id.city_jining)     void city_jiningListener(){
        cityID=(String) city_jining.getTag();
        cityview.setTextColor(text);
        cityview=city_jining;
        city_jining.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_ta)     void city_taListener(){
        cityID=(String) city_ta.getTag();
        cityview.setTextColor(text);
        cityview=city_ta;
        city_ta.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_zz)     void city_zzListener(){
        cityID=(String) city_zz.getTag();
        cityview.setTextColor(text);
        cityview=city_zz;
        city_zz.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_ly)     void city_lyListener(){
        cityID=(String) city_ly.getTag();
        cityview.setTextColor(text);
        cityview=city_ly;
        city_ly.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_bz)     void city_bzListener(){
        cityID=(String) city_bz.getTag();
        cityview.setTextColor(text);
        cityview=city_bz;
        city_bz.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_rz)     void city_rzListener(){
        cityID=(String) city_rz.getTag();
        cityview.setTextColor(text);
        cityview=city_rz;
        city_rz.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_dz)     void city_dzListener(){
        cityID=(String) city_dz.getTag();
        cityview.setTextColor(text);
        cityview=city_dz;
        city_dz.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_lw)     void city_lwListener(){
        cityID=(String) city_lw.getTag();
        cityview.setTextColor(text);
        cityview=city_lw;
        city_lw.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_wh)     void city_whListener(){
        cityID=(String) city_wh.getTag();
        cityview.setTextColor(text);
        cityview=city_wh;
        city_wh.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_lc)     void city_lcListener(){
        cityID=(String) city_lc.getTag();
        cityview.setTextColor(text);
        cityview=city_lc;
        city_lc.setTextColor(selectText);
        initRefresh();
    }
    @OnClick(R.id.city_dy)     void city_dyListener(){
        cityID=(String) city_dy.getTag();
        cityview.setTextColor(text);
        cityview=city_dy;
        city_dy.setTextColor(selectText);
        initRefresh();
    }

    /**
     * ButterKnife.inject must run before initView, because initView reads mPullRefreshListView and
     * city_all.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_special_activity);
        ButterKnife.inject(this);
        initView();
        // The dialog is created before initData so that the response callback has a dialog to
        // dismiss.
        dialog=LoadDialog.createProgressDialog(this, R.string.data_loading, 1);
        initData();
    }

    /**
     * Finishes the activity through scrollToFinishActivity rather than finish; the back key does
     * the same in onKeyDown.
     */
    @OnClick(R.id.back)   void backListener(){
        scrollToFinishActivity();
    }

    private SwipeBackLayout mSwipeBackLayout;
    private void initView() {
        mSwipeBackLayout = getSwipeBackLayout();
        // Turns on edge tracking for swipe-back with the flag value 1.
        mSwipeBackLayout.setEdgeTrackingEnabled(1);

        // Set the Parameters of the Pulling down
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Routes pulls to onPullDownToRefresh and onPullUpToRefresh in this class.
        mPullRefreshListView
                .setOnRefreshListener(this);
        dataListView = mPullRefreshListView
                .getRefreshableView();
        // Starts with city_all highlighted, so the first city click has a view whose colour it can
        // reset.
        cityview=city_all;
        fsreciver = new FoodSpecialReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrador.client.android.vote.action");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(fsreciver, filter);
    }

    //get food special list from server
    private void initData() {
        // The parameters are read from currentPage and cityID at call time, and the response comes
        // back through GetSpecialCallBackListener.
        TNTHttpRequest request = new TNTHttpRequest("http://ajson.foodapp.example/v1/Mingchi/votelist", getSpecialData(),
                new GetSpecialCallBackListener(), FoodSpecialActivity.this, 0);
        ThreadPoolUtils.execute(request);
    }

    /**
     * For example, currentPage 3 with the default city gives page=3, onepage=20 and cityid=0.
     */
    private List<BasicNameValuePair> getSpecialData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("page", String.valueOf(currentPage)));
        Data.add(new BasicNameValuePair("onepage", onepage));
        Data.add(new BasicNameValuePair("cityid", cityID));
        return Data;
    }

    private class GetSpecialCallBackListener extends TNTResult {
        /**
         * Treats the response as a fresh first page and replaces fsList and the adapter instead of
         * appending.
         */
        @Override
        public void Back(String result) {
            // Dismissed before parsing so the dialog closes whatever the outcome, including when
            // bean is null.
            LoadDialog.dissmis(dialog);
            FoodSpecialListBean bean = (FoodSpecialListBean) JsonHelper.parseObject(result, FoodSpecialListBean.class);
            if (bean != null) {
                // A stat of "0" counts as success; any other value shows the server's msg.
                if (bean.stat != null && bean.stat.equals("0")) {
                    // A missing page value falls back to 1.
                    currentPage = bean.page == null ?  1 : Integer.valueOf(bean.page);
                    // Ceiling division: count 45 with onepage 20 gives 45 % 20 = 5, so 2 + 1 = 3
                    // pages, while count 40 gives exactly 2. A count of 0 gives 0 pages, so
                    // currentPage 1 ≥ 0 and pull-up is disabled.
                    totalPage = Integer.valueOf(bean.count) % Integer.valueOf(bean.onepage) == 0 ?
                            Integer.valueOf(bean.count) / Integer.valueOf(bean.onepage) : Integer.valueOf(bean.count) / Integer.valueOf(bean.onepage) + 1;
                    if (currentPage >= totalPage)
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    else
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    // Both branches build a new adapter, so an empty result clears the rows from
                    // the previous city instead of leaving them shown.
                    if (bean.list != null && bean.list.size() > 0) {
                        fsList = new ArrayList<FoodSpecialBean>();
                        fsList = bean.list;
                        fsAdapter = new FoodSpecialAdapter(fsList,FoodSpecialActivity.this);
                        dataListView.setAdapter(fsAdapter);
                    }else{
                        fsList = new ArrayList<FoodSpecialBean>();
                        fsAdapter = new FoodSpecialAdapter(fsList,FoodSpecialActivity.this);
                        dataListView.setAdapter(fsAdapter);
                    }

                    // Image loading goes on while scrolling (false) and pauses during flings
                    // (true).
                    dataListView.setOnScrollListener(new PauseOnScrollListener(EvradorApplication.imageLoader.getInstance(),false,true));
                } else {
                    // The empty-string prefix makes the message a String even when msg is null.
                    CustomToast.showMessage(FoodSpecialActivity.this,"" + bean.msg, 3000);
                }
            }
            // Ends the pull-down spinner and resets the flag; this runs even when bean is null.
            if (isXiaLa) {
                isXiaLa = !isXiaLa;
                mPullRefreshListView.onRefreshComplete();
            }
        }

        /**
         * Ends a pull-down the same way as Back, then shows a generic error message.
         */
        @Override
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);
            if (isXiaLa) {
                isXiaLa = !isXiaLa;
                mPullRefreshListView.onRefreshComplete();
            }
            CustomToast.showMessage(FoodSpecialActivity.this, R.string.result_error, 3000);
        }
    }

    // get more data from server
    private void getMore(){
        // Uses the same request as initData. currentPage has already been raised by
        // onPullUpToRefresh, so this asks for the next page.
        TNTHttpRequest request = new TNTHttpRequest("http://ajson.foodapp.example/v1/Mingchi/votelist", getSpecialData(),
                new MoreCallBackListener(), FoodSpecialActivity.this, 0);
        ThreadPoolUtils.execute(request);
    }
    private class MoreCallBackListener extends TNTResult {
        /**
         * Handles a next-page response by appending its items to fsList rather than rebuilding the
         * adapter.
         */
        @Override
        public void Back(String result) {
            super.Back(result);
            FoodSpecialListBean bean = (FoodSpecialListBean) JsonHelper.parseObject(result, FoodSpecialListBean.class);
            if (bean != null) {
                if (bean.stat != null && bean.stat.equals("0")) {
                    currentPage = bean.page == null ?  1 : Integer.valueOf(bean.page);
                    totalPage = Integer.valueOf(bean.count) % Integer.valueOf(bean.onepage) == 0 ?
                            Integer.valueOf(bean.count) / Integer.valueOf(bean.onepage) : Integer.valueOf(bean.count) / Integer.valueOf(bean.onepage) + 1;
                    // When fsList is still null, the new items are dropped and the else branch
                    // below shows bean.msg.
                    if (bean.list != null && fsList != null) {
                        for (FoodSpecialBean pr : bean.list)
                            fsList.add(pr);
                    }
                } else {
                    // Moves back to the last loaded page, so the next pull-up asks for the same
                    // page again; for example, a failed page 2 leaves currentPage at 1.
                    currentPage = currentPage - 1;
                }
                // fsList is null only if no first-page load has succeeded yet. In that case, or
                // when the status is not "0", the message is shown instead.
                if (fsList != null && bean.stat != null && bean.stat.equals("0")) {
                    // refresh notifies the existing adapter and ends the pull-up spinner. Once the
                    // last page is loaded, only pull-down stays enabled, and this path never
                    // switches the mode back to BOTH.
                    refresh();
                    if(currentPage>=totalPage){
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    mPullRefreshListView.onRefreshComplete();
                    CustomToast.showMessage(FoodSpecialActivity.this, bean.msg, 3000);
                }
            } else {
                // An unparseable response rolls the page back the same way but shows no message.
                currentPage = currentPage - 1;
                mPullRefreshListView.onRefreshComplete();
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            // A failed request rolls the page back, ends the spinner and shows the generic error.
            currentPage = currentPage - 1;
            mPullRefreshListView.onRefreshComplete();
            CustomToast.showMessage(FoodSpecialActivity.this, R.string.result_error, 3000);
        }
    }

    /**
     * Starts again from page 1 and marks the load as a pull-down, so GetSpecialCallBackListener
     * ends the spinner when it finishes.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPage = 1;
        isXiaLa = true;
        initData();
    }

    /**
     * The page number is raised before getMore, because getSpecialData reads currentPage when it
     * builds the request.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPage = currentPage + 1;
        getMore();
    }

    /**
     * Clears the adapter's lmap before notifyDataSetChanged, the same two steps the receiver uses
     * after changing items.
     */
    private void refresh() {
        fsAdapter.lmap.clear();
        fsAdapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
    }

    /**
     * Switches to pull-from-start, ends any refresh already running, and then shows the refreshing
     * state from the top. The city handlers call only this after changing cityID.
     */
    private void initRefresh() {
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.onRefreshComplete();
        mPullRefreshListView.setRefreshing(true);
    }

    /**
     * Gives outside callers the shared list; setFSlist replaces the reference that getMore and the
     * receiver then read.
     */
    public List<FoodSpecialBean> getFSList() {
        return fsList;
    }

    public void setFSlist(List<FoodSpecialBean> list) {
        fsList = list;
    }

    /**
     * The back key finishes through the swipe-back path. The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
        }
        return false;
    }

    /**
     * onResume and onPause pass the same lifecycle events to MobclickAgent in matching pairs.
     */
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

    private FoodSpecialReciver fsreciver;
    /**
     * Unregisters the receiver before super.onDestroy, matching the registration made in initView.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(fsreciver);
        super.onDestroy();
    }

    private class FoodSpecialReciver extends BroadcastReceiver {
        /**
         * Does nothing until fsList exists. It raises vote_num by one on every item whose id
         * equals the fid extra, for example "7" becomes "8", and a null or empty count becomes
         * "1".
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(fsList!=null&&intent.getAction().equals("com.evrador.client.android.vote.action")){
                String fid=intent.getStringExtra("fid");
                // temp holds the same item objects in the same order. fsList is then cleared and
                // refilled from it, so the list ends with the same items.
                List<FoodSpecialBean> temp=new ArrayList<FoodSpecialBean>();
                for(FoodSpecialBean fsbean:fsList){
                    if(fsbean.id!=null&&fsbean.id.equals(fid)){
                        if(fsbean.vote_num!=null&&!fsbean.vote_num.equals("")){
                            fsbean.vote_num=(Integer.valueOf(fsbean.vote_num)+1)+"";
                        }else{
                            fsbean.vote_num="1";
                        }
                    }
                    temp.add(fsbean);
                }
                fsList.clear();
                for(FoodSpecialBean fsbean:temp){
                    fsList.add(fsbean);
                }
                // Clears lmap and notifies the adapter so the changed counts appear in the list.
                fsAdapter.lmap.clear();
                fsAdapter.notifyDataSetChanged();
            }
        }
    }
}
