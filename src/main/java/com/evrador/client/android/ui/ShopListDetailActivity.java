/*
 * Shows the detail screen for one shop. onCreate inflates and injects the layout, registers a
 * broadcast receiver, then posts background requests for the shop detail, the shop's mall goods, a
 * live-stream account and an IM token. Each response goes to its own callback class, which fills
 * or hides parts of the screen. The detail callback stores sdBean, shop_name, tel and agent_id,
 * which the click handlers read later, and it then requests the first page of comments. Comment
 * paging is shared through page, onepage and count by shopCommMoreListner, the comment callback
 * and the receiver. The live-stream login leads to the live list, and the IM token leads to the
 * user-info and location providers.
 */
package com.evrador.client.android.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.ImageAdapter;
import com.evrador.client.android.adapter.LiveVideoGridAdapter;
import com.evrador.client.android.adapter.MallAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CommBean;
import com.evrador.client.android.bean.FriendPersionBean;
import com.evrador.client.android.bean.FriendWZBean;
import com.evrador.client.android.bean.HoseDecodebean;
import com.evrador.client.android.bean.HostBean;
import com.evrador.client.android.bean.LiveVideoListBean;
import com.evrador.client.android.bean.MallBean;
import com.evrador.client.android.bean.MallListBean;
import com.evrador.client.android.bean.RYTokenBean;
import com.evrador.client.android.bean.RecommList;
import com.evrador.client.android.bean.ShopCommBean;
import com.evrador.client.android.bean.ShopDetailBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.net.NewsRequestUtils;
import com.evrador.client.android.net.RequestRunnable;
import com.evrador.client.android.ui.hsview.business.Business;
import com.evrador.client.android.ui.hsview.mediaplay.MediaPlayActivity;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.ErrorCorrection;
import com.evrador.client.android.util.SmileyParser;
import com.evrador.client.android.util.Utils;
import com.evrador.client.android.view.CustomGridView;
import com.evrador.client.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tandong.bottomview.view.BottomView;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.DoHttpRequest;
import com.tnt.technology.util.http.SSLSocketFactoryEx;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.DisplayUtil;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.BottomDialog;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户介绍界面
 */
