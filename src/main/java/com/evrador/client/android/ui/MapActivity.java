/*
 * Shows restaurants on a Baidu map around a search point and lets the user filter them by cuisine,
 * shop type, distance, booking time and party size, with time and size taken from the launching
 * intent. onCreate binds the views, initView reads time and count and builds the location client,
 * and initMap then starts locating. Each location fix draws the user's marker and a range circle
 * and calls getRangeData, which posts the filters on a thread pool; RangeDataCallBackListener then
 * draws the shop markers. Tapping the map moves the search centre, and tapping a shop marker opens
 * an info window with details, navigation and a link to the detail screen. setData reads the
 * filter fields, the distance text in sort_text and my_latitude/my_longitude as shared state on
 * every request.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CookBean;
import com.evrador.client.android.bean.InitCityCuisineBean;
import com.evrador.client.android.bean.ShopBean;
import com.evrador.client.android.bean.ShopListBean;
import com.evrador.client.android.bean.ShopTypeList;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.BottomDialog;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 地图
 */
public class MapActivity extends SwipeBackActivity {

    /**
     * Progress dialog shown while waiting. getRangeData replaces it with a new loading dialog on
     * each call, and both the location listener and the range callbacks dismiss it.
     */
    private Dialog dialog;
    private SwipeBackLayout mSwipeBackLayout;

    /**
     * 地图相关
     */
    private BaiduMap mBaiduMap;
    // UI相关
    private MyLocationConfiguration.LocationMode mCurrentMode;
    // 地图View
    @InjectView(R.id.bmapView)
    MapView mMapView;

    // 顶部View中的控件
    @InjectView(R.id.top_left)
    LinearLayout top_left;
    // 顶部View中的onClick事件
    @OnClick(R.id.top_left)
    void backListner() {
        // Leaves through scrollToFinishActivity, the same call onKeyDown makes for the back key.
        scrollToFinishActivity();
    }

