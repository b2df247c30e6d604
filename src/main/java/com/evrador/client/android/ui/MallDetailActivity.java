/*
 * Shows one mall item fetched by goods id and lets the user go on to buy it. onCreate sets the
 * layout, injects the views, sets up swipe-back and the Baidu map, then initData shows a loading
 * dialog and getMall sends the id on a thread pool. CallBackListener closes the dialog and parses
 * the reply into bean; on stat "0" with a list it calls setData, which fills the views, keeps the
 * fields that toMallBug forwards, and marks the shop on the map through setShopLL. The map view's
 * pause, resume and destroy calls follow the activity's own.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.MallDetailBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 商城商品详情
 */
public class MallDetailActivity extends SwipeBackActivity {
    private static final String TAG = "MallDetailActivity";

    /**
     * Created in initData and dismissed first thing in both callback paths, so it closes on any
     * reply or error.
     */
    private Dialog dialog;
    @InjectView(R.id.mallDetailPromCnt)
    TextView mallDetailPromCnt_view;
    @InjectView(R.id.mallDetailBaiduMap)
    MapView mapView;
    /**
     * Taken from mapView in initBase; setShopLL draws on it, so initBase must run before a reply
     * can arrive.
     */
    private BaiduMap baiduMap = null;
    private Handler customHandler = null;

    @InjectView(R.id.mallDetailIntroduce)
    TextView mallDetailIntroduce_view;
    @InjectView(R.id.mallDetailType)
    ImageView mallDetailType_view;
    @InjectView(R.id.mallDetailGoodsName)
    TextView mallDetailGoodsName_view;
    @InjectView(R.id.mallDetailSaveMoney)
    TextView mallDetailSaveMoney_view;
    @InjectView(R.id.mallDetailPicPath)
    ImageView mallDetailPicPath_view;
    @InjectView(R.id.mallDetailLimitInfo)
    TextView mallDetailLimitInfo_view;
    @InjectView(R.id.mallDetailContentIco)
    LinearLayout mallDetailContentIco_view;
    @InjectView(R.id.mallDetailShopName)
    TextView mallDetailShopName_view;
    @InjectView(R.id.mallDetailPromCntIco)
    LinearLayout mallDetailPromCntIco_view;
    @InjectView(R.id.mallDetailContent)
    TextView mallDetailContent_view;
    @InjectView(R.id.mallDetailPrice)
    TextView mallDetailPrice_view;
    @InjectView(R.id.mallDetailInfo)
    TextView mallDetailInfo_view;

    /**
     * These six fields are copied from the reply in setData and read by toMallBug; they stay null
     * until a successful reply.
     */
    private String goods_id = null;
    private String price = null;
    private String savemoney = null;
    private String shop_name = null;
    private String goods_name = null;
    private String introduce = null;

    /**
     * 实例化基础组件以及变量
     */
    private void initBase() {
        EvradorApplication.activityManager.putActivity("MallDetailActivity", this);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(1);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        // Must follow setContentView, because the views are looked up in the inflated layout, and
        // precede initBase, which uses mapView.
        ButterKnife.inject(this);
        initBase();
        initData();
    }

    /**
     * 初始化加载数据
     */
    private void initData() {
        // This local shadows the goods_id field, which stays null until setData; a missing extra
        // is passed on as a null id.
        String goods_id = getIntent().getStringExtra("goods_id");
        dialog = LoadDialog.createProgressDialog(MallDetailActivity.this, R.string.data_loading, 1);
        getMall(goods_id);
    }

