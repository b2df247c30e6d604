/*
 * Shows one shop's comments as a paged pull-to-refresh list, with actions to add a comment, toggle
 * the shop as a favorite and report errors about the shop. onCreate injects the views, reads the
 * shop's extras in initView, then initData requests page one. A pull-down reloads page one through
 * the same callback, and a pull-up raises currentPage so getMore appends the next page. The
 * callbacks share currentPage, totalPage, isXiaLa, commlist, cAdapter and the dialog field. A
 * broadcast receiver registered in initView refreshes the list after a comment is added and is
 * unregistered in onDestroy.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.CommentAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CollectionBean;
import com.evrador.client.android.bean.CommBean;
import com.evrador.client.android.bean.ShopCommBean;
import com.evrador.client.android.bean.ShopDetailBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.ErrorCorrection;
import com.evrador.client.android.util.Utils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tandong.bottomview.view.BottomView;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.BottomDialog;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 评论列表
 */
public class CommentListActivity extends SwipeBackActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Button that opens the comment editor, or the login screen when the user is not logged in.
     */
    @InjectView(R.id.evaluation)
    LinearLayout evaluation;

    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshListView;

    @InjectView(R.id.yuding_top_text)
    TextView yuding_top_text;

    /**
     * Shows the total comment count from the server, with the number coloured red by
     * GetCommCallBackListener.
     */
    @InjectView(R.id.count)
    TextView count;

    /**
     * Star image for favorite state; it is set from the isfav extra and then updated by each
     * favorite toggle result.
     */
    @InjectView(R.id.shopListDetailCollectStar)
    ImageView shopListDetailCollectStar_view;

    /**
     * Button that opens the report-error bottom sheet, or the login screen when the user is not
     * logged in.
     */
    @InjectView(R.id.error)
    LinearLayout error;

    /**
     * A logged-in user gets the bottom sheet of report options; anyone else is sent to
     * UserLoginActivity instead.
     */
    @OnClick(R.id.error)
    void errorListener() {
        if (Utils.isLogin(this)) {
            creatBottomView();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            this.startActivity(intent);
            new AminActivity(this).EnderOutNullActivity();
        }
    }

    /**
     * Passes the ShopDetailBean received from the caller on to CommentActivity under the same
     * "ShopBean" key.
     */
    @OnClick(R.id.evaluation)
    void commentListener() {
        if (Utils.isLogin(this)) {
            Intent intent = new Intent(this, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ShopBean", shopbean);
            intent.putExtras(bundle);
            this.startActivity(intent);
            new AminActivity(this).EnderOutNullActivity();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            this.startActivity(intent);
            new AminActivity(this).EnderOutNullActivity();
        }
    }

    @OnClick(R.id.detail_left)
    void backListener() {
        scrollToFinishActivity();
    }

    /**
     * The fast-double-click check stops a second tap from sending a second favorite request and
     * flipping the state back.
     */
    @OnClick(R.id.detail_right)
    void CollectionListener() {
        if (Utils.isLogin(this)) {
            if (PreventContinuousClick.isFastDoubleClick()) {
                Utils.quickClick(this);
            } else {
                Collection();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            this.startActivity(intent);
            new AminActivity(this).EnderOutNullActivity();
        }
    }

    private ListView dataListView;

    private CommentAdapter cAdapter = null;

    /**
     * Holds the rows shown by cAdapter. Both are assigned together, and only when a page-one
     * response has rows, so commlist is non-null only once cAdapter exists.
     */
    private List<CommBean> commlist;

    private String shopid, shopname, isfav, agent_id, shopaddress, shopcook,
            shopzone, shopphone;

    /**
     * Page number sent in every list request. Pull-up raises it before the request, and a failed
     * pull-up lowers it again.
     */
    private int currentPage = 1;
    private String onepage = "20";
    /**
     * Page count worked out from the last successful response; it is compared with currentPage to
     * decide whether pull-up loading stays enabled.
     */
    private int totalPage = 0;
    /**
     * Set by a pull-down so that GetCommCallBackListener knows it must end the pull animation; the
     * callback clears it again.
     */
    private boolean isXiaLa = false;
    /**
     * Progress dialog shared by the page-one and favorite requests; each request's callback
     * dismisses whatever dialog this field holds.
     */
    private Dialog dialog;
    private CommentListReciver clreciver;
    private SwipeBackLayout mSwipeBackLayout;
    private ShopDetailBean shopbean;
    private BottomView bottomDialog;
    private TextView close_door, map_error, message_error, repeat, other;
    private Button dialog_Cal_button;

    /**
     * The order matters: injection must come before initView, which uses the injected views, and
     * the dialog must exist before initData so the callback has something to dismiss.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list);
        ButterKnife.inject(this);
        initView();
        dialog = LoadDialog.createProgressDialog(this, R.string.data_loading,
                1);
        initData();
    }

    /**
     * Both pull directions are enabled at first; the page-one response narrows the mode to
     * pull-down only once the last page is reached.
     */
    private void initView() {
        mSwipeBackLayout = this.getSwipeBackLayout();
        // edge flag 1
        mSwipeBackLayout
                .setEdgeTrackingEnabled(1);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(this);
        dataListView = mPullRefreshListView.getRefreshableView();
        // Any extra that is absent is read as null; shopid goes into every request and shopname
        // becomes the title.
        shopid = this.getIntent().getStringExtra("shop_id");
        shopname = this.getIntent().getStringExtra("shop_name");
        isfav = this.getIntent().getStringExtra("isfav");
        agent_id = this.getIntent().getStringExtra("agent_id");
        shopaddress = this.getIntent().getStringExtra("shopaddress");
        shopcook = this.getIntent().getStringExtra("shopcook");
        shopzone = this.getIntent().getStringExtra("shopzone");
        shopphone = this.getIntent().getStringExtra("shopphone");
        shopbean = (ShopDetailBean) this.getIntent().getSerializableExtra("ShopBean");
        yuding_top_text.setText(shopname);
        // "1" shows the filled star and "0" the empty one; null or any other value leaves the
        // image from the layout.
        if (isfav != null) {
            if (isfav.equals("1")) {
                shopListDetailCollectStar_view.setImageResource(R.drawable.yhxq325);
            } else if (isfav.equals("0")) {
                shopListDetailCollectStar_view.setImageResource(R.drawable.yhxq0002);
            }
        }

        // The receiver stays registered for the activity's whole life and is released in
        // onDestroy.
        clreciver = new CommentListReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrador.client.android.comment.add.action");
        this.registerReceiver(clreciver, filter);
    }

    /**
     * 获取评论列表
     */
    private void initData() {
        // The first page and pull-down reloads share this request; its callback replaces the list
        // rather than appending to it.
        TNTHttpRequest request = new TNTHttpRequest("http://ajson.shop-api.example/v1/Shop/listshopcomm",
                getCommData(), new GetCommCallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    /**
     * Builds the page request from the current fields. For example, right after a first pull-up it
     * sends page=2, onepage=20 and the shop id.
     */
    private List<BasicNameValuePair> getCommData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("page", String.valueOf(currentPage)));
        Data.add(new BasicNameValuePair("onepage", onepage));
        Data.add(new BasicNameValuePair("shop_id", shopid));
        return Data;
    }

    /**
     * 获取更多的数据
     */
    private void getMore() {
        // The same endpoint and parameters as initData, but its callback appends rows to the list
        // instead of replacing them.
        TNTHttpRequest request = new TNTHttpRequest("http://ajson.shop-api.example/v1/Shop/listshopcomm",
                getCommData(), new MoreCallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    /**
     * 收藏/取消收藏
     */
    private void Collection() {
        // Replaces the shared dialog field; both paths of CallBackListener dismiss it.
        dialog = LoadDialog.createProgressDialog(this, R.string.set_data, 2);
        // Sends the shop and agent ids. The response's fav_id tells CallBackListener whether the
        // shop ended up favorited or unfavorited.
        TNTHttpRequest request = new TNTHttpRequest("http://json.service.example/v1/User/addFavShop",
                getData(), new CallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    /**
     * 传送数据到后台(收藏商家)
     */
    private List<BasicNameValuePair> getData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("shop_id", shopid));
        Data.add(new BasicNameValuePair("agent_id", agent_id));
        return Data;
    }

    /**
     * Resets to page one and sets isXiaLa so the response ends the pull animation.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPage = 1;
        isXiaLa = true;
        initData();
    }

    /**
     * The page is raised first because getCommData reads currentPage; for example, after page 1
     * this request asks for page 2.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPage += 1;
        getMore();
    }

    /**
     * 刷新listView
     */
    private void refresh() {
        // Only called once commlist is non-null, so cAdapter has already been created.
        cAdapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
    }

    /**
     * Builds the report-error sheet. Closed, wrong map position, duplicate and other each ask for
     * confirmation before calling the matching ErrorCorrection method with shopid; wrong
     * information opens ErrorMessageActivity instead.
     */
    private void creatBottomView() {
        bottomDialog = BottomDialog.show(this, R.layout.bottom_error_view, true);
        dialog_Cal_button = (Button) bottomDialog.getView().findViewById(R.id.cal_button);
        dialog_Cal_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismissBottomView();
            }
        });
        //关闭商户
        close_door = (TextView) bottomDialog.getView().findViewById(R.id.close_door);
        close_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommentListActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确认该商户已关闭？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        ErrorCorrection ec = new ErrorCorrection();
                        ec.CloseDoor(CommentListActivity.this, shopid);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        //地图位置错误
        map_error = (TextView) bottomDialog.getView().findViewById(R.id.map_error);
        map_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommentListActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确认该商户地理位置错误？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        ErrorCorrection ec = new ErrorCorrection();
                        ec.MapError(CommentListActivity.this, shopid);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        //信息错误
        message_error = (TextView) bottomDialog.getView().findViewById(R.id.message_error);
        // This option skips the confirm dialog and hands all the shop's details to an editing
        // screen.
        message_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommentListActivity.this, ErrorMessageActivity.class);
                intent.putExtra("shopid", shopid);
                intent.putExtra("shopaddress", shopaddress);
                intent.putExtra("shopcook", shopcook);
                intent.putExtra("shopzone", shopzone);
                intent.putExtra("shopphone", shopphone);
                intent.putExtra("shopname", shopname);
                startActivity(intent);
                new AminActivity(CommentListActivity.this).EnderOutNullActivity();
            }
        });
        //商户重复
        repeat = (TextView) bottomDialog.getView().findViewById(R.id.repeat);
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommentListActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确认该商户已重复？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        ErrorCorrection ec = new ErrorCorrection();
                        ec.Repeat(CommentListActivity.this, shopid);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        //其他
        other = (TextView) bottomDialog.getView().findViewById(R.id.other);
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommentListActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确认该商户有其他问题？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        ErrorCorrection ec = new ErrorCorrection();
                        ec.Other(CommentListActivity.this, shopid);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Unregisters the receiver added in initView; the two calls must stay paired, because
     * unregistering a receiver that was never registered throws.
     */
    @Override
    protected void onDestroy() {
        this.unregisterReceiver(clreciver);
        super.onDestroy();
    }

    /**
     * Back closes the screen with the swipe-back animation, and false is returned for every key,
     * including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
        }
        return false;
    }

    /**
     * The onResume and onPause calls to the analytics agent are paired so that screen time is
     * recorded.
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

    /**
     * 收到评价之后
     */
    private class CommentListReciver extends BroadcastReceiver {
        /**
         * After a comment is added, pull-up is turned off and any refresh in progress is ended,
         * then the list is put into its refreshing state from the top.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.evrador.client.android.comment.add.action")) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.setRefreshing(true);
            }
        }
    }

    /**
     * 数据返回
     */
    private class GetCommCallBackListener extends TNTResult {

        /**
         * Handles page one, either on first load or after a pull-down. The loading dialog is
         * dismissed first, whatever the outcome.
         */
        @Override
        public void Back(String result) {
            LoadDialog.dissmis(dialog);
            super.Back(result);
            ShopCommBean bean = (ShopCommBean) JsonHelper.parseObject(result,
                    ShopCommBean.class);
            if (bean != null) {
                if (bean.stat != null && bean.stat.equals("0")) {
                    // The server's page number replaces the local one, and falls back to 1 when it
                    // is missing.
                    currentPage = bean.page == null ? 1 : Integer
                            .valueOf(bean.page);
                    // Rounds count/onepage up. For example, count 45 and onepage 20 give 45 % 20 =
                    // 5, so 45 / 20 + 1 = 3 pages; count 40 gives exactly 2.
                    totalPage = Integer.valueOf(bean.count)
                            % Integer.valueOf(bean.onepage) == 0 ? Integer
                            .valueOf(bean.count) / Integer.valueOf(bean.onepage)
                            : Integer.valueOf(bean.count)
                            / Integer.valueOf(bean.onepage) + 1;
                    // On the last page only pull-down is allowed; for example, page 1 of 1
                    // disables loading more.
                    if (currentPage >= totalPage) {
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // An empty page leaves any earlier adapter and its rows in place; only a page
                    // with rows replaces them.
                    if (bean.list != null && bean.list.size() > 0) {
                        commlist = new ArrayList<CommBean>();
                        // commlist becomes the response's own list, so the empty ArrayList created
                        // just before is discarded, and later pages are appended to bean.list.
                        commlist = bean.list;
                        cAdapter = new CommentAdapter(commlist, CommentListActivity.this);
                        dataListView.setAdapter(cAdapter);
                        dataListView.setOnScrollListener(new PauseOnScrollListener(
                                EvradorApplication.imageLoader.getInstance(), false,
                                true));
                    }
                    // Full-width brackets wrap the count. For example, count "42" gives "（42）",
                    // and the span from 1 to 3 colours just "42" red.
                    count.setText("（" + bean.count + "）");
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                    String strCount = count.getText().toString();
                    SpannableStringBuilder ssb = new SpannableStringBuilder(strCount);
                    ssb.setSpan(redSpan, 1, bean.count.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    count.setText(ssb);
                } else {
                    CustomToast.showMessage(CommentListActivity.this, String.valueOf(bean.msg), 3000);
                }
                // The pull animation is ended only when a pull-down started this request; the flag
                // is cleared here as well.
                if (isXiaLa) {
                    isXiaLa = isXiaLa ? false : true;
                    mPullRefreshListView.onRefreshComplete();
                }
            } else if (isXiaLa) {
                isXiaLa = false;
                mPullRefreshListView.onRefreshComplete();
            }
        }

        @Override
        public void ErrorData(String result) {
            // A failed page-one request also dismisses the dialog and ends any pull-down before
            // showing the error.
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);
            if (isXiaLa) {
                isXiaLa = !isXiaLa;
                mPullRefreshListView.onRefreshComplete();
            }
            CustomToast.showMessage(CommentListActivity.this, R.string.result_error,
                    3000);
        }
    }

    /**
     * 获取更多的数据
     */
    private class MoreCallBackListener extends TNTResult {
        /**
         * Handles a pull-up. No dialog was shown for it, so only the pull animation is ended.
         */
        @Override
        public void Back(String result) {
            super.Back(result);
            ShopCommBean bean = (ShopCommBean) JsonHelper.parseObject(result,
                    ShopCommBean.class);
            // An unreadable response only ends the pull; the block below handles every non-null
            // case.
            if (bean == null) {
                mPullRefreshListView.onRefreshComplete();
            }
            if (bean != null) {
                if (bean.stat != null && bean.stat.equals("0")) {
                    currentPage = bean.page == null ? 1 : Integer
                            .valueOf(bean.page);
                    totalPage = Integer.valueOf(bean.count)
                            % Integer.valueOf(bean.onepage) == 0 ? Integer
                            .valueOf(bean.count) / Integer.valueOf(bean.onepage)
                            : Integer.valueOf(bean.count)
                            / Integer.valueOf(bean.onepage) + 1;
                    // Rows are appended only when page one produced a list; otherwise the branch
                    // below reports the message.
                    if (bean.list != null && commlist != null) {
                        for (CommBean pr : bean.list) {
                            commlist.add(pr);
                        }
                    }
                }
                // refresh also runs when stat is not "0", so the pull ends with the list
                // unchanged. Pull-up is switched off once the last page is reached.
                if (commlist != null) {
                    refresh();
                    if (currentPage >= totalPage) {
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    // No first page is loaded, so the server's message is shown instead.
                    mPullRefreshListView.onRefreshComplete();
                    CustomToast.showMessage(CommentListActivity.this, bean.msg, 3000);
                }
            }
        }

        /**
         * currentPage is rolled back so that the next pull-up asks again for the page that failed.
         */
        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            currentPage -= 1;
            mPullRefreshListView.onRefreshComplete();
            CustomToast.showMessage(CommentListActivity.this, R.string.result_error,
                    3000);
        }
    }

    private class CallBackListener extends TNTResult {

        /**
         * The dialog created in Collection is dismissed before the response is parsed. A null bean
         * shows nothing.
         */
        @Override
        public void Back(String result) {
            LoadDialog.dissmis(dialog);
            super.Back(result);
            CollectionBean bean = (CollectionBean) JsonHelper.parseObject(result, CollectionBean.class);
            if (bean != null) {
                if (bean.stat.equals("0")) {
                    // A non-empty fav_id means the shop is now favorited and gets the filled star;
                    // an empty or missing fav_id means it was removed.
                    if (bean.fav_id != null && !bean.fav_id.equals("")) {
                        Toast.makeText(CommentListActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        shopListDetailCollectStar_view.setImageResource(R.drawable.yhxq325);
                    } else {
                        Toast.makeText(CommentListActivity.this, "取消收藏成功",
                                Toast.LENGTH_SHORT).show();
                        shopListDetailCollectStar_view.setImageResource(R.drawable.yhxq0002);
                    }
                } else {
                    CustomToast.showMessage(CommentListActivity.this, bean.msg + "", 3000);
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            // Dismisses the dialog so the screen is usable again, then shows the generic error.
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);
            CustomToast.showMessage(CommentListActivity.this, R.string.result_error,
                    3000);
        }
    }

}