    // 顶部View中的控件
    @InjectView(R.id.top_text)
    TextView top_text;
    // 顶部View中的onClick事件
    @OnClick(R.id.top_text)
    void bottomViewListener() {
        // A new BottomDialog is built on each tap, preloaded with the current time and num; the
        // user's choice comes back through the listener registered below.
        bottomDataDialog = new BottomDialog();
        if (Utils.getVersion(MapActivity.this) < 13) {
            bottomDataDialog.dataShowLowVersion(MapActivity.this,
                    false, time, num);
        } else {
            bottomDataDialog.dataShow(MapActivity.this,
                    false, time, num);
        }
        bottomDataDialog
                .setOnDateTimeSetListener(new BottomDialog.OnBottomDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(Date dateTime, int RenShu) {
                        // Order matters here. num and time are stored first so that setTopText and
                        // the setData call inside getRangeData see the new values. setAllTime then
                        // copies them into the application object.
                        num = RenShu;
                        time = dateTime;
                        setTopText();
                        getRangeData();
                        setAllTime();// 设置时间、人数全局变量。
                    }
                });
    }

    // 底部界面中的控件
    @InjectView(R.id.zone)
    LinearLayout zone;
    // 底部界面中的onClick事件
    @OnClick(R.id.zone)
    void zoneListener() {
        showLx();
    }

    // 底部界面中的控件
    @InjectView(R.id.zone_text)
    TextView zone_text;

    // 底部界面中的控件
    @InjectView(R.id.baidu_my_location)
    ImageButton baidu_my_location;
    // 底部界面中的onClick事件
    @OnClick(R.id.baidu_my_location)
    void baidumylocationListener() {
        // Restarting the client requests a fresh fix. onReceiveLocation stops the client again
        // after one result, so each tap redraws the own marker and circle once and starts one new
        // shop query.
        mapClient.start();
    }


    // 底部界面中的控件
    @InjectView(R.id.cook_text)
    TextView cook_text;

    // 底部界面中的控件
    @InjectView(R.id.sort_text)
    TextView sort_text;

    /**
     * 定位初始化
     */
    public LocationClient mapClient;
    /**
     * Created with the activity, registered in initMap and unregistered in onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Only the first fix pans the camera; later fixes redraw the overlays without moving the view.
     */
    private boolean isFirstLoc = true;// 是否首次定位

    /**
     * Booking time and party size. They start from the intent, the bottom dialog changes them, and
     * setData sends them as order_time and order_nums.
     */
    private Date time;
    private int num;
    private SimpleDateFormat formatter;
    private BottomDialog bottomDataDialog; // 底部滑出窗口

    /**
     * An empty string means no filter. setData omits the cook and suitable_type parameters while
     * these are empty, which matches the empty id of the leading 不限 entry in the pickers.
     */
    private String mall_Cook_Id = ""; // 菜系id
    private String zone_Id = ""; // 类型id
    /**
     * Set to 2 before fetching init data so that ListCallBackListener opens the cuisine picker
     * once the data arrives; it is reset to 0 afterwards or on error.
     */
    private int list_type = 0; // 列表显示类型 1：返回刷新 2：显示菜系
    private String[] itemsCook;
    private EvradorApplication evradorApplication;

    // 类型名称
    private String[] zones;
    /**
     * The number before 米 is parsed back out of sort_text to give both the circle radius and the
     * search distance, so every entry must stay as digits followed by 米.
     */
    private String[] orderString = new String[]{"500米", "1000米", "3000米",
            "5000米"};

    /**
     * Current search centre. Each location fix and each map tap replaces it; these initial values
     * only centre the map until the first fix arrives.
     */
    private double my_latitude = 36.674162;
    private double my_longitude = 117.027262;

    /**
     * Marker at the device's location. Its position feeds lat and lng in setData and serves as the
     * navigation start point.
     */
    private Marker myMarker;
    /**
     * bdA marks shops that have an agent_tel and bdB those without; mywz is the own-location icon.
     * All three are recycled in onDestroy.
     */
    private BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_gcoding);
    private BitmapDescriptor bdB = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_gcoding_g);
    private BitmapDescriptor mywz = BitmapDescriptorFactory
            .fromResource(R.drawable.mywz);

    /**
     * Non-null while a shop's info window is open. During that time a map tap only closes the
     * window instead of moving the search centre.
     */
    private InfoWindow mInfoWindow;
    /**
     * The single range circle. Each redraw removes the previous circle first, so only one stays on
     * the map.
     */
    private Circle mMarkerY; // 范围圆

    /**
     * Shop markers from the last result; clearMarker removes them before the next query. Each
     * marker's title holds its shop_id so the bean can be found again on click.
     */
    private List<Marker> MarkerList;
    private List<ShopBean> shopBeanList;

    // 百度地图菜单

    @InjectView(R.id.baidu_map_layer)
    ImageButton baidu_map_layer;

    @InjectView(R.id.cook)
    LinearLayout cook;

    @InjectView(R.id.sort)
    LinearLayout sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject must follow setContentView so the ids resolve. initView must run
        // before initMap because initMap uses the mapClient that initView creates.
        setContentView(R.layout.map_activity);
        ButterKnife.inject(this);
        evradorApplication = ((EvradorApplication) getApplication());
        initView();
        // This loading dialog is dismissed by the first location callback.
        dialog = LoadDialog.createProgressDialog(this, R.string.init_p);
        initMap();
    }

    private void initView() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(1); // 左边缘滑动返回
        // The datatime extra must use this pattern. If parsing fails, control jumps to the empty
        // catch and skips the rest of the block, including the location client setup below.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Intent intent = getIntent();
            // Party size defaults to 4 when the extra is absent.
            num = intent.getIntExtra("num", 4);
            time = formatter.parse(intent.getStringExtra("datatime"));
            setTopText(); // 顶部时间人数文字

            // 定位初始化--------start
            mapClient = new LocationClient(getApplicationContext());

            // The client is set to high-accuracy mode with GPS, bd09ll (Baidu lat/lng) coordinates
            // and address lookup. The scan span of 15000 ms asks for a fix every 15 seconds, but
            // the listener stops the client after each result anyway.
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll");// 设置坐标类型
            option.setIsNeedAddress(true);
            option.setScanSpan(15000);
            mapClient.setLocOption(option);
        } catch (ParseException e) {
        } catch (java.text.ParseException e) {
        }
    }

    /**
     * Copies the chosen time and count into the application object.
     */
    private void setAllTime() {
        evradorApplication.initDate = time;
        evradorApplication.initRenshu = num;
    }

    private void initMap() {
        // Zoom 16 is applied first, then the camera animates to the default centre. The built-in
        // own-location layer is turned off while the code draws its own mywz marker.
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu); // 地图缩放大小

        LatLng ll = new LatLng(my_latitude, my_longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u); // 地图中心点移动至此点

        mBaiduMap.setMyLocationEnabled(false);

        // 定位图标样式设置 ---start
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                mCurrentMode, true, null));
        // 定位图标样式设置--end

        mapClient.registerLocationListener(myListener);
        // Starting the client leads to onReceiveLocation, which triggers the first shop query.
        mapClient.start();// 启动定位

    }

    /**
     * Called from each location fix to install the map click handler.
     */
    private void setWZ() {
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng point) {
                // A tap while an info window is open only closes the window; the next tap moves
                // the search centre.
                if (mInfoWindow != null) {
                    mBaiduMap.hideInfoWindow();
                    mInfoWindow = null;
                } else {
                    // myMarker stays at the device location and only the search centre and circle
                    // move, so setData later sends both the marker position and the tapped point.
                    setLL(point.latitude, point.longitude);

                    if (mMarkerY != null) {
                        mMarkerY.remove();
                    }
                    // The radius comes from the distance label: for example, 3000米 becomes 3000
                    // and is used as a radius of 3000 metres.
                    int km = Integer.valueOf(sort_text.getText().toString()
                            .replaceAll("米", ""));
                    LatLng llA1 = new LatLng(point.latitude, point.longitude);
                    OverlayOptions ooCircle = new CircleOptions()
                            .fillColor(0x4036affb).center(llA1)
                            .stroke(new Stroke(3, 0xff36affb)).zIndex(9)
                            .radius(km);
                    mMarkerY = (Circle) mBaiduMap.addOverlay(ooCircle);

                    getRangeData();
                }
            }

            // Tapping a POI label only shows a hint and leaves the search centre unchanged.
            public boolean onMapPoiClick(MapPoi poi) {
                Toast.makeText(MapActivity.this, "请重新选择", 3000).show();
                return false;
            }
        });
    }

    private void setLL(double latitude, double longitude) {
        my_latitude = latitude;
        my_longitude = longitude;
    }

    private void getRangeData() {
        // Old markers and any open info window are cleared before the request, so the map shows no
        // shops while the data loads.
        clearMarker();
        dialog = LoadDialog.createProgressDialog(MapActivity.this,
                R.string.data_loading, 1);

        // The request runs on the thread pool and reports back through RangeDataCallBackListener.
        TNTHttpRequest request = new TNTHttpRequest(
                "http://api.example/v1/Shop/listShopMap", setData(),
                new RangeDataCallBackListener(), MapActivity.this,
                0);
        ThreadPoolUtils.execute(request);
    }

    /**
     * Builds the query from the shared filter state: the city, the own position if a marker
     * exists, the optional cook and shop type, page 1 with 9999 per page, the party size, the time
     * as yyyyMMddHHmm, the distance in kilometres and the search centre.
     */
    private List<BasicNameValuePair> setData() {
        // This local formatter shadows the field, which uses a different pattern for parsing the
        // intent extra.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("city", evradorApplication.CityCode));
        if (myMarker != null) {
            Data.add(new BasicNameValuePair("lat", myMarker.getPosition().latitude + ""));
            Data.add(new BasicNameValuePair("lng", myMarker.getPosition().longitude + ""));
        }
        if (!mall_Cook_Id.equals("")) {
            Data.add(new BasicNameValuePair("cook", mall_Cook_Id));
        }
        Data.add(new BasicNameValuePair("page", "1"));
        Data.add(new BasicNameValuePair("order_nums", num + ""));
        if (!zone_Id.equals("")) {
            Data.add(new BasicNameValuePair("suitable_type", zone_Id));
        }
        Data.add(new BasicNameValuePair("onepage", "9999"));
        Data.add(new BasicNameValuePair("order_time", formatter
                .format(time)));

        // 设置我的位置距离（单位：千米）
        int km = Integer.valueOf(sort_text.getText().toString()
                .replaceAll("米", ""));
        // Metres become kilometres: 500米 gives 500 and then 0.5, so my_km is sent as 0.5.
        double kmd = Double.valueOf(km / 1000.0);
        Data.add(new BasicNameValuePair("my_km", kmd + ""));

        Data.add(new BasicNameValuePair("search_lat", my_latitude + ""));
        Data.add(new BasicNameValuePair("search_lng", my_longitude + ""));
        return Data;
    }

    /**
     * A missing or empty list only shows the no-data toast and leaves the map without shop
     * markers.
     */
    private void showShops() {
        if (shopBeanList == null || shopBeanList.size() <= 0) {
            CustomToast.showMessage(MapActivity.this, R.string.nodata, 3000);
            return;
        } else {
            MarkerList = new ArrayList<Marker>();
            for (ShopBean bean : shopBeanList) {
                // The same agent_tel test also decides whether the info window shows the 不可预订
                // badge.
                BitmapDescriptor temp = bdA;
                if (bean.agent_tel == null || bean.agent_tel.equals("")) {
                    temp = bdB;
                }
                // add marker overlay -- start

                LatLng llA = new LatLng(Double.valueOf(bean.shop_lat),
                        Double.valueOf(bean.shop_lng));

                // zIndex 12 keeps shop markers above the circle (9) and the own marker (10).
                MarkerOptions options = new MarkerOptions().position(llA)
                        .icon(temp).zIndex(12).draggable(false);
                Marker mk = (Marker) mBaiduMap.addOverlay(options);
                // The title carries shop_id so that ShopMarkClickListener can find the matching
                // bean.
                mk.setTitle(bean.shop_id);
                MarkerList.add(mk);

                // add marker overlay -- end

                mBaiduMap.setOnMarkerClickListener(new ShopMarkClickListener());
            }
        }
    }

    /**
     * MarkerList itself is not emptied here; showShops replaces it when the next result arrives.
     */
    private void clearMarker() {
        if (MarkerList != null) {
            for (Marker mak : MarkerList) {
                mak.remove();
            }
        }

        if (mInfoWindow != null) {
            mBaiduMap.hideInfoWindow();
            mInfoWindow = null;
        }
    }

    // 地图定位监听
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The client is stopped on every fix, which turns each start into a one-shot request.
            // The loading dialog is dismissed even when location is null.
            mapClient.stop();
            LoadDialog.dissmis(dialog);
            if (location == null || mMapView == null) {
                return;
            }

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction(100) // 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // Order matters: the search centre is reset to the fix, the click handler is
            // installed, the circle and own marker are redrawn, and only then are shops fetched.
            // myMarker has to exist before getRangeData so that setData can add lat and lng.
            setLL(location.getLatitude(), location.getLongitude());
            setWZ();
            if (mMarkerY != null && mMarkerY.isVisible()) {
                mMarkerY.remove();
            }

            // 设置范围圆点
            int km = Integer.valueOf(sort_text.getText().toString()
                    .replaceAll("米", ""));
            LatLng llA1 = new LatLng(location.getLatitude(),
                    location.getLongitude());
            OverlayOptions ooCircle = new CircleOptions().fillColor(0x4036affb)
                    .center(llA1).stroke(new Stroke(3, 0xff36affb)).zIndex(9)
                    .radius(km);
            mMarkerY = (Circle) mBaiduMap.addOverlay(ooCircle);

            // 定位POI点
            if (myMarker != null) {
                myMarker.remove();
            }
            OverlayOptions options = new MarkerOptions().position(llA1)
                    .icon(mywz).zIndex(10);

            myMarker = (Marker) mBaiduMap.addOverlay(options);

            getRangeData();

            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u); // 地图中心点移动至此点
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @OnClick(R.id.cook)
    void cookListener() {
        // Cuisines come from the application cache. When the cache is empty, list_type 2 makes the
        // init-data callback open the picker once loading finishes.
        if (evradorApplication.cooklist == null
                || evradorApplication.cooklist.size() <= 0) {
            list_type = 2;
            setCityAndCuisineAnd();
        } else {
            showCook();
        }
    }

    @OnClick(R.id.sort)
    void sortListener() {
        showDistance();
    }

    // 百度地图路况开关
    @OnClick(R.id.baidu_map_layer)
    void baidumaplayerListener() {
        if (mBaiduMap.isTrafficEnabled()) {
            mBaiduMap.setTrafficEnabled(false);
        } else {
            mBaiduMap.setTrafficEnabled(true);
        }
    }

	/*------------------------ Method函数分区 ---------------------*/

    private void showCook() {
        // Entry 0 is 不限 with an empty id, so picking it clears the cuisine filter. Cuisine i from
        // the cache lands at index i+1 in both list and itemsCook.
        ArrayList<Map> list = new ArrayList<Map>();
        Map<String, String> paramsTitle = new HashMap<String, String>();
        paramsTitle.put("id", "");
        paramsTitle.put("name", "不限");
        list.add(paramsTitle);
        if (evradorApplication.cooklist != null
                && evradorApplication.cooklist.size() > 0) {
            for (CookBean bean : evradorApplication.cooklist) {
                Map<String, String> paramsList = new HashMap<String, String>();
                paramsList.put("id", bean.id);
                paramsList.put("name", bean.name);
                list.add(paramsList);
            }
        }
        final ArrayList<Map> mallCookList = list;
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("菜系");

        // itemsCook is rebuilt one element at a time with arrayInsert. The click handler reads it
        // by index, so it must stay aligned with mallCookList.
        itemsCook = null;
        itemsCook = new String[]{};
        if (mallCookList != null && mallCookList.size() > 0) {
            for (int i = 0; i < mallCookList.size(); i++) {
                final String mallCookName = (String) mallCookList.get(i).get(
                        "name");
                itemsCook = arrayInsert(itemsCook, mallCookName);
            }

            builder.setItems(itemsCook, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    final String mallCookName = itemsCook[arg1];
                    cook_text.setText(mallCookName);
                    // The id at the same index, which is empty for 不限, becomes the filter before
                    // the reload.
                    mall_Cook_Id = (String) mallCookList.get(arg1).get("id");

                    getRangeData();
                }
            });
        }
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    private void showDistance() {
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("距离");

        builder.setItems(orderString, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                String orderName = orderString[arg1];
                sort_text.setText(orderName);

                // 重画范围圆点
                if (mMarkerY != null) {
                    mMarkerY.remove();
                }

                // The circle is redrawn around the current search centre, not the device position.
                // For example, after a map tap the circle stays at the tapped point and takes the
                // new radius.
                int km = Integer.valueOf(sort_text.getText().toString()
                        .replaceAll("米", ""));
                LatLng llA1 = new LatLng(my_latitude, my_longitude);
                OverlayOptions ooCircle = new CircleOptions()
                        .fillColor(0x4036affb).center(llA1)
                        .stroke(new Stroke(3, 0xff36affb)).zIndex(9).radius(km);
                mMarkerY = (Circle) mBaiduMap.addOverlay(ooCircle);

                getRangeData();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same layout as showCook: 不限 with an empty id at index 0, then the cached shop types, with
     * zones kept index-aligned with typelist.
     */
    private void showLx() {
        List<ShopTypeList> list = new ArrayList<ShopTypeList>();
        ShopTypeList bean = new ShopTypeList();
        bean.shop_type_id = "";
        bean.shop_type_name = "不限";
        list.add(bean);
        if (evradorApplication.shoptype != null
                && evradorApplication.shoptype.size() > 0) {
            for (ShopTypeList shopTypeList : evradorApplication.shoptype) {
                list.add(shopTypeList);
            }
        }
        final List<ShopTypeList> typelist = list;
        zones = null;
        zones = new String[]{};
        for (int i = 0; i < list.size(); i++) {
            final String mallCookName = list.get(i).shop_type_name;
            zones = arrayInsert(zones, mallCookName);
        }
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("类型");

        builder.setItems(zones, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                String orderName = zones[arg1];
                zone_text.setText(orderName);
                zone_Id = typelist.get(arg1).shop_type_id;
                getRangeData();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Loads the init data with no parameters; ListCallBackListener handles the reply.
     */
    private void setCityAndCuisineAnd() {
        TNTHttpRequest request = new TNTHttpRequest(
                "http://api.example/v1/Init/initCity", null,
                new ListCallBackListener(), MapActivity.this,
                0);
        ThreadPoolUtils.execute(request);
    }

    /*------------------------ Listener监听分区 ---------------------*/

    private class ListCallBackListener extends TNTResult {

        @Override
        public void Back(String result) {
            // Only stat "0" updates the application. The SID and the city, zone and cuisine lists
            // are replaced, and list_type then decides whether to show the cuisine picker.
            super.Back(result);
            InitCityCuisineBean bean = (InitCityCuisineBean) JsonHelper.parseObject(result,
                    InitCityCuisineBean.class);
            if (bean != null) {
                if (bean.stat.equals("0")) {
                    evradorApplication = ((EvradorApplication) getApplication());
                    evradorApplication.setSID(bean.SID);
                    evradorApplication.citylist = bean.citylist;
                    evradorApplication.zonelist = bean.zonelist;
                    evradorApplication.cooklist = bean.cooklist;
                    // list_type 1 only resets the flag; 2 opens the picker now that cooklist is
                    // filled, then resets it.
                    if (list_type == 1) {
                        list_type = 0;

                    } else if (list_type == 2) {
                        showCook();
                        list_type = 0;
                    }
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);

            // Clearing the flag means a later successful load does not open the picker on its own.
            list_type = 0;

        }
    }

    private class RangeDataCallBackListener extends TNTResult {

        @Override
        public void Back(String result) {
            // The dialog is dismissed before parsing, so it closes on any reply, including one
            // that cannot be parsed.
            LoadDialog.dissmis(dialog);
            super.Back(result);
            ShopListBean bean = (ShopListBean) JsonHelper.parseObject(result,
                    ShopListBean.class);
            if (bean != null) {
                // Stat "0" with a non-empty list replaces shopBeanList and draws the markers. A
                // different stat shows the server's msg, and a reply that cannot be parsed shows
                // nothing.
                if (bean.stat != null && bean.stat.equals("0")) {
                    if (bean.list == null || bean.list.size() <= 0) {
                        CustomToast.showMessage(MapActivity.this,
                                R.string.nodata, 3000);
                    } else {
                        shopBeanList = new ArrayList<ShopBean>();
                        shopBeanList = bean.list;

                        showShops();
                    }
                } else {
                    CustomToast.showMessage(MapActivity.this, bean.msg + "", 3000);
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);
            CustomToast.showMessage(MapActivity.this, R.string.result_error,
                    3000);
        }
    }

    // 地图信息窗口点击进入详情
    public class GoDesListener implements View.OnClickListener {
        String shopid;

        public GoDesListener(String id) {
            this.shopid = id;
        }

        /**
         * Opens ShopListDetailActivity with the stored shop_id as an extra, then runs the
         * transition animation.
         */
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("shop_id", shopid);
            intent.setClass(MapActivity.this, ShopListDetailActivity.class);
            startActivity(intent);
            new AminActivity(MapActivity.this).EnderOutNullActivity();
        }
    }

    private class ShopMarkClickListener implements BaiduMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(final Marker arg0) {
            // The own-location marker gets no window. For shops, the bean is found by matching the
            // marker title to shop_id; if nothing matches, an empty ShopBean is used instead.
            if (arg0 != myMarker) {
                ShopBean bean = new ShopBean();
                for (ShopBean sb : shopBeanList) {
                    if (sb.shop_id.equals(arg0.getTitle())) {
                        bean = sb;
                        break;
                    }
                }
                final ShopBean tempBean = bean;
                View view = View.inflate(getApplicationContext(),
                        R.layout.map_alert, null);

                TextView shop_name = (TextView) view
                        .findViewById(R.id.shop_name);
                TextView pf = (TextView) view.findViewById(R.id.pf);
                TextView rj = (TextView) view.findViewById(R.id.rj);
                TextView yd = (TextView) view.findViewById(R.id.yd);
                TextView mi = (TextView) view.findViewById(R.id.mi);
                TextView shop_con = (TextView) view
                        .findViewById(R.id.shop_con);
                TextView shopid = (TextView) view
                        .findViewById(R.id.shopid);
                ImageView go = (ImageView) view.findViewById(R.id.go);
                CircleImageView headimg = (CircleImageView) view
                        .findViewById(R.id.headimg);
                RelativeLayout shop = (RelativeLayout) view
                        .findViewById(R.id.shop);

                shop_name.setText(bean.shop_name.toString());
                shop_con.setText(bean.cook_tag1);
                rj.setText("人均：" + bean.avg_price.toString());

                pf.setText("评分：" + bean.total_avg.toString());

                // The distance is hidden when Km is empty or negative. Above 1000 it is shown in
                // kilometres with two decimals (1500 gives 1.50公里); otherwise the raw text is
                // shown (800 gives 800米).
                if (bean.Km == null || bean.Km.equals("")
                        || Double.valueOf(bean.Km) < 0) {
                    mi.setVisibility(View.GONE);
                } else {
                    double temp = Double.valueOf(bean.Km);
                    if (temp > 1000) {
                        DecimalFormat df = new DecimalFormat("#,##0.00");

                        mi.setText(df.format(temp / 1000) + "公里");
                    } else {
                        mi.setText(bean.Km + "米");
                    }

                }
                shopid.setText(bean.shop_id);
                // The badge is shown only for shops without agent_tel, matching the bdB icon.
                if (bean.agent_tel == null || bean.agent_tel.equals("")) {
                    yd.setText("不可预订");
                    yd.setBackgroundResource(R.drawable.yuding_list_item_bkyd);
                } else {
                    yd.setVisibility(View.GONE);
                }

                //到这里去
                go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 调用百度地图开始导航
                        NaviParaOption para = new NaviParaOption();
                        // Navigation runs from myMarker's position to the shop's coordinates. If
                        // the map app cannot navigate, a dialog offers to fetch the latest version
                        // of the app.
                        LatLng pt = new LatLng(Double.valueOf(tempBean.shop_lat), Double.valueOf(tempBean.shop_lng));
                        para.startPoint(myMarker.getPosition());
                        para.endPoint(pt);
                        para.startName("我的位置");
                        para.endName(tempBean.shop_name);
                        try {
                            BaiduMapNavigation.openBaiduMapNavi(para, MapActivity.this);
                        } catch (BaiduMapAppNotSupportNaviException e) {
                            e.printStackTrace();
                            AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
                            builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    OpenClientUtil.getLatestBaiduMapApp(MapActivity.this);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                });
                EvradorApplication.imageLoader.displayImage(bean.agent_user_pic.toString(), headimg,
                        Constant.head_options,
                        Constant.animateFirstListener);
                shop.setOnClickListener(new GoDesListener(bean.shop_id));

                LatLng pt = new LatLng(arg0.getPosition().latitude, arg0
                        .getPosition().longitude);

                // Assigning mInfoWindow here makes the next map tap close the window instead of
                // moving the search centre.
                mInfoWindow = new InfoWindow(view, pt, -47);
                mBaiduMap.showInfoWindow(mInfoWindow);
            }
            return false;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through the same swipe-back exit as the top-left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view has to receive the activity's resume, pause and destroy calls; analytics
        // sessions are tracked next to them.
        mMapView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered and the client stopped before the map view is destroyed.
        // The icons are recycled last, once no more markers will be created.
        if (mapClient != null) {
            mapClient.unRegisterLocationListener(myListener);
            mapClient.stop();
        }
        mMapView.onDestroy();

        bdA.recycle();
        bdB.recycle();
        mywz.recycle();
    }

    private void setTopText() {
        // Renders month-day, weekday and time, followed by the party size and 人.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd EEEE  HH:mm");
        top_text.setText(formatter.format(time) + "  " + num + "人");
    }

    /**
     * Returns a new array one element longer with str appended, for example {"a"} plus "b" gives
     * {"a","b"}; the input array is left unchanged.
     */
    private static String[] arrayInsert(String[] arr, String str) {
        int size = arr.length; // 获取原始数组的大小

        String[] tmp = new String[size + 1]; // 创建新数组，比原始数组多一位

        System.arraycopy(arr, 0, tmp, 0, size); // 复制指定数组

        tmp[size] = str; // 将新加的值，放在新数组的最后一位

        return tmp; // 返回新数组

    }
}
