/*
 * Shows a paged, pull-to-refresh list of messages loaded from the getMsgList endpoint, with header
 * buttons that lead to profile, edit or login screens. onCreateView binds the views and requests
 * the first page. A pull down resets to page 1, and CallBackListener then replaces the list and
 * its adapter. A pull up asks for the next page, and MoreCallBackListener appends the results to
 * the shared FriendMsgList. Both callbacks recompute totalPage from the response and turn off
 * pull-up once the last page is reached. A broadcast receiver, registered in onActivityCreated and
 * removed in onDestroy, reacts to login, logout and posting events.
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
import com.evrador.client.android.adapter.RobFoodListAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.FriendListBean;
import com.evrador.client.android.bean.FriendMsg;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.ui.FriendEditActivity;
import com.evrador.client.android.ui.FriendPersonalDataActivity;
import com.evrador.client.android.ui.UserLoginActivity;
import com.evrador.client.android.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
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

/**
 * 约饭
 */

public class RobFoodFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private View view;
    @InjectView(R.id.myhead)
    CircleImageView myhead;
    @InjectView(R.id.edit)
    LinearLayout edit;
    @InjectView(R.id.rob_title)
    TextView rob_title;
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshListView;

    private ListView dataListView;
    /**
     * Set only when a first-page response carries a non-empty list; later pages are added to this
     * same list, and the adapter was built on it.
     */
    private List<FriendMsg> FriendMsgList;
    /**
     * Stays null until a first page with rows arrives; refresh() uses it, and that happens only
     * once FriendMsgList is set, which the same step sets.
     */
    private RobFoodListAdapter flAdapter = null;
    private Dialog dialog;
    private RobFoodReciver freciver;//动态注册广播
    private EvradorApplication evradorApplication;
    // 当前页数
    private int currentPage = 1;

    // 每页显示条数
    private String onepage = "20";
    // 总页数
    private int totalPage = 0;

    /**
     * True only while a pull-down refresh is pending, so the first-page callback knows it must end
     * the refresh indicator; the initial load leaves it false.
     */
    private boolean isXiaLa = false;
    @InjectView(R.id.top_right)
    LinearLayout rightLay;

    @OnClick(R.id.top_right)
    void rightLayListener() {
        // Logged-in users open their own profile, passing their user id; everyone else is sent to
        // the login screen instead.
        if (Utils.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(),
                    FriendPersonalDataActivity.class);
            intent.putExtra("friend_user_id", evradorApplication.getUser_id());
            getActivity().startActivity(intent);
            new AminActivity(getActivity()).EnderOutNullActivity();

        } else {
            // 跳转到登录
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
            new AminActivity(getActivity()).EnderOutNullActivity();
        }

    }

    @OnClick(R.id.edit)
    void editListener() {
        // 跳转到编辑。
        if (Utils.isLogin(getActivity())) {

            Intent intent = new Intent(getActivity(), FriendEditActivity.class);
            // The flag tells FriendEditActivity that it was opened from this screen.
            intent.putExtra("isrobfood", "yes");
            getActivity().startActivity(intent);
            new AminActivity(getActivity()).EnderOutNullActivity();
        } else {
            // 跳转到登录
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
            new AminActivity(getActivity()).EnderOutNullActivity();
        }

    }

    @OnClick(R.id.rob_title)
    void ToTopListener() {
        // Tapping the title scrolls the list back to its first row.
        dataListView.setSelection(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.friend_fragment, null);
        // Binding has to run before initView, which reads the injected fields.
        ButterKnife.inject(this, view);
        initView();
        dialog = LoadDialog.createProgressDialog(getActivity(),
                R.string.data_loading, 1);
        // The first page loads here with isXiaLa still false, so its callback closes the dialog
        // but leaves the refresh indicator alone.
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If this runs a second time, the earlier receiver is removed first, so one broadcast
        // never reaches two receivers.
        if (freciver != null) {
            getActivity().unregisterReceiver(freciver);
        }
        freciver = new RobFoodReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrador.client.android.login.action");
        filter.addAction("com.evrador.client.androit.logout.action");
        filter.addAction("com.evrador.client.android.send.robfood.action");
        getActivity().registerReceiver(freciver, filter);
    }


    private void initView() {

        rob_title.setText("有饭局");

        evradorApplication = (EvradorApplication) getActivity().getApplication();
        // Both directions are allowed until the first response reports how many pages exist.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新监听
        mPullRefreshListView.setOnRefreshListener(this);
        // 获取数据展示
        dataListView = mPullRefreshListView.getRefreshableView();

        // The default avatar is shown only for a logged-in user; the receiver later shows or hides
        // it on login and logout.
        if (Utils.isLogin(getActivity())) {
            myhead.setVisibility(View.VISIBLE);
            myhead.setImageResource(R.drawable.headdef);
        }

    }

    private void initData() {

        TNTHttpRequest request = new TNTHttpRequest(
                "http://api.service.example/v1/Gang/getMsgList", getData(),
                new CallBackListener(), getActivity(), 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        // The page is read at call time, so onPullUpToRefresh's increment has to come before
        // getMore builds the request.
        Data.add(new BasicNameValuePair("page", currentPage + ""));
        Data.add(new BasicNameValuePair("onepage", onepage));
        Data.add(new BasicNameValuePair("lat", evradorApplication.getLatitude()));
        Data.add(new BasicNameValuePair("lng", evradorApplication.getLongitude()));
        Data.add(new BasicNameValuePair("is_recommend",
                "2"));
        return Data;
    }

    // 获取更多
    private void getMore() {
        TNTHttpRequest request = new TNTHttpRequest(
                "http://api.service.example/v1/Gang/getMsgList", getData(),
                new MoreCallBackListener(), getActivity(),
                0);
        ThreadPoolUtils.execute(request);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Going back to page 1 makes the response replace the list rather than add to it.
        currentPage = 1;
        isXiaLa = true;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // If the request fails, MoreCallBackListener.ErrorData takes this step back, so the next
        // pull up asks for the same page again.
        currentPage++;
        getMore();
    }

    private void refresh() {
        // This redraws the appended rows and ends the pull-up indicator.
        flAdapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(freciver);
        super.onDestroy();

    }

    private class CallBackListener extends TNTResult {

        @Override
        public void Back(String response) {
            super.Back(response);

            // If the fragment is no longer visible, the response is dropped with no UI work at
            // all.
            if (RobFoodFragment.this.isVisible()) {
                LoadDialog.dissmis(dialog);
                FriendListBean listBean = (FriendListBean) JsonHelper.parseObject(response,
                        FriendListBean.class);
                if (listBean != null) {
                    if (listBean.stat != null && listBean.stat.equals("0")) {
                        currentPage = listBean.page == null ? 1 : Integer
                                .valueOf(listBean.page);
                        // This rounds count divided by page size upward. For a count of 45 with 20
                        // per page, 45 % 20 is 5, so the result is 45 / 20 + 1 = 3; a count of 40
                        // gives 2. A count of 0 gives 0 pages, and pull-up is then turned off.
                        totalPage = Integer.valueOf(listBean.count)
                                % Integer.valueOf(listBean.onepage) == 0 ? Integer
                                .valueOf(listBean.count)
                                / Integer.valueOf(listBean.onepage)
                                : Integer.valueOf(listBean.count)
                                / Integer.valueOf(listBean.onepage) + 1;
                        // On the last page only pull-down remains available, so the list can't ask
                        // for a page past the end.
                        if (currentPage >= totalPage) {
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        if (listBean.list != null
                                && listBean.list.size() > 0) {
                            // A fresh adapter is created around the new list; when the list is
                            // empty, the previous rows and adapter stay as they were.
                            FriendMsgList = new ArrayList<FriendMsg>();
                            FriendMsgList = listBean.list;
                            flAdapter = new RobFoodListAdapter(FriendMsgList, getActivity());

                            dataListView.setAdapter(flAdapter);

                            // Universal Image Loader keeps loading images during a normal scroll
                            // but pauses while the list is flung.
                            dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

                        }

                    } else {

                        // Any stat other than "0" shows the server's message; the concatenation
                        // turns a null msg into the text "null".
                        CustomToast.showMessage(getActivity(),
                                listBean.msg + "", 3000);

                    }

                    if (isXiaLa) {
                        // The flag ends up false in either case, so only the pull-down that set it
                        // gets its indicator closed.
                        isXiaLa = !isXiaLa ? false : false;
                        mPullRefreshListView.onRefreshComplete();
                    }
                }
            }
        }

        @Override
        public void ErrorData(String error) {
            super.ErrorData(error);
            if (RobFoodFragment.this.isVisible()) {
                LoadDialog.dissmis(dialog);
                // A failed pull-down must still end its indicator, or the list would stay in the
                // refreshing state.
                if (isXiaLa) {
                    isXiaLa = !isXiaLa;
                    mPullRefreshListView.onRefreshComplete();
                }
                CustomToast.showMessage(getActivity(),
                        R.string.result_error, 3000);
            }
        }
    }

    private class MoreCallBackListener extends TNTResult {

        @Override
        public void Back(String response) {
            super.Back(response);

            if (RobFoodFragment.this.isVisible()) {

                FriendListBean listBean = (FriendListBean) JsonHelper.parseObject(response,
                        FriendListBean.class);
                // An unparsable page still has to end the pull-up indicator.
                if (listBean == null) {
                    mPullRefreshListView.onRefreshComplete();
                }
                if (listBean != null) {
                    if (listBean.stat != null && listBean.stat.equals("0")) {
                        currentPage = listBean.page == null ? 1 : Integer
                                .valueOf(listBean.page);

                        totalPage = Integer.valueOf(listBean.count)
                                % Integer.valueOf(listBean.onepage) == 0 ? Integer
                                .valueOf(listBean.count)
                                / Integer.valueOf(listBean.onepage)
                                : Integer.valueOf(listBean.count)
                                / Integer.valueOf(listBean.onepage) + 1;
                        // Rows are added only when a first page has already created FriendMsgList;
                        // before that, the new rows are discarded.
                        if (listBean.list != null && FriendMsgList != null) {
                            for (FriendMsg pr : listBean.list) {
                                FriendMsgList.add(pr);
                            }

                        }

                    }
                    // With no list to show, only the server's message appears. Otherwise refresh
                    // runs even when stat is not "0", which ends the indicator either way.
                    if (FriendMsgList == null) {
                        CustomToast.showMessage(getActivity(),
                                listBean.msg, 3000);

                    } else {
                        refresh();
                        if (currentPage >= totalPage) {
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                    }
                }

            }
        }

        @Override
        public void ErrorData(String error) {
            super.ErrorData(error);
            // This rolls back the increment from onPullUpToRefresh, whether or not the fragment is
            // still visible.
            currentPage--;

            if (RobFoodFragment.this.isVisible()) {
                // 通知程序 数据加载完后调用
                mPullRefreshListView.onRefreshComplete();
                CustomToast.showMessage(getActivity(),
                        R.string.result_error, 3000);
            }

        }
    }

    private class RobFoodReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.evrador.client.android.login.action")) {
                // 登录成功
                myhead.setVisibility(View.VISIBLE);
                myhead.setImageResource(R.drawable.headdef);
                // After a login, the adapter's lmap is emptied and the rows are redrawn.
                if (flAdapter != null) {
                    flAdapter.lmap.clear();
                    flAdapter.notifyDataSetChanged();
                }

            } else if (intent.getAction().equals("com.evrador.client.android.send.robfood.action")) {
                // After a message is posted, pull-up is turned off, any pending refresh is ended,
                // and a new refresh starts from the top.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.setRefreshing(true);

            } else if (intent.getAction().equals("com.evrador.client.androit.logout.action")) {
                // On logout the avatar is hidden, undoing what initView and the login branch show.
                myhead.setVisibility(View.GONE);
            }

        }

    }
}