    /**
     * 获取商品详情
     */
    public void getMall(String id) {
        // ThreadPoolUtils.execute hands the request to a pool, so getMall returns before the
        // reply, which comes back through CallBackListener.
        TNTHttpRequest request = new TNTHttpRequest("http://ajson.app.example/v1/Mall/getGoods", getData(id), new CallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getData(String id) {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("goods_id", id));
        return Data;
    }

    /**
     * 处理返回数据
     */
    private void setData() {
        // Assumes bean and bean.list are non-null, which the callback checks before calling.
        goods_id = bean.list.goods_id;
        goods_name = bean.list.goods_name;
        price = bean.list.price;
        introduce = bean.list.introduce;
        savemoney = bean.list.savemoney;
        shop_name = bean.list.shop_name;

        EvradorApplication.imageLoader.displayImage(bean.list.pic_path, mallDetailPicPath_view);
        // A null or non-numeric type throws here, before any text view is filled; values other
        // than 1, 2 and 3 leave the icon as laid out.
        int intType = Integer.parseInt(bean.list.type);
        if (intType == 1) {
            mallDetailType_view.setImageResource(R.drawable.msmall00);
        } else if (intType == 2) {
            mallDetailType_view.setImageResource(R.drawable.msmall);
        } else if (intType == 3) {
            mallDetailType_view.setImageResource(R.drawable.msmall2);
        }
        mallDetailPrice_view.setText(price);
        mallDetailSaveMoney_view.setText(savemoney);
        mallDetailGoodsName_view.setText(goods_name);
        mallDetailLimitInfo_view.setText(bean.list.limit_info);
        mallDetailIntroduce_view.setText(introduce);
        // Hides the whole promotion row when prom_cnt is null, empty or only whitespace; for
        // example "  " trims to length 0 and hides it. The equals("") test matches the same cases
        // as the length test.
        if (bean.list.prom_cnt == null || bean.list.prom_cnt.trim().length() == 0 || bean.list.prom_cnt.trim().equals("")) {
            mallDetailPromCntIco_view.setVisibility(View.GONE);
        } else {
            mallDetailPromCnt_view.setText(bean.list.prom_cnt);
        }
        mallDetailInfo_view.setText(bean.list.info);
        // Same rule for the content row: blank content hides the row, otherwise the text is shown.
        if (bean.list.content == null || bean.list.content.trim().length() == 0 || bean.list.content.trim().equals("")) {
            mallDetailContentIco_view.setVisibility(View.GONE);
        } else {
            mallDetailContent_view.setText(bean.list.content);
        }

        mallDetailShopName_view.setText(shop_name);
        // Runs last, so a bad coordinate fails only after every text view is already filled.
        setShopLL(bean.list.shop_lat, bean.list.shop_lng);
    }

    /**
     * 根据经纬度设置商家位置
     */
    private void setShopLL(String shop_lat, String shop_lng) {
        // Double.valueOf throws on a null or non-numeric coordinate. The map is centred on the
        // point at zoom 18, then a marker is added at the same point.
        LatLng cenpt = new LatLng(Double.valueOf(shop_lat), Double.valueOf(shop_lng));
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(18f)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
        LatLng point = new LatLng(Double.valueOf(shop_lat), Double.valueOf(shop_lng));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        OverlayOptions option = new MarkerOptions()
                .position(point).icon(bitmap);
        baiduMap.addOverlay(option);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map's resources after the activity's own destroy.
        mapView.onDestroy();
    }

    public void mallDetailBack(View view) {
        scrollToFinishActivity();
    }

    /**
     * A fast repeated tap only goes to Utils.quickClick. Otherwise a logged-in user gets
     * MallBugActivity with the five item extras, and anyone else gets the login screen; before a
     * successful reply those extras are null.
     */
    public void toMallBug(View view) {
        if (PreventContinuousClick.isFastDoubleClick()) {
            Utils.quickClick(this);
        } else {
            if (Utils.isLogin(MallDetailActivity.this)) {
                Intent intent = new Intent();
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("price", price);
                intent.putExtra("savemoney", savemoney);
                intent.putExtra("goods_name", goods_name);
                intent.putExtra("introduce", introduce);
                intent.setClass(MallDetailActivity.this, MallBugActivity.class);
                startActivity(intent);
                // Applies the shared transition right after either startActivity call.
                new AminActivity(this).EnderOutNullActivity();
            } else {
                Intent intent = new Intent();
                intent.setClass(MallDetailActivity.this, UserLoginActivity.class);
                startActivity(intent);
                new AminActivity(this).EnderOutNullActivity();
            }
        }
    }

    /**
     * Handles the reply to getMall. A null parse result shows nothing; a stat other than "0", or a
     * missing list, shows the server's msg for 3000 ms.
     */
    private class CallBackListener extends TNTResult {
        public void Back(String result) {
            LoadDialog.dissmis(dialog);
            // The super call comes after the dialog is dismissed and before parsing, so the dialog
            // closes even if parsing fails.
            super.Back(result);
            bean = (MallDetailBean) JsonHelper.parseObject(result, MallDetailBean.class);
            if (bean != null) {
                if (bean.stat != null && bean.stat.equals("0")) {
                    if (bean.list != null) {
                        setData();
                    } else {
                        CustomToast.showMessage(MallDetailActivity.this, bean.msg, 3000);
                    }
                } else {
                    CustomToast.showMessage(MallDetailActivity.this, bean.msg, 3000);
                }
            }

        }

        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);
            // On a failed request only a fixed error text is shown; bean and the views are left as
            // they were.
            CustomToast.showMessage(MallDetailActivity.this, R.string.result_error, 3000);
        }
    }

    /**
     * Written by the callback and read by setData, which relies on it being set first.
     */
    private MallDetailBean bean;

    @Override
    protected void onPause() {
        super.onPause();
        // The map is paused alongside the analytics session, matching the resume calls below.
        mapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the screen with the swipe-back exit; every key, back included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
        }

        return false;
    }

    /**
     * Set in initBase from getSwipeBackLayout before edge tracking is configured.
     */
    private SwipeBackLayout mSwipeBackLayout;

}