public class ShopListDetailActivity extends SwipeBackActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "ShopListDetailActivity";
    /**
     * Read from the launching intent in onCreate. Every request builder sends it, and most screens
     * started from here receive it.
     */
    private String shop_id = null;

    /**
     * Set from the detail response and sent with the favourite request. pinglunListener and the
     * agent card pass it on.
     */
    private String agent_id = null;

    /**
     * Set from the detail response. It labels the booking header and is passed to the comment
     * list, the question screen and the live player.
     */
    private String shop_name = null;
    @InjectView(R.id.shopListDetailCollectStar)
    ImageView shopListDetailCollectStar_view = null;//收藏图标
    @InjectView(R.id.tel_phone)
    TextView shop_tel_view = null;
    @InjectView(R.id.rebate)
    TextView rebate_view = null;
    @InjectView(R.id.service_avg)
    TextView service_avg_view = null;//服务

    @InjectView(R.id.gz)
    TextView gz = null;//浏览次数
    @InjectView(R.id.dz)
    TextView dz = null;//点赞次数
    @InjectView(R.id.yuding_top_text)
    TextView yuding_top_text = null;//预订-商户名称
    @InjectView(R.id.shop_yysj)
    TextView shop_yysj = null;//营业时间
    @InjectView(R.id.shop_shlx)
    TextView shop_shlx = null;//适合类型
    @InjectView(R.id.all_num)
    TextView all_num = null;//百分比
    @InjectView(R.id.adimg_mark)
    LinearLayout adimg_mark = null;//FlowIndicator
    private LayoutInflater inflater;
    @InjectView(R.id.detailrebatelayout)
    LinearLayout shopListDetailRebateLayout_view = null;//返利
    @InjectView(R.id.reply_percent)
    TextView reply_percent_view = null;//回复率
    @InjectView(R.id.deal_percent)
    TextView deal_percent_view = null;//成交率
    @InjectView(R.id.motto)
    TextView motto_view = null;//签名
    @InjectView(R.id.pinglun)
    LinearLayout pinglun = null;//评论区域
    @InjectView(R.id.adview_pager)
    AutoScrollViewPager ad_pager;
    /**
     * Container that receives one inflated row per comment. Rows only accumulate; the receiver
     * empties it before reloading from page 1.
     */
    @InjectView(R.id.listShopComm)
    LinearLayout linearLayout = null;//评价列表
    @InjectView(R.id.ydyh)
    LinearLayout ydyh = null;//预定优惠
    @InjectView(R.id.ydyh_con)
    LinearLayout ydyh_con = null;//预定内容
    @InjectView(R.id.shxq06)
    CircleImageView shxq06_view = null;//小当家头像
    @InjectView(R.id.listview)
    ListView listview;//积分商城列表

    @InjectView(R.id.shopCommMoreNoData)
    TextView shopCommMoreNoData_view = null;//没有数据显示
    /**
     * Null until the detail callback parses a response. The comment-list button, the evaluation
     * handler and the correction sheet all read it, and each of those is only wired or shown after
     * that callback runs.
     */
    private ShopDetailBean sdBean;
    @InjectView(R.id.taste_avg)
    TextView taste_avg_view = null;//口味
    @InjectView(R.id.environment_avg)
    TextView environment_avg_view = null;//环境
    @InjectView(R.id.shop_address)
    TextView shop_address_view = null;//店铺详细
    @InjectView(R.id.agenttext)
    TextView agenttext = null;//有无经纪人
    @InjectView(R.id.tsc)
    LinearLayout tsc = null;//商户特色列表
    @InjectView(R.id.tsc_con)
    LinearLayout tsc_con = null;//商户特色列表
    @InjectView(R.id.shopListDetailFaciLityList)
    LinearLayout shopListDetailFaciLityList_view = null;//设备设施
    @InjectView(R.id.facilityList)
    CustomGridView gridView = null;
    @InjectView(R.id.shop_cx)
    TextView shop_cx = null;//菜系
    private ShopCommBean scBean;
    @InjectView(R.id.count)
    TextView count_view = null;//评价个数
    @InjectView(R.id.shopCommMore)
    TextView shopCommMore = null;//更多
    @InjectView(R.id.avg_price)
    TextView avg_price_view = null;//平均价格
    @InjectView(R.id.true_name)
    TextView true_name_view = null;//小当家姓名
    @InjectView(R.id.yudingbutton)
    Button yudingbutton = null;//预约小当家
    @InjectView(R.id.circleProgressBar)
    ProgressBar circleProgressBar = null;//转圈
    @InjectView(R.id.shopListDetailViewFlow)
    FrameLayout shopListDetailViewFlow_view = null;
    /**
     * Total comment count, as the string from the last comment response. shopCommMoreListner
     * parses it, and the more button is shown only after a response whose count parsed above zero.
     */
    private String count = null;//评论个数

    /**
     * One-based number of the comment page most recently requested. shopCommMoreListner increments
     * it, and the comment-added broadcast resets it to 1.
     */
    private int page = 1;
    /**
     * Page size sent to the server as a string and also parsed for the paging checks. With "1",
     * each request returns a single comment, so a count of 3 needs pages 1, 2 and 3.
     */
    private String onepage = "1";
    /**
     * Index of the indicator image last highlighted by the activity's own onPageSelected, so the
     * next selection can restore it.
     */
    private int circleListFlag = 0;
    private LinearLayout ShopListDetailCircleList_view;
    /**
     * Favourite flag. It holds "1" or "0" as received from the detail response, is updated by the
     * favourite callback, and is passed to the comment list.
     */
    private String isfav = null;
    private MallAdapter mallAdapter;
    private Dialog dialog;
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * Pixel edge length used for every picture slot in the comment picture rows. initBase computes
     * it from the screen width.
     */
    private int typeLayWidth = 0;

    @InjectView(R.id.vip_tipe)
    ImageView vip_tipe = null;//是否是VIP、代充值
    @InjectView(R.id.evaluation)
    LinearLayout evaluation = null;//评价
    @InjectView(R.id.orderfood)
    RelativeLayout orderfood = null;//点餐
    @InjectView(R.id.phone)
    ImageView phone = null;// 拨打电话

    @InjectView(R.id.error)
    LinearLayout error = null;// 资料纠错

    private Button dialog_Cal_button;
    private TextView close_door, map_error, message_error, repeat, other;
    @InjectView(R.id.xdj_lay)
    LinearLayout xdj_lay = null;// 小当家
    @InjectView(R.id.livelist)
    CustomGridView liveGrid = null;// 直播列表
    private LiveVideoGridAdapter mLiveVideoGridAdapter;

    private List<String> tsimg_list;//特色图片列表
    public static boolean IS_VIDEO_ONLINE = true;
    @InjectView(R.id.live_lay)
    LinearLayout live_lay = null;// 直播布局

    @InjectView(R.id.mall_lay)
    LinearLayout mall_lay = null;// 积分商城布局


    /**
     * Becomes true only in the IM connect onSuccess callback. LiveVideoOnClick reads it to decide
     * whether shop_id and shop_name go to the player.
     */
    private boolean isRyToken = false;

    /**
     * 初始化操作
     */
    private void initBase() {
        // Converts the screen width to dp, takes off 20, splits the rest into four columns and
        // takes 10 off each, then converts back to pixels. Example: a 360 dp screen gives (360 -
        // 20) / 4 - 10 = 75 dp per picture. The division is integer division, so remainders are
        // dropped.
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int w = DisplayUtil.px2dip(this, width);
        int temp_w = ((w - 20) / 4) - 10;

        typeLayWidth = DisplayUtil.dip2px(this, temp_w);
        System.out.println("宽度：" + temp_w);

        // Registers this instance with the application's activity manager under the fixed key
        // "ShopListDetailActivity".
        EvradorApplication.activityManager.putActivity("ShopListDetailActivity", this);
        //注册接收器
        sldreciver = new ShopListDetailReciver();
        // The receiver listens for the comment-added and login actions. It is registered here and
        // unregistered in onDestroy, so those two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrador.client.android.comment.add.action");
        filter.addAction("com.evrador.client.android.login.action");
        registerReceiver(sldreciver, filter);
    }

    /**
     * 评论列表跳转
     */
    @OnClick(R.id.pinglun)
    void pinglunListener() {
        // Opens the full comment list and passes the shop's identity both as separate extras and
        // as the whole ShopDetailBean. It reads sdBean fields directly. pinglun is made visible
        // only by the comment callback, and the detail callback starts that callback after sdBean
        // has been assigned.
        Intent intent = new Intent(this, CommentListActivity.class);
        intent.putExtra("shop_id", shop_id);
        intent.putExtra("shop_name", shop_name);
        intent.putExtra("isfav", isfav);
        intent.putExtra("agent_id", agent_id);
        intent.putExtra("shopaddress", sdBean.shop_address);
        intent.putExtra("shopcook", sdBean.cook_name);
        intent.putExtra("shopzone", sdBean.zone_name);
        intent.putExtra("shopphone", sdBean.shop_tel);

        Bundle bundle = new Bundle();
        bundle.putSerializable("ShopBean", sdBean);
        intent.putExtras(bundle);
        startActivity(intent);
        new AminActivity(this).EnderOutNullActivity();
    }

    /**
     * 商户评论更多
     */
    @OnClick(R.id.shopCommMore)
    void shopCommMoreListner() {
        // Shows the spinner, advances to the next page and hides the more button once the page
        // just requested covers the total. Example: count "3" and onepage "1". The first tap makes
        // page 2, and since 2 is less than 3 the button stays. The second tap makes page 3, and 3
        // >= 3 hides the button and the spinner. Page 3 is still requested.
        circleProgressBar.setVisibility(View.VISIBLE);
        page++;
        int countnum = Integer.parseInt(count);
        int onepagenum = Integer.parseInt(onepage);
        if ((page * onepagenum) >= countnum) {
            shopCommMore.setVisibility(View.GONE);
            circleProgressBar.setVisibility(View.GONE);
        }
        // The new page's rows are appended to linearLayout below the rows already shown. The
        // comment callback also recomputes the button's visibility with the same comparison.
        getShopComm();
    }

    @OnClick(R.id.orderfood)
    void orderfoodListener() {
        // The extra key here is "shopid", unlike the "shop_id" key used for the other screens
        // started from this activity.
        Intent intent = new Intent(this, OrderFoodActivity.class);
        intent.putExtra("shopid", shop_id);
        startActivity(intent);
        new AminActivity(this).EnderActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. setContentView must come before inject so the views exist, and
        // initBase registers the receiver and sets the picture width. shop_id must be read before
        // getShop and getMall, because their request builders read it. inflater must be set before
        // the detail callback inflates its rows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list_detail);
        ButterKnife.inject(this);
        initBase();

        mSwipeBackLayout = getSwipeBackLayout();
        // Lets the user close the screen by swiping from the left edge through the swipe-back
        // layout.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        shop_id = getIntent().getStringExtra("shop_id");
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getShop();
        getMall();
        initLoginLC();
        Utils.initSystemBar(this);
    }

    /**
     * 向当家提问
     */
    public void toAdvance(View v) {
        // Opens the screen for asking the shop a question. A second tap that arrives too soon
        // after the first only triggers the quick-click notice.
        if (PreventContinuousClick.isFastDoubleClick()) {
            Utils.quickClick(this);
        } else {

            Intent intent = new Intent();
            intent.putExtra("shop_id", shop_id);
            intent.putExtra("shop_name", shop_name);
            intent.setClass(this, ShopListAdvanceActivity.class);
            startActivity(intent);
            new AminActivity(this).EnderOutNullActivity();
        }
    }

    /**
     * 获取商户详细信息
     */
    public void getShop() {

        // Creates the loading dialog and keeps it in dialog. The detail callback does not close it
        // on success; the comment callback and the mall callback do, and the detail ErrorData does
        // too.
        dialog = LoadDialog.createProgressDialog(this, R.string.data_loading, 1);//加载框
        // Builds the detail request with this activity and its callback, then hands it to the
        // shared thread pool, so the response arrives later in GetDetailCallBackListener.
        TNTHttpRequest request = new TNTHttpRequest("http://api.shopapp.example/v1/Shop/getshop", getData(), new GetDetailCallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("shop_id", shop_id));
        return Data;
    }

    /**
     * 商户详细页面获取商户评价
     */
    public void getShopComm() {

        // Requests the comment page given by the current page and onepage, which are read when
        // getCommData runs. Results go to GetCommCallBackListener.
        TNTHttpRequest request = new TNTHttpRequest("http://api.shopapp.example/v1/Shop/listshopcomm", getCommData(), new GetCommCallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getCommData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("page", String.valueOf(page)));
        Data.add(new BasicNameValuePair("onepage", onepage));
        Data.add(new BasicNameValuePair("shop_id", shop_id));
        return Data;
    }

    /**
     * @param v 商户收藏
     */
    public void shopListDetailCollect(View v) {
        /* 获取参数*/
        Map<String, String> params = new HashMap<String, String>();
        // Sends the favourite toggle for this shop and agent; the server decides whether the shop
        // is added or removed. On stat "0", a null fav_id means the favourite was removed and a
        // fav_id means it was added, and the star icon and isfav follow. Any other stat shows the
        // server's msg. A body that is not valid JSON is only printed.
        params.put("shop_id", shop_id);
        params.put("agent_id", agent_id);
        NewsRequestUtils.userAddFavShop(params, (EvradorApplication) getApplication(), new RequestRunnable.RequestCallbackListener() {
            @Override
            public void onRequestSuccess(String url, String result) {
                try {
                    /* Toast提示 */
                    JSONObject dataJson = new JSONObject(result);
                    String stat = dataJson.getString("stat");
                    String msg = dataJson.getString("msg");
                    if (stat.equals("0")) {
                        if (dataJson.isNull("fav_id")) {
                            Toast.makeText(ShopListDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                            shopListDetailCollectStar_view.setImageResource(R.drawable.yhxq0002);
                            isfav = "0";
                        } else {
                            Toast.makeText(ShopListDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            shopListDetailCollectStar_view.setImageResource(R.drawable.yhxq325);
                            isfav = "1";
                        }
                    } else {
                        Toast.makeText(ShopListDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param v 直接拨打商户电话
     */
    public void shopListDetailCallTel(View v) {

        // Wraps the single phone number in an array so the dialog can show it as a one-item list.
        final String[] shopTelString = {tel};
        /* 拨打电话 */
        AlertDialog.Builder builder = new AlertDialog.Builder(ShopListDetailActivity.this);
        builder.setTitle("联系电话");
        builder.setItems(shopTelString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String s = shopTelString[which];
				// ACTION_CALL places the call without going through the dialer screen, which needs
				// the CALL_PHONE permission. The number comes from tel, which the detail callback
				// sets.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
				ShopListDetailActivity.this.startActivity(intent);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * @param v 返回
     */
    public void shopListDetailBack(View v) {
        /*结束当前Activity*/
        this.scrollToFinishActivity();
    }

    /**
     * @param ms 转换时间
     * @return
     */
    public String getdate(long ms) {
        // Formats a millisecond timestamp as year-month-day and 24-hour time in the device's
        // default time zone. A value of zero or less gives the current time instead. A new
        // formatter is made on each call.
        Date d = null;
        if (ms > 0)
            d = new Date(ms);
        else
            d = new Date();
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Restores the normal image on the indicator at circleListFlag, highlights the indicator at
     * the selected index, then records that index for the next change.
     */
    @Override
    public void onPageSelected(int arg0) {
        ((ImageView) ShopListDetailCircleList_view.getChildAt(circleListFlag)).setImageResource(R.drawable.wdzl01);
        ((ImageView) ShopListDetailCircleList_view.getChildAt(arg0)).setImageResource(R.drawable.wdzl02);
        circleListFlag = arg0;
    }

    /**
     * Unregisters the receiver that initBase registered before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
		/*取消接收器*/
        unregisterReceiver(sldreciver);
        super.onDestroy();
    }

    /**
     * 获取积分信息
     */
    private void getMall() {
        // Requests the first page of the shop's mall goods with a page size of 100, so one request
        // covers up to 100 items.
        TNTHttpRequest request = new TNTHttpRequest("http://api.shopapp.example/v1/Mall/listGoods", getMallData(), new GetMallCallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getMallData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("shop_id", shop_id));
        Data.add(new BasicNameValuePair("page", "1"));
        Data.add(new BasicNameValuePair("onepage", "100"));
        return Data;
    }

    /**
     * 获取直播账号
     */
    private void initLoginLC() {
        // Starts two independent requests: the live-stream account and an IM token. Their
        // responses can arrive in either order, and each leads to its own follow-up requests.
        TNTHttpRequest request = new TNTHttpRequest("http://api.shopapp.example/v1/Init/getLSAccount", null, new LCCallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);

        //融云获取Token
        TNTHttpRequest ryRequest = new TNTHttpRequest("http://api.shopapp.example/v1/Shop/getRYToken", getRYData(), new RYCallBackListener(), this, 0);
        // The token request sends the user id chosen by getRYData.
        ThreadPoolUtils.execute(ryRequest);
    }

    /**
     * 直播登录
     */
    private class LCCallBackListener extends TNTResult {
        /**
         * Unpacks the account from the response. It drops the first character of data, removes
         * every "EvradorV1" marker, Base64-decodes the rest and parses it as JSON into host,
         * account and password. It logs in only when a non-empty host is present. The handler then
         * requests the live list only when the login reports what == 0.
         */
        @Override
        public void Back(String result) {
            HostBean bean = JsonHelper.parseObject(result, HostBean.class);
            if (bean != null && bean.stat != null && bean.stat.equals("0")) {
                String temp = bean.data;
                temp = temp.substring(1, temp.length()).replaceAll("EvradorV1", "");
                HoseDecodebean hd = JsonHelper.parseObject(new String(Base64.decode(temp.getBytes(), Base64.DEFAULT)), HoseDecodebean.class);
                if (hd != null && hd.host != null && !hd.host.equals("")) {
                    // new Handler() with no arguments binds to the Looper of the thread running
                    // Back, so that thread must have one.
                    Business.getInstance().login(hd.host, hd.account, hd.pwd, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 0) {
                                getLiveList();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Uses the logged-in user's id when there is one. Otherwise it uses the device UUID with its
     * hyphens removed, so a 36-character UUID becomes 32 characters. The user-info provider in
     * initRYUser treats ids of 16 characters or more as guests without a lookup.
     */
    private List<BasicNameValuePair> getRYData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        if (Utils.isLogin(this)) {
            Data.add(new BasicNameValuePair("userid", EvradorApplication.mkp.user_id));
        } else {
            String uuid = Utils.getDeviceUUID(this).replaceAll("-", "");
            Data.add(new BasicNameValuePair("userid", uuid));
        }
        return Data;
    }

    /**
     * 融云Token回调 Token | userid
     */
    private class RYCallBackListener extends TNTResult {
        /**
         * On stat "0", connects the IM client with the returned token. Success sets isRyToken, and
         * an incorrect token or an error does nothing. initRYUser runs straight after connect is
         * called rather than in onSuccess, so the providers are installed whatever the connection
         * outcome.
         */
        @Override
        public void Back(String result) {
            RYTokenBean bean = JsonHelper.parseObject(result, RYTokenBean.class);
            if (bean != null && bean.stat != null && bean.stat.equals("0")) {
                System.out.println("获取token   ID：" + bean.userid);
                RongIM.connect(bean.token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        isRyToken = true;
                        System.out.println("聊天登录成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
                initRYUser();
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
        }
    }

    /**
     * 融云用户
     */
    private void initRYUser() {

        // Installs the provider the IM library asks for a user's name and avatar. Ids shorter than
        // 16 characters are looked up with a blocking HTTP POST that carries the shared session
        // cookie. Longer ids, non-2xx/3xx status codes, a non-zero stat and any exception all
        // produce a guest entry with no avatar.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                UserInfo user = null;
                if (userId.length() < 16) {
                    try {
                        HttpPost httpPost = new HttpPost("http://api.shopapp.example/v1/Gang/getPersonalInfo");
                        List<BasicNameValuePair> postDate = getInfoData(userId);
                        postDate.add(new BasicNameValuePair("sys_type", "android"));
                        httpPost.setEntity(new UrlEncodedFormEntity(postDate, "utf-8"));

                        // Reuses the session cookie shared with TNTHttpRequest and stores any new
                        // Set-Cookie value back into it, so both request paths keep one session.
                        if (TNTHttpRequest.JSESSIONID != null) {
                            httpPost.setHeader("Cookie", TNTHttpRequest.JSESSIONID);
                        }
                        HttpClient httpClient = SSLSocketFactoryEx.getNewHttpClient();
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        int statusCode = httpResponse.getStatusLine().getStatusCode();
                        // Accepts status codes 200 to 399 as success.
                        if (statusCode > 199 && statusCode < 400) {
                            String result = EntityUtils.toString(httpResponse.getEntity());
                            Header header = httpResponse.getFirstHeader("Set-Cookie");

                            if (header != null) {
                                TNTHttpRequest.JSESSIONID = header.getValue();
                            }
                            FriendPersionBean bean = JsonHelper.parseObject(result, FriendPersionBean.class);
                            // A null stat in the parsed bean throws inside the try block and ends
                            // in the catch branch, which also returns a guest entry.
                            if (bean != null && bean.stat.equals("0")) {
                                user = new UserInfo(userId, bean.nick_name, Uri.parse(bean.avatar));
                            } else {
                                user = new UserInfo(userId, "游客", null);
                            }
                        } else {
                            user = new UserInfo(userId, "游客", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        user = new UserInfo(userId, "游客", null);

                    }
                } else {
                    user = new UserInfo(userId, "游客", null);
                }
                return user;
            }
        }, true);

        // Reverse-geocodes the stored latitude and longitude. The response is wrapped in a
        // renderReverse callback, which LocalCallBackListener strips before parsing.
        String url = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location=" + EvradorApplication.mkp.latitude + "," + EvradorApplication.mkp.longitude + "&output=json&pois=1";

        DoHttpRequest request = new DoHttpRequest(url, null, new LocalCallBackListener(), this, 0, null);
        ThreadPoolUtils.execute(request);

    }

    private List<BasicNameValuePair> getInfoData(String userId) {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("user_id", userId));
        return Data;
    }

    /**
     * 直播列表
     */
    private void getLiveList() {
        // Runs only after the live-stream login handler receives what == 0. It requests the live
        // devices for this shop.
        TNTHttpRequest request = new TNTHttpRequest("http://api.shopapp.example/v1/Shop/deviceLiveList", getLiveVideoData(), new GetLiveListCallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getLiveVideoData() {

        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("shop_id", shop_id));

        return Data;
    }

    /**
     * 广播
     */
    private ShopListDetailReciver sldreciver;

    /**
     * Handles the two actions registered in initBase. A new comment empties the comment rows, goes
     * back to page 1 and reloads. A login disconnects the IM client and requests a new token,
     * which now carries the logged-in user id, so RYCallBackListener reconnects and installs the
     * providers again.
     */
    private class ShopListDetailReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.evrador.client.android.comment.add.action")) {
                linearLayout.removeAllViews();
                page = 1;
                getShopComm();
            } else if (intent.getAction().equals("com.evrador.client.android.login.action")) {

                RongIM.getInstance().disconnect();
                TNTHttpRequest ryRequest = new TNTHttpRequest("http://api.shopapp.example/v1/Shop/getRYToken", getRYData(), new RYCallBackListener(), ShopListDetailActivity.this, 0);
                ThreadPoolUtils.execute(ryRequest);
            }
        }
    }

    /**
     * 获取直播列表
     */
    private class GetLiveListCallBackListener extends TNTResult {


        /**
         * Shows the live section and fills the grid only for stat "0" with a non-empty list, and
         * hides the section otherwise. A response that fails to parse leaves the section's
         * visibility as it was.
         */
        @Override
        public void Back(String result) {

            LiveVideoListBean bean = JsonHelper.parseObject(result, LiveVideoListBean.class);
            if (bean != null) {
                if (bean.stat != null && bean.stat.equals("0")) {
                    if (bean.list != null && bean.list.size() > 0) {
                        live_lay.setVisibility(View.VISIBLE);
                        mLiveVideoGridAdapter = new LiveVideoGridAdapter(bean.list, ShopListDetailActivity.this);
                        liveGrid.setAdapter(mLiveVideoGridAdapter);
                        liveGrid.setOnItemClickListener(new LiveVideoOnClick());
                    } else {
                        live_lay.setVisibility(View.GONE);
                    }

                } else {
                    live_lay.setVisibility(View.GONE);
                }
            }
        }
    }

    private class LiveVideoOnClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The device id and the title are read from the tapped row's text views, not from the
            // adapter's list. Both branches start the player with the same extras, except that
            // shop_id and shop_name are added only once the IM connection has succeeded.
            TextView device_id = (TextView) view.findViewById(R.id.device_id);
            TextView live_name = (TextView) view.findViewById(R.id.live_name);
            if (isRyToken) {
                Intent intent = new Intent(ShopListDetailActivity.this, MediaPlayActivity.class);
                intent.putExtra("shop_id", shop_id);
                intent.putExtra("shop_name", shop_name);
                intent.putExtra("IS_VIDEO_ONLINE", true);
                intent.putExtra("device_id", device_id.getText().toString());
                intent.putExtra("MEDIA_TITLE", live_name.getText().toString());
                startActivity(intent);
                new AminActivity(ShopListDetailActivity.this).EnderActivity();
            } else {
                Intent intent = new Intent(ShopListDetailActivity.this, MediaPlayActivity.class);
                intent.putExtra("IS_VIDEO_ONLINE", true);
                intent.putExtra("device_id", device_id.getText().toString());
                intent.putExtra("MEDIA_TITLE", live_name.getText().toString());
                startActivity(intent);
                new AminActivity(ShopListDetailActivity.this).EnderActivity();
            }

        }
    }


    /**
     * 详细信息回调函数
     */
    private class GetDetailCallBackListener extends TNTResult {

        @SuppressLint("NewApi")
        @Override
        public void Back(String result) {
            // Stores the parsed bean in sdBean. Any bean that parses starts the first comment page
            // request, even one whose stat is not "0". The fields and handlers below are only
            // filled when stat is "0".
            super.Back(result);
            sdBean = JsonHelper.parseObject(result, ShopDetailBean.class);
            if (sdBean != null) {

                getShopComm();//  商户评论

                if (sdBean.stat != null && sdBean.stat.equals("0")) {

                    shop_name = sdBean.shop_name;
                    // Sets tel, which the phone text and the call dialog both read.
                    tel = sdBean.shop_tel;
                    agent_id = sdBean.agent_id;
                    if (sdBean.views != null && !sdBean.views.equals("")) {
                        gz.setText(sdBean.views);
                    }
                    if (sdBean.shop_order_count != null && !sdBean.shop_order_count.equals("")) {
                        dz.setText(sdBean.shop_order_count);
                    }

                    shop_cx.setText(sdBean.cook_name);//菜系

                    yuding_top_text.setText(shop_name);//预订-商户名称
                    shop_yysj.setText(sdBean.shop_hours);//营业时间
                    shop_shlx.setText(sdBean.shop_suitable_type_name);//适合类型
                    shop_address_view.setText(sdBean.shop_address);

                    avg_price_view.setText(sdBean.avg_price);//平均价格
                    // Shows the rebate row only when the rebate text has a length, is not blank
                    // after trimming and is not the placeholder string; otherwise the row is
                    // hidden.
                    if (sdBean.rebate != null && sdBean.rebate.length() > 0 && !sdBean.rebate.trim().equals("") && !sdBean.rebate.equals("暂无")) {
                        shopListDetailRebateLayout_view.setVisibility(View.VISIBLE);
                        rebate_view.setText(sdBean.rebate);//优惠
                    } else {
                        shopListDetailRebateLayout_view.setVisibility(View.GONE);
                    }

                    service_avg_view.setText(sdBean.service_avg);//服务
                    taste_avg_view.setText(sdBean.taste_avg);//口味
                    all_num.setText(sdBean.total_avg);//百分比
                    environment_avg_view.setText(sdBean.environment_avg);//环境
                    shop_tel_view.setText(tel);//商户电话

                    // A non-empty agent phone swaps the direct-call icon for the booking button.
                    // Without one, the call icon shows and the no-agent message replaces the agent
                    // text.
                    if (sdBean.agent_tel != null && !sdBean.agent_tel.equals("")) {
                        phone.setVisibility(View.GONE);
                        yudingbutton.setVisibility(View.VISIBLE);
                    } else {
                        phone.setVisibility(View.VISIBLE);
                        yudingbutton.setVisibility(View.GONE);
                        agenttext.setText("本店暂无小当家服务");//无当家服务
                    }
                    //存在预存款
                    if (sdBean.balance != null && !sdBean.balance.equals("") && Float.valueOf(sdBean.balance) > 0) {
                        // The VIP mark appears only when the balance string parses as a float
                        // above zero.
                        vip_tipe.setVisibility(View.VISIBLE);
                    } else {
                        vip_tipe.setVisibility(View.GONE);
                    }

                    ImageViewAware iva = new ImageViewAware(shxq06_view);
                    EvradorApplication.imageLoader.displayImage(sdBean.agent_user_pic, iva, Constant.head_options);

                    true_name_view.setText(sdBean.true_name);//小当家姓名
                    reply_percent_view.setText(sdBean.reply_percent);//回复率
                    deal_percent_view.setText(sdBean.deal_percent);//成交率
                    motto_view.setText(sdBean.motto);//签名

                    // isfav is copied even when null. Only "1" and "0" change the star image; any
                    // other value leaves the image the layout started with.
                    isfav = sdBean.isfav;
                    if (sdBean.isfav != null) {
                        if (sdBean.isfav.equals("1")) {
                            shopListDetailCollectStar_view.setImageResource(R.drawable.yhxq325);
                        } else if (sdBean.isfav.equals("0")) {
                            shopListDetailCollectStar_view.setImageResource(R.drawable.yhxq0002);
                        }
                    }

                    // Adds one inflated row to ydyh_con for each recommendation, with its content
                    // text. Certain class_id values set a short label. Any other id leaves the
                    // label as the layout defines it.
                    if (sdBean.recomm_list != null && sdBean.recomm_list.size() > 0) {
                        ydyh.setVisibility(View.VISIBLE);
                        for (RecommList recomm : sdBean.recomm_list) {
                            View view = inflater.inflate(R.layout.shop_book, null);
                            TextView yd_img = (TextView) view.findViewById(R.id.yd_img);
                            TextView yd_text = (TextView) view.findViewById(R.id.yd_text);
                            yd_text.setText(recomm.content);
                            if (recomm.class_id.equals("42")) {
                                yd_img.setText("赠");
                            } else if (recomm.class_id.equals("44")) {
                                yd_img.setText("折");
                            } else if (recomm.class_id.equals("45")) {
                                yd_img.setText("惠");
                            } else if (recomm.class_id.equals("46")) {
                                yd_img.setText("特价");
                            } else if (recomm.class_id.equals("47")) {
                                yd_img.setText("返");
                            } else if (recomm.class_id.equals("48")) {
                                yd_img.setText("免");
                            }
                            ydyh_con.addView(view);
                        }
                    }

                    // Builds one carousel page and one indicator per logo URL, and highlights only
                    // the first indicator. With no logos, a single page shows a bundled image with
                    // its indicator highlighted. imageViewList is rebuilt here in page order, so
                    // index i always matches page i in AdPageChangeListener.
                    List<View> views = new ArrayList<View>();
                    imageViewList = new ArrayList<View>();
                    if (sdBean.shop_logo_list != null && sdBean.shop_logo_list.size() > 0) {
                        for (int i = 0; i < sdBean.shop_logo_list.size(); i++) {
                            View ad_view = inflater.inflate(R.layout.shop_ad_img, null);

                            ImageView adimg = (ImageView) ad_view.findViewById(R.id.adimg);
                            ImageViewAware ivaimg = new ImageViewAware(adimg);
                            EvradorApplication.imageLoader.displayImage(sdBean.shop_logo_list.get(i).toString(), ivaimg);
                            views.add(ad_view);

                            //标记
                            View ad_mark = inflater.inflate(R.layout.shop_ad_img_mark, null);
                            ImageView imgmark = (ImageView) ad_mark.findViewById(R.id.imgmark);
                            if (i == 0) {
                                imgmark.setImageResource(R.drawable.img_mark_show);
                            }
                            imageViewList.add(ad_mark);
                            adimg_mark.addView(ad_mark);
                        }
                    } else {
                        View ad_view = inflater.inflate(R.layout.shop_ad_img, null);
                        ImageView adimgtt = (ImageView) ad_view.findViewById(R.id.adimg);
                        adimgtt.setImageResource(R.drawable.shxq110);
                        views.add(ad_view);
                        //标记
                        View ad_mark = inflater.inflate(R.layout.shop_ad_img_mark, null);
                        ImageView imgmark = (ImageView) ad_mark.findViewById(R.id.imgmark);
                        imgmark.setImageResource(R.drawable.img_mark_show);
                        imageViewList.add(ad_mark);
                        adimg_mark.addView(ad_mark);
                    }

                    ad_pager.setAdapter(new ImageAdapter(views));
                    // Moves to the next page every 4000 ms once startAutoScroll runs. The swipe
                    // scroll duration factor is set to 2 and border animation is turned on.
                    ad_pager.setInterval(4000);
                    ad_pager.setSwipeScrollDurationFactor(2);
                    ad_pager.setBorderAnimation(true);
                    ad_pager.setOnPageChangeListener(new AdPageChangeListener());
                    ad_pager.startAutoScroll();

                    if (sdBean.shop_meal_list != null && sdBean.shop_meal_list.size() > 0) {
                        // Keeps the meal URL list so PhotoViewListener can pass the whole set to
                        // the viewer.
                        tsimg_list = sdBean.shop_meal_list;
                        tsc.setVisibility(View.VISIBLE);
                        for (int i = 0; i < sdBean.shop_meal_list.size(); i++) {
                            View ts_view = inflater.inflate(R.layout.feature_img, null);
                            ImageView tsimg = (ImageView) ts_view.findViewById(R.id.featureimg);
                            TextView imgurl = (TextView) ts_view.findViewById(R.id.imgurl);
                            // Each tile stores its own URL in the imgurl text view, and the click
                            // handler reads it back from there.
                            imgurl.setText(sdBean.shop_meal_list.get(i).toString());
                            ts_view.setOnClickListener(new PhotoViewListener());
                            ImageViewAware ts = new ImageViewAware(tsimg);
                            EvradorApplication.imageLoader.displayImage(sdBean.shop_meal_list.get(i).toString(), ts);
                            tsc_con.addView(ts_view);
                        }
                    }

                    // Shows the facility grid only when the list has entries, with one cell per
                    // facility string.
                    if (sdBean.shop_facility_list != null && sdBean.shop_facility_list.size() > 0) {
                        shopListDetailFaciLityList_view.setVisibility(View.VISIBLE);
                        gridView.setAdapter(new GridViewAdapter(ShopListDetailActivity.this, sdBean.shop_facility_list));
                    }

                    // With an agent phone, tapping the agent card opens the merchant screen for
                    // agent_id. Without one, the card is hidden.
                    if (sdBean.agent_tel != null && !sdBean.agent_tel.equals("")) {
                        xdj_lay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ShopListDetailActivity.this, MerchantActivity.class);
                                intent.putExtra("merchant_id", agent_id);
                                intent.putExtra("shop_id", shop_id);
                                startActivity(intent);
                                new AminActivity(ShopListDetailActivity.this).EnderOutNullActivity();
                            }
                        });
                    } else {
                        xdj_lay.setVisibility(View.GONE);
                    }
                    //评论跳转
                    evaluation.setOnClickListener(new View.OnClickListener() {
                        // Writing a comment requires a login. Logged-in users get the comment
                        // screen with the whole shop bean, and others are sent to the login
                        // screen.
                        @Override
                        public void onClick(View v) {
                            if (Utils.isLogin(ShopListDetailActivity.this)) {
                                Intent intent = new Intent(ShopListDetailActivity.this, CommentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ShopBean", sdBean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                new AminActivity(ShopListDetailActivity.this).EnderOutNullActivity();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(ShopListDetailActivity.this, UserLoginActivity.class);
                                startActivity(intent);
                                new AminActivity(ShopListDetailActivity.this).EnderOutNullActivity();
                            }
                        }
                    });
                    // The correction sheet also requires a login. It is wired only on a stat "0"
                    // response, so sdBean is set whenever the sheet is built.
                    error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isLogin(ShopListDetailActivity.this)) {
                                creatBottomView();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(ShopListDetailActivity.this, UserLoginActivity.class);
                                startActivity(intent);
                                new AminActivity(ShopListDetailActivity.this).EnderOutNullActivity();
                            }
                        }
                    });

                }
            }
        }

        /**
         * Closes the loading dialog when the detail request fails, since the comment callback that
         * would otherwise close it is never triggered.
         */
        @Override
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);
        }

    }


    /**
     * Receives the reverse-geocoding response and, on success, installs the location provider the
     * chat uses when the user shares a location.
     */
    private class LocalCallBackListener implements DoHttpRequest.CallbackListener {

        @Override
        public void callBack(final String result) {

            FriendWZBean bean;
            // Expects the JSONP form renderReverse&&renderReverse({...}). It cuts off the last
            // character, the closing parenthesis, then removes the prefix, which leaves just {...}
            // for the JSON parser. A bean without a result stops here and installs no provider.
            if (result != null && result.length() > 0 && result.contains("renderReverse&&renderReverse")) {
                String obj = result.substring(0, result.length() - 1);
                obj = obj.replace("renderReverse&&renderReverse(", "");
                bean = JsonHelper.parseObject(obj, FriendWZBean.class);
                if (bean == null || bean.result == null) {
                    return;
                }

                // The provider answers from the stored coordinates and the formatted address of
                // this one geocoding response, so later moves are not reflected until geocoding
                // runs again.
                RongIM.setLocationProvider(new RongIM.LocationProvider() {
                    @Override
                    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {

                        // Builds a static map image URI centred on longitude,latitude, with %s
                        // slots that the next line fills with a width of 300, a height of 200 and
                        // the marker coordinates.
                        Uri uri = Uri.parse("http://api.map.baidu.com/staticimage?" + "center=" + EvradorApplication.mkp.longitude + "," + EvradorApplication.mkp.latitude + "&width=%s&height=%s&zoom=12&markers=%s,%s");
                        uri = Uri.parse(String.format(uri.toString(), "300", "200", EvradorApplication.mkp.longitude, EvradorApplication.mkp.latitude));
                        LocationMessage locationMessage = LocationMessage.obtain(
                                EvradorApplication.mkp.getLatitude(),
                                EvradorApplication.mkp.getLongitude(),
                                bean.result.formatted_address,
                                uri);

                        locationCallback.onSuccess(locationMessage);
                    }
                });
            }
        }
    }

    /**
     * Indicator views for the logo carousel, one per page in page order. The detail callback fills
     * it and AdPageChangeListener reads it.
     */
    private List<View> imageViewList;

    /**
     * 广告图片
     */
    private class AdPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Highlights the indicator for the selected page.
         */
        @Override
        public void onPageSelected(int arg0) {
            // Resets every indicator to the normal image, then highlights only the selected one.
            // Example: with three logos and page 2 selected, indicators 0 to 2 are reset and then
            // indicator 2 is set to the shown image.
            for (View v : imageViewList) {
                ((ImageView) v.findViewById(R.id.imgmark)).setImageResource(R.drawable.img_mark);
            }
            ((ImageView) imageViewList.get(arg0).findViewById(R.id.imgmark)).setImageResource(R.drawable.img_mark_show);
        }

    }

    /**
     * 设备设施列表适配器
     */
    private class GridViewAdapter extends BaseAdapter {
        /**
         * Backs the facility grid. It reports one cell per string, getItem and getItemId both
         * return the position itself, and getView inflates a fresh cell on every call instead of
         * reusing convertView.
         */
        private Context context;
        private List<String> text;

        public GridViewAdapter(Context context, List<String> text) {
            this.context = context;
            this.text = text;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return text.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String facilityText = text.get(position);

            // Inflates through the activity's own getLayoutInflater, not through the stored
            // context.
            ViewGroup group = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_shop_list_detail_facility_list, null);
            TextView textView = (TextView) group.findViewById(R.id.facilityText);
            textView.setText(facilityText);
            return group;
        }

    }

    /**
     * 评价列表回调函数
     */
    private class GetCommCallBackListener extends TNTResult {

        @Override
        public void Back(String result) {
            // Closes the loading dialog from getShop. On a successful detail load this callback is
            // what closes it, because the first comment request starts there.
            LoadDialog.dissmis(dialog);
            super.Back(result);

            circleProgressBar.setVisibility(View.GONE);
            scBean = JsonHelper.parseObject(result, ShopCommBean.class);
            if (scBean != null && scBean.stat != null && scBean.stat.equals("0")) {
                // count is replaced by each stat "0" response before the check below, so
                // shopCommMoreListner always parses the latest total.
                count = scBean.count;
                // A count that is missing, empty or not above zero hides the comment section
                // instead of adding rows.
                if (count != null && !count.equals("") && Integer.valueOf(count) > 0) {

                    count_view.setText(count);
                    int intCount = Integer.parseInt(count);
                    if (intCount == 0) {
                        shopCommMoreNoData_view.setVisibility(View.VISIBLE);
                    }

                    // Shows the more button while pages requested times page size is still below
                    // the total. Example: count 5, page 2, onepage "1" gives 2 < 5, so the button
                    // stays visible.
                    shopCommMore.setVisibility(page * Integer.parseInt(onepage) < intCount ? View.VISIBLE : View.GONE);
                    circleProgressBar.setVisibility(View.GONE);
                    for (CommBean bean : scBean.list) {
                        LayoutInflater inflater = getLayoutInflater();
                        View view = inflater.inflate(R.layout.activity_shop_list_detail_shopcomm, null);
                        TextView user_name_view = (TextView) view.findViewById(R.id.user_name);
                        user_name_view.setText(bean.user_name);
                        TextView content_view = (TextView) view.findViewById(R.id.content);

                        // Initialises the smiley parser before every row, then converts the
                        // comment text through addSmileySpans.
                        SmileyParser.init(ShopListDetailActivity.this);
                        SmileyParser parser = SmileyParser.getInstance();
                        content_view.setText(parser.addSmileySpans(bean.content));
                        if (bean.addtime != null && !bean.addtime.trim().equals("")) {
                            // addtime is in seconds, so it is multiplied by 1000 before getdate
                            // formats it.
                            String shopListDetailAddTime = getdate(Long.parseLong(bean.addtime) * 1000);
                            TextView replytime_view = (TextView) view.findViewById(R.id.replytime);//回复时间
                            replytime_view.setText(shopListDetailAddTime);
                        }
                        CircleImageView avatar_view = (CircleImageView) view.findViewById(R.id.avatar);//用户头像
                        ImageViewAware iva = new ImageViewAware(avatar_view);
                        EvradorApplication.imageLoader.displayImage(bean.avatar, iva, Constant.head_options);

                        LinearLayout userpic_lay = (LinearLayout) view.findViewById(R.id.userpic_lay);
                        if (bean.userpic != null && bean.userpic.size() > 0) {

                            View ts_view = null;
                            ImageView img2 = null;
                            ImageView img3 = null;
                            ImageView img4 = null;
                            ArrayList<String> imglist = new ArrayList<String>();
                            // Lays the comment's pictures out in rows of four. An index where i %
                            // 4 == 0 inflates a new row, sizes all four slots to typeLayWidth and
                            // fills the first slot. Indexes 1 to 3 fill the other slots of that
                            // row. Example: six pictures give row A with slots 1 to 4 and row B
                            // with slots 1 and 2, and row B's slots 3 and 4 keep their layout
                            // visibility.
                            for (int i = 0; i < bean.userpic.size(); i++) {

                                imglist.add(bean.userpic.get(i).pic_m);
                                if (i % 4 == 0) {

                                    ts_view = inflater.inflate(R.layout.pic_4, null);
                                    ImageView img1 = (ImageView) ts_view.findViewById(R.id.pic);
                                    img2 = (ImageView) ts_view.findViewById(R.id.pic_other);
                                    img3 = (ImageView) ts_view.findViewById(R.id.pic_other2);
                                    img4 = (ImageView) ts_view.findViewById(R.id.pic_other3);
                                    img1.setLayoutParams(new LinearLayout.LayoutParams(typeLayWidth, typeLayWidth));
                                    img2.setLayoutParams(new LinearLayout.LayoutParams(typeLayWidth, typeLayWidth));
                                    img3.setLayoutParams(new LinearLayout.LayoutParams(typeLayWidth, typeLayWidth));
                                    img4.setLayoutParams(new LinearLayout.LayoutParams(typeLayWidth, typeLayWidth));
                                    ImageViewAware iva1 = new ImageViewAware(img1);
                                    EvradorApplication.imageLoader.displayImage(bean.userpic.get(i).pic_m, iva1, Constant.img_r_options);
                                    img1.setVisibility(View.VISIBLE);
                                } else if (i % 4 == 1) {
                                    ImageViewAware iva1 = new ImageViewAware(img2);
                                    EvradorApplication.imageLoader.displayImage(bean.userpic.get(i).pic_m, iva1, Constant.img_r_options);
                                    img2.setVisibility(View.VISIBLE);
                                } else if (i % 4 == 2) {
                                    ImageViewAware iva1 = new ImageViewAware(img3);
                                    EvradorApplication.imageLoader.displayImage(bean.userpic.get(i).pic_m, iva1, Constant.img_r_options);
                                    img3.setVisibility(View.VISIBLE);
                                } else if (i % 4 == 3) {
                                    ImageViewAware iva1 = new ImageViewAware(img4);
                                    EvradorApplication.imageLoader.displayImage(bean.userpic.get(i).pic_m, iva1, Constant.img_r_options);
                                    img4.setVisibility(View.VISIBLE);
                                }

                                // A row is added to userpic_lay in the same pass that inflates it;
                                // the later slots fill views that are already attached.
                                if (i % 4 == 0 && ts_view != null) {
                                    userpic_lay.addView(ts_view);
                                }

                            }

                            userpic_lay.setVisibility(View.VISIBLE);
                        } else {
                            userpic_lay.setVisibility(View.GONE);
                        }

                        linearLayout.addView(view);
                        // The comment section becomes visible once at least one row has been
                        // added.
                        pinglun.setVisibility(View.VISIBLE);
                    }
                } else {
                    pinglun.setVisibility(View.GONE);
                }

            }
        }

        /**
         * On failure, closes the loading dialog and the paging spinner so neither stays on screen.
         */
        @Override
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);

            circleProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shop phone number. The detail callback sets it, and the call dialog reads it.
     */
    private String tel = null;

    /**
     * 特色菜点击事件
     */
    private class PhotoViewListener implements View.OnClickListener {
        // 图片放大事件监听器

        @Override
        public void onClick(View v) {
            // Reads the tapped tile's URL from its imgurl text view and opens the image viewer
            // with that URL plus the full meal list.
            TextView imgurl = (TextView) v.findViewById(R.id.imgurl);

            Intent intent = new Intent(ShopListDetailActivity.this, ImageVisibilityDialog.class);
            intent.putExtra("url", imgurl.getText().toString());
            intent.putStringArrayListExtra("urllist", (ArrayList<String>) tsimg_list);
            startActivity(intent);
        }

    }

    /**
     * 积分商城回调函数
     */
    private class GetMallCallBackListener extends TNTResult {

        @Override
        public void Back(String result) {
            // Closes the loading dialog too, so whichever callback arrives first, the mall
            // callback or the comment callback, removes it.
            LoadDialog.dissmis(dialog);
            super.Back(result);
            MallListBean bean = JsonHelper.parseObject(result, MallListBean.class);

            if (bean != null) {

                if (bean.stat != null && bean.stat.equals("0")) {
                    // Shows the mall section only for a non-empty list, and then sets the list's
                    // height from its rows after the adapter is attached.
                    if (bean.list != null && bean.list.size() > 0) {
                        mall_lay.setVisibility(View.VISIBLE);
                        mallList = new ArrayList<MallBean>();
                        mallList = bean.list;
                        mallAdapter = new MallAdapter(mallList, ShopListDetailActivity.this);
                        listview.setAdapter(mallAdapter);
                        Utils.setListViewHeightBasedOnChildren(listview, 0);

                    }
                } else {
                    // A non-zero stat shows the server message for 3000 ms. Concatenating with ""
                    // turns a null msg into the text "null".
                    CustomToast.showMessage(ShopListDetailActivity.this, bean.msg + "", 3000);
                }
            }
        }

        /**
         * On a failed mall request, closes the loading dialog and shows the generic result error
         * for 3000 ms.
         */
        @Override
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);
            CustomToast.showMessage(ShopListDetailActivity.this, R.string.result_error, 3000);
        }
    }

    private List<MallBean> mallList;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen through the swipe-back layout. The method returns false
        // for every key, the back key included.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 这里重写回退按钮的方法
                this.scrollToFinishActivity();
                break;
        }
        return false;
    }

    /**
     * Reports resume to the MobclickAgent analytics agent; onPause below reports the pause that
     * pairs with it.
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
     * 问题属性底层界面
     */
    private void creatBottomView() {
        // Shows the correction bottom sheet. Cancel dismisses it. The close, location, duplicate
        // and other options each ask for confirmation before calling their ErrorCorrection method
        // with the shop id. The message option opens the message-correction screen at once with
        // the shop's details.
        bottomDialog = BottomDialog.show(this, R.layout.bottom_error_view, true);
        dialog_Cal_button = (Button) bottomDialog.getView().findViewById(R.id.cal_button);
        dialog_Cal_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismissBottomView();
            }
        });
        close_door = (TextView) bottomDialog.getView().findViewById(R.id.close_door);
        close_door.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm dialog's negative button only dismisses it, and the positive button
                // dismisses it and then reports the shop as closed.
                AlertDialog.Builder builder = new AlertDialog.Builder(ShopListDetailActivity.this);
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
                        ec.CloseDoor(ShopListDetailActivity.this, sdBean.shop_id);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        map_error = (TextView) bottomDialog.getView().findViewById(R.id.map_error);
        map_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShopListDetailActivity.this);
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
                        ec.MapError(ShopListDetailActivity.this, sdBean.shop_id);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        // Unlike the other options, this one needs no confirmation and passes the shop's name,
        // address, cuisine, zone and phone on to the next screen.
        message_error = (TextView) bottomDialog.getView().findViewById(R.id.message_error);
        message_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //传递商户信息
                Intent intent = new Intent(ShopListDetailActivity.this, ErrorMessageActivity.class);
                intent.putExtra("shopid", sdBean.shop_id);
                intent.putExtra("shopaddress", sdBean.shop_address);
                intent.putExtra("shopcook", sdBean.cook_name);
                intent.putExtra("shopzone", sdBean.zone_name);
                intent.putExtra("shopphone", sdBean.shop_tel);
                intent.putExtra("shopname", sdBean.shop_name);
                startActivity(intent);
                new AminActivity(ShopListDetailActivity.this).EnderOutNullActivity();
            }
        });
        repeat = (TextView) bottomDialog.getView().findViewById(R.id.repeat);
        repeat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShopListDetailActivity.this);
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
                        ec.Repeat(ShopListDetailActivity.this, sdBean.shop_id);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        other = (TextView) bottomDialog.getView().findViewById(R.id.other);
        other.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShopListDetailActivity.this);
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
                        ec.Other(ShopListDetailActivity.this, sdBean.shop_id);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Holds the open bottom sheet so the cancel button can dismiss it. creatBottomView replaces it
     * each time the sheet is shown.
     */
    private BottomView bottomDialog;
}
