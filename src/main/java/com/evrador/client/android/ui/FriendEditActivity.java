/*
 * Screen for writing and publishing a friend-circle post: text with smileys, photos, @-mentioned
 * friends, a place picked on a map and, for recommended posts, a booking time and head count.
 * onCreate injects the views, registers a receiver for friend-list and photo-selection broadcasts,
 * fills the smiley grid and starts Baidu location. The first location result draws a 500 m circle
 * and a pin and enables tap-to-pick on the map. Camera photos arrive in onActivityResult, which
 * scales, rotates and rewrites them through getImage, and album photos arrive by broadcast; both
 * are appended to comImgList and the grid adapter is rebuilt. sendData passes the text, own and
 * picked coordinates, optional booking fields and friend ids to FriendEditImgUploadFile, and
 * EditImgCallBack broadcasts success and closes the screen.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import com.evrador.client.android.R;
import com.evrador.client.android.adapter.FriendEditImgAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CommentImgBean;
import com.evrador.client.android.bean.FriendSendBean;
import com.evrador.client.android.bean.FriendWZBean;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.FriendEditImgUploadFile;
import com.evrador.client.android.util.Smileys;
import com.evrador.client.android.util.UtilTool;
import com.evrador.client.android.util.Utils;
import com.evrador.client.android.view.CustomGridView;
import com.tandong.bottomview.view.BottomView;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.DoHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.BottomDialog;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 好友圈  编辑/发布 好友圈
 */
public class FriendEditActivity extends SwipeBackActivity {

	/** 编辑好友圈内容 */
	@InjectView(R.id.sendcon) EditText sendcon;

	/** 预定时间 */
	@InjectView(R.id.ydcon) TextView ydcon;

	/** 图片内容 */
	@InjectView(R.id.imggrid) CustomGridView imggrid;

	/** @的好友昵称 */
	@InjectView(R.id.nicknames) TextView nicknames;

	/** 推荐好友圈 */
	@InjectView(R.id.qtj_lay) RelativeLayout qtj_lay;

	/** 推荐好友圈 */
	@InjectView(R.id.qtj) CheckBox qtj;

	/** 添加照片 */
	@InjectView(R.id.photoimg) ImageView photoimg;

	/** 照片区 */
	@InjectView(R.id.photo_lay) LinearLayout photo_lay;

	/** 预约时间 */
	@InjectView(R.id.yuconimg) ImageView yuconimg;

	/** 选择好友 */
	@InjectView(R.id.select_my) LinearLayout select_my;

	/**
	 * The whole image-adding area; it is hidden when the screen is opened from the rob-food flow.
	 */
	@InjectView(R.id.addimg_lay) LinearLayout addimg_lay;

	/** 表情区 */
	@InjectView(R.id.gv_emotion) GridView gv_emotion;

	/** 推荐提示 */
	@InjectView(R.id.recomm_tipe) TextView recomm_tipe;

	/** 取消按钮 */
	@InjectView(R.id.top_left) LinearLayout top_left;

	/** 发布按钮 */
	@InjectView(R.id.top_right) LinearLayout top_right;

	/** 拍照对话框 */
	private BottomView bottomDialog;

	/** 照片底部对话框 取消按钮 */
	private Button dialog_Cal_button;

	/**
	 * Path of the current photo. It is set before the camera starts so onActivityResult can read
	 * the same file, and it is replaced by a gallery path or a cache thumbnail path when one of
	 * those is used.
	 */
	private String PhotoUrl = "";

	/** 百度地图定位 */
	public LocationClient mapClient;

	/**
	 * Shared progress dialog. First it holds the locating dialog from initData, which the first
	 * location callback closes; sendData then replaces it with the sending dialog, which
	 * EditImgCallBack closes.
	 */
	private Dialog dialog;

	/**
	 * The back arrow and the hardware back key both go through the same leave confirmation.
	 */
	@OnClick(R.id.top_left) void backListner(){
		ShowConfirmationDialog();
	}

	@OnClick(R.id.select_my) void selectListener(){
		// Passes the current id-nickname mentions as sellist so the picker can show them. The new
		// selection comes back through the rep.list broadcast that FriendEditReciver handles.
		Intent intent = new Intent(FriendEditActivity.this,FriendNearActivity.class);
		intent.putStringArrayListExtra("sellist", list);
		intent.putExtra("isrobfood", isrobfood);
		startActivity(intent);
		new AminActivity(FriendEditActivity.this).EnderActivity();
	}

	/** 预约时间对话框  以下是预约按钮监听*/
	private BottomDialog bottomDataDialog;

	/** 预约时间  */
	private Date ydTime = new Date();
	/**  默认人数 */
	private int num = 6;
	
	/** 是否为推荐的好友圈 */
	private boolean IsRecommend = false;
	
	/**
	 * A new picker is built on each click and seeded with the last chosen time and head count, so
	 * reopening it shows the previous choice.
	 */
	@OnClick(R.id.ydcon) void ydconListener(){
		bottomDataDialog = new BottomDialog();
		// When Utils.getVersion reports below 13, the low-version picker is used; both variants
		// receive the same values.
		if (Utils.getVersion(FriendEditActivity.this) < 13) {
			bottomDataDialog.dataShowLowVersion(FriendEditActivity.this, false,ydTime,num);
		}else{
			bottomDataDialog.dataShow(FriendEditActivity.this, false,ydTime,num);
		}

		bottomDataDialog.setOnDateTimeSetListener(new BottomDialog.OnBottomDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(Date dateTime,int RenShu) {
				// Stores the picked values for sendData, which sends them only for recommended
				// posts. Shows them as month-day, weekday and time, followed by the count and 人.
				SimpleDateFormat formatter = new SimpleDateFormat ("MM-dd EEEE  HH:mm");
				ydTime = dateTime;
				num = RenShu;
				ydcon.setText(formatter.format(dateTime)+"  "+RenShu+"人");

			}
		});
	}

	@OnClick(R.id.yuconimg) void ydcon(){
		ydconListener();
	}

	/**
	 * 拍照对话框
	 */
	@OnClick(R.id.photoimg) void photoimgListener(){
		creatBottomView();
	}

	/**
	 * 发布
	 */
	@OnClick(R.id.top_right) void updateListener(){
		sendData();
	}
	
	/**
	 * 表情监听
	 */
	@OnClick(R.id.bq) void bgListener(){
		// 0 is View.VISIBLE, so a visible smiley grid is hidden and a hidden one is shown. Showing
		// the grid also closes the soft keyboard of sendcon.
		if (gv_emotion.getVisibility() == 0) {
			gv_emotion.setVisibility(View.GONE);
		}else{
			gv_emotion.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(sendcon.getWindowToken(), 0);
		}
	}

	/** 选择好友和图片的广播 */
	private FriendEditReciver freciver;

	/** 选择图片的List */
	private List<CommentImgBean> comImgList = null;

	/** Gridview适配器 */
	private FriendEditImgAdapter gridadapter;

	/** @好友的列表*/
	private ArrayList<String> list = new ArrayList<String>();

	private EvradorApplication evradorApplication;

	/** 抢饭过来的标志为Yes */
	private String isrobfood;

	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_edit_activity);
		// setContentView must come before ButterKnife.inject so the ids exist. initView registers
		// the receiver that onDestroy unregisters, and initData must come last because it builds
		// mapClient, which initMap then starts.
		ButterKnife.inject(this);
		initView();
		initgridview();
		initData();
	}

	/** 初始化View */
	private void initView() {
		evradorApplication = (EvradorApplication) getApplication();
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// The starting booking time comes from Utils.getBottomViewDate, not from the field
		// initialiser.
		ydTime = Utils.getBottomViewDate();
		SimpleDateFormat format = new SimpleDateFormat ("MM-dd EEEE HH:mm");
		ydcon.setText(format.format(ydTime)+"   "+num+"人");
		// This listener is installed before the rob-food branch calls setChecked(true), so that
		// call already enables the booking controls and sets IsRecommend.
		qtj.setOnCheckedChangeListener(new CheckBoxListener());

		PhotoUrl	=	Constant.SDCARD_ROOT_PATH+"/evrador_data/photos/"+"photo.png";//调用系统相机拍照

		// The clock icon stays inactive until the recommend box is checked.
		yuconimg.setClickable(false);

		isrobfood = getIntent().getStringExtra("isrobfood");
		// When opened with isrobfood equal to yes, the post is forced to be recommended: the box
		// is checked and locked, and the photo area is hidden.
		if (isrobfood != null && isrobfood.equals("yes")) {
			recomm_tipe.setVisibility(View.VISIBLE);
			qtj_lay.setVisibility(View.VISIBLE);
			qtj.setChecked(true);
			qtj.setEnabled(false);
			addimg_lay.setVisibility(View.GONE);	//隐藏图片区域
		}
		// Receives the friend selection and photo selections from the picker screens.
		freciver = new FriendEditReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrador.client.android.rep.list.action");
		filter.addAction("com.evrador.client.android.select.photos.action");
		registerReceiver(freciver, filter);
	}

	/** 九宫格表情图加载 */
	private void initgridview() {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// One grid cell per icon id. The adapter binds only ItemImage, and the cell position is
		// later used as the smiley index in ItemClickListener.
		for(int i = 0; i < Smileys.sIconIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", Smileys.sIconIds[i]);
			map.put("ItemText", "NO."+ String.valueOf(i));
			lstImageItem.add(map);
		}

		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, 
				R.layout.item_gridview_emotion, new String[] { "ItemImage" }, new int[] { R.id.blog_sendmsg_emotion});

		gv_emotion.setAdapter(saImageItems);
		gv_emotion.setOnItemClickListener(new ItemClickListener());
	}

	/** 设置百度定位图层相关数据 */
	private void initData() {
		// This dialog stays open until MyLocationListenner receives the first location.
		dialog = LoadDialog.createProgressDialog(this, R.string.init_p);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		option.setIsNeedAddress(true);//设置是否需要地址
		// Requests would repeat every 15000 ms while the client runs, but the listener stops the
		// client on its first callback, so each start handles one location.
		int span = 15000;   
		option.setScanSpan(span);// 设置发起定位请求的间隔

		mapClient = new LocationClient(getApplicationContext());
		mapClient.setLocOption(option);  
		initMap();
	}

	@InjectView(R.id.bmapView) MapView mMapView;
	private BaiduMap mBaiduMap;
	private MyLocationConfiguration.LocationMode mCurrentMode;

	/**
	 * These are the current circle and pin overlays; each redraw removes the previous ones before
	 * adding new ones.
	 */
	private Circle mMarkerY;
	private Marker myMarker;

	/**
	 * Starting coordinates for the initial map centre. They are also what sendData sends if no
	 * location has arrived yet; setLL overwrites them.
	 */
	private double my_latitude = 36.674162;			//我的位置的纬度
	private double my_longitude = 117.027262;		//我的位置的経度
	/**
	 * The place sent with the post. Each location callback resets it to the own position, and each
	 * map tap afterwards sets it to the tapped point.
	 */
	private double search_latitude = 36.674162;		//搜索位置的纬度
	private double search_longitude = 117.027262;	//搜索位置的経度
	/**
	 * Only the first location animates the map to the user's position; later ones leave the view
	 * where it is.
	 */
	private boolean isFirstLoc = true; // 是否首次定位

	/**
	 * Registered in initMap and unregistered in onDestroy.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	/** 初始化地图 */
	private void initMap() {
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// The zoom is applied at once, then the centre is animated to the starting coordinates
		// until a location arrives.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);	
		mBaiduMap.setMapStatus(msu);
		LatLng ll = new LatLng(my_latitude,my_longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
		// The built-in location layer stays off; the position is shown with the custom circle and
		// pin instead.
		mBaiduMap.setMyLocationEnabled(false);	// 关闭定位图层
		mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap
		.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));

		mapClient.registerLocationListener(myListener); // 注册监听函数
		// Starts locating; onReceiveLocation stops the client again after its first result.
		mapClient.start();
	}

	/**
	 * 缓存经纬度
	 * @param my_lat
	 * @param my_lon
	 */
	private void setLL(double my_lat, double my_lon) {
		my_latitude = my_lat;
		my_longitude = my_lon;
		// The position is also stored as strings on the application object.
		evradorApplication.latitude = Double.toString(my_lat);
		evradorApplication.longitude = Double.toString(my_lon);
	}

	/** 设置在地图上显示搜索位置 */
	private BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);

	private void setWZ() {
		// Called from each location callback, so tapping the map picks a place only after the
		// first location. A tap sets the picked point, looks up its address and redraws the circle
		// and pin there.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {  

			@Override  
			public void onMapClick(LatLng point){
				search_latitude = point.latitude;
				search_longitude = point.longitude;
				setTextShow(point.latitude, point.longitude);
				if (mMarkerY != null) {
					mMarkerY.remove();
				}
				if (myMarker != null) {
					myMarker.remove();
				}
				int km = 500;
				LatLng llA1 = new LatLng(point.latitude, point.longitude);
				OverlayOptions ooCircle = new CircleOptions().fillColor(0x4036AFFB)
						.center(llA1).stroke(new Stroke(3, 0xFF36AFFB)).zIndex(9).radius(km);
				// The circle uses zIndex 9 and the pin zIndex 10, so the pin is drawn above it.
				mMarkerY = (Circle) (mBaiduMap.addOverlay(ooCircle));
				OverlayOptions options = new MarkerOptions().position(llA1).icon(bdA).zIndex(10);    
				myMarker = (Marker) mBaiduMap.addOverlay(options);
			}

			@Override  
			public boolean onMapPoiClick(MapPoi poi){
				// Tapping a point of interest does not pick it; the user is asked to tap again.
				Toast.makeText(FriendEditActivity.this, "请重新选择", 3000).show();
				return false;
			}
		});
	}

	/** 请求百度 根据经纬度 获取当前的地址描述 */
	private void setTextShow(double lat, double lon) {
		// Reverse geocoding request with callback=renderReverse, so the reply comes wrapped as
		// JSONP and LocalCallBackListener unwraps it. The request runs on the thread pool.
		String url = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location="+lat+","+lon+"&output=json&pois=1";
		DoHttpRequest request = new DoHttpRequest(url, null, new LocalCallBackListener(), this, 0, null);
		ThreadPoolUtils.execute(request);
	}

	/** 获取百度返回的地址 */
	private class LocalCallBackListener implements DoHttpRequest.CallbackListener {

		@Override
		public void callBack(String result) {
			// A reply such as renderReverse&&renderReverse({...}) is accepted. Dropping the last
			// character removes the closing parenthesis, and the replace removes the prefix, which
			// leaves {...} for JsonHelper. Any other reply is ignored and the address text stays
			// as it was.
			if (result != null && result.length() > 0 && result.contains("renderReverse&&renderReverse")) {
				String resultString = result.substring(0, result.length()-1);
				String newresults = resultString.replace("renderReverse&&renderReverse(", "");
				FriendWZBean bean = (FriendWZBean) JsonHelper.parseObject(newresults, FriendWZBean.class);
				if (bean != null && bean.result != null) {
					address.setText(bean.result.formatted_address);
				}
			}
		}
	}

	/** 地址 */
	@InjectView(R.id.address) TextView address;

	/** 拍照 选择  对话框  */
	public void creatBottomView(){
		// getImage also dismisses this sheet after it adds a photo.
		bottomDialog = BottomDialog.show(this, R.layout.bottom_set_view, true);

		Button photographButton = (Button)bottomDialog.getView().findViewById(R.id.photograph);
		photographButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each shot gets a name from the current millisecond count, so earlier photos in
				// the list are not overwritten.
				PhotoUrl	=	Constant.SDCARD_ROOT_PATH+"/evrador_data/photos/"+String.valueOf(new Date().getTime())+"photo.png";//调用系统相机拍照
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				// The output file is requested only when an SD card is present and UtilTool
				// reports more than 100 free. onActivityResult checks the same condition to decide
				// whether to read this file or the returned data.
				if (UtilTool.isHasSdcard() && UtilTool.getSDFreeSize() > 100) {
					UtilTool.isFileExist(Constant.SDCARD_ROOT_PATH+"/evrador_data/photos/");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoUrl)));
				}
				// Request code 10 marks the camera result in onActivityResult.
				startActivityForResult(intent, 10);
			}

		});

		Button albumButton = (Button)bottomDialog.getView().findViewById(R.id.album);
		albumButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FriendEditActivity.this,PhotoMultipleChoiceActivity.class);
				// The picker may return at most 9 minus the photos already chosen; for example, 3
				// chosen gives overnum 6. Its result comes back through the select.photos
				// broadcast.
				if (comImgList == null) {
					intent.putExtra("overnum", 9);
				}else{
					intent.putExtra("overnum", 9 - comImgList.size());
				}
				startActivity(intent);
				new AminActivity(FriendEditActivity.this).EnderOutNullActivity();
				bottomDialog.dismissBottomView();
			}
		});

		dialog_Cal_button = (Button)bottomDialog.getView().findViewById(R.id.cal_button);
		dialog_Cal_button.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				bottomDialog.dismissBottomView();
			}
		});
	}

	/** 删除URL  地址 */
	public void RemoveURL(String url){
		// Keeps every entry whose url differs, so all entries with that url are dropped, and the
		// new list replaces comImgList.
		List<CommentImgBean> temp = new ArrayList<CommentImgBean>();

		for (CommentImgBean bean : comImgList) {
			if (!bean.url.equals(url)) {
				temp.add(bean);
			}
		}
		comImgList  = temp;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Decoding large images can run out of memory; that case is caught below and shown as a
		// toast.
		try {
			if (resultCode == RESULT_OK) {
				if(requestCode==10){
					// Camera result with an SD card: the photo is already at PhotoUrl, so its
					// rotation is read from that file and the file is rescaled.
					if (UtilTool.isHasSdcard()) {
						if (UtilTool.getSDFreeSize() > 100) {// 判断SDCard的Size大小
							int  degree	 = UtilTool.readPictureDegree(PhotoUrl);
							getImage(PhotoUrl,degree);
						}else{
							CustomToast.showMessage(FriendEditActivity.this, "您的SDCard空间不足",4000);
						}
					}else{
						// Without an SD card, the returned intent must carry the data extra. If
						// the Uri resolves to a file path, that file is used; otherwise the
						// thumbnail bitmap is saved to the cache directory and used without
						// rotation.
						if (data!=null) {
							if (data.hasExtra("data")) {

								Uri selectedImage = data.getData();

								String[] filePathColumns={MediaStore.Images.Media.DATA};
								Cursor c = selectedImage == null ? null : getContentResolver().query(selectedImage, filePathColumns, null,null, null); 
								if (c != null) {
									c.moveToFirst();
									int columnIndex = c.getColumnIndex(filePathColumns[0]); 	       
									PhotoUrl = c.getString(columnIndex);
									c.close();
									int degree	 = UtilTool.readPictureDegree(PhotoUrl);
									getImage(PhotoUrl,degree);
								} else if (saveThumbnail((Bitmap) data.getExtras().get("data"))) {
									getImage(PhotoUrl,0);
								}
							}
						}else{
							CustomToast.showMessage(FriendEditActivity.this, "无法获取照片的存储路径,请检查是否插好SDCard",4000);
						}

					}

				}else if (requestCode==11) {
					// Request 11 takes an image Uri and resolves it to a file path with
					// UtilTool.getImagePath.
					if (data!=null) {
						Uri selectedImage = data.getData();
						String path = UtilTool.getImagePath(this, selectedImage);
						if (path != null) {
							PhotoUrl = path;
							int degree	 = UtilTool.readPictureDegree(PhotoUrl);
							getImage(PhotoUrl,degree);
						}else{
							CustomToast.showMessage(FriendEditActivity.this, "无法获取照片",4000);
						}
					}else{
						CustomToast.showMessage(FriendEditActivity.this, "无法获取照片",4000);
					}
				}
			}else{
				// Any result other than RESULT_OK, including a cancel, shows the failure toast.
				CustomToast.showMessage(FriendEditActivity.this, "失败！",4000);
			}
		} catch (OutOfMemoryError e) {
			CustomToast.showMessage(FriendEditActivity.this, "内存不足，无法获取图片！", 4000);
		}
		
		

		super.onActivityResult(requestCode, resultCode, data);
	}

	private Bitmap bitmap;

	/**
	 * Writes the thumbnail as JPEG at quality 100 under a millisecond-based name in the cache
	 * directory and points PhotoUrl at it. On IOException it returns false and leaves PhotoUrl
	 * unchanged.
	 */
	private boolean saveThumbnail(Bitmap thumb) {
		File file = new File(getCacheDir(), String.valueOf(new Date().getTime())+"photo.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			thumb.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		PhotoUrl = file.getPath();
		return true;
	}

	/** 
	 * 压缩、旋转图片 
	 * @param imagePath
	 * @param degree
	 */
	private void getImage(String imagePath,int degree){
		BitmapFactory.Options options = new BitmapFactory.Options();  
		// The first decode only reads the size into options and returns no bitmap. The second
		// decode uses the sample size computed from that size.
		options.inJustDecodeBounds = true;  
		bitmap = BitmapFactory.decodeFile(imagePath, options);  
		options.inSampleSize = calculateInSampleSize(options, 600, 600);  
		options.inJustDecodeBounds = false;  
		bitmap = BitmapFactory.decodeFile(imagePath, options);  
		// Rotation is applied only when the read degree is non-zero.
		if (degree != 0) {
			bitmap = UtilTool.rotaingImageView(degree, bitmap);
		}

		try {
			// The scaled, rotated image replaces the original file as JPEG. Every caller passes
			// PhotoUrl, so the entry added next points at the rewritten file. A failed write is
			// only logged, and the photo is still added.
			FileOutputStream out = new FileOutputStream(new File(imagePath));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);  
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		addImgList(PhotoUrl,false);
		bottomDialog.dismissBottomView();
	}


	/** 增加图片地址到 图片list*/
	private void addImgList(String url,boolean isadd) {
		// The list is created on the first photo, and the grid adapter is rebuilt from the whole
		// list on every add.
		if (comImgList == null) {
			comImgList = new ArrayList<CommentImgBean>();
		}
		CommentImgBean bean = new CommentImgBean();
		bean.setUrl(url);
		bean.setIsadd(isadd);
		comImgList.add(bean);
		gridadapter = new FriendEditImgAdapter(FriendEditActivity.this, comImgList);
		imggrid.setAdapter(gridadapter);
		photoimg.setVisibility(View.GONE);
		photo_lay.setVisibility(View.VISIBLE);
	}

	/** 压缩图片 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {  
		// For a 2400 x 1800 image and a 600 x 600 target, heightRatio is round(3.0) = 3 and
		// widthRatio is round(4.0) = 4. The larger value, 4, decodes the image at 600 x 450. An
		// image within 600 x 600 keeps 1, and an 840-pixel side gives round(1.4) = 1, so it is
		// decoded at full size.
		final int height = options.outHeight;  
		final int width = options.outWidth;  
		int inSampleSize = 1;  

		if (height > reqHeight || width > reqWidth) {  

			final int heightRatio = Math.round((float) height / (float) reqHeight);  
			final int widthRatio = Math.round((float) width / (float) reqWidth);  

			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;  
		}  

		return inSampleSize;  
	}  

	/** 发送数据 */
	private void sendData() {
		// Rapid repeat taps are rejected before anything else.
		if (PreventContinuousClick.isFastDoubleClick()) {
			Utils.quickClick(FriendEditActivity.this);
			return;
		}
		String s_con = sendcon.getText().toString();
		// Empty text sends nothing and shows no message, even when photos are attached.
		if (s_con.equals("")) {
			return;
		}else{
			dialog = LoadDialog.createProgressDialog(this, R.string.send,2);
		}
		
		String order_time = "";
		String order_nums = "";
		SimpleDateFormat formt = new SimpleDateFormat("yyyyMMddHHmm");
		/** 是推荐的好友圈 */
		if (IsRecommend) {
			order_time = formt.format(ydTime);
			order_nums = String.valueOf(num);
		}
		
		StringBuffer user_ids = new StringBuffer();
		// Joins the part of each entry before the first '-'; for example, entries 12-a and 34-b
		// give 12,34, with a trailing comma.
		for (String string : list) {
			user_ids.append(string.split("-")[0]+",");
		}
		// Publishing stays disabled until EditImgCallBack enables it again.
		top_right.setClickable(false);
		// comImgList is passed as it stands, and it is null when no photo was added.
		FriendEditImgUploadFile upimg = new FriendEditImgUploadFile("http://ajson.app.example/v1/Gang/sendMsg", comImgList, FriendEditActivity.this, 
				new EditImgCallBack(), sendcon.getText().toString(), Double.toString(my_latitude), Double.toString(my_longitude), order_time, order_nums, user_ids.toString(),
				Double.toString(search_latitude), Double.toString(search_longitude));
		upimg.execute("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the leave confirmation instead of closing the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShowConfirmationDialog();
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}
	
	@Override
	  public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	  }
	
	@Override
	protected void onDestroy() {
		// The receiver is unregistered and location stopped, and mMapView is set to null, so any
		// late location callback returns early in onReceiveLocation.
		unregisterReceiver(freciver);
		mapClient.unRegisterLocationListener(myListener);
		mapClient.stop();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
	
	private void ShowConfirmationDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.friend_edit);
		alertDialog.setNegativeButton(R.string.cal, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		alertDialog.setPositiveButton(R.string.friend_exit, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// Leaves the screen with the swipe-back slide-out.
				scrollToFinishActivity();
			}
		});
		AlertDialog alert = alertDialog.create();
		alert.show();
	}


	/** 图片上传的回调 */
	private class EditImgCallBack implements FriendEditImgUploadFile.ImgCallBackListener{

		@Override
		public void Back(String result) {
			// For every outcome, the progress dialog is closed and publishing is enabled again.
			LoadDialog.dissmis(dialog);
			top_right.setClickable(true);
			if (result != null) {
				FriendSendBean bean = (FriendSendBean) JsonHelper.parseObject(result, FriendSendBean.class);
				// A stat of "0" means success. The broadcast action depends on whether the screen
				// came from the rob-food flow, and then the screen closes.
				if (bean != null && bean.stat.equals("0")) {
					if (isrobfood != null && isrobfood.equals("yes")) {
						sendBroadcast(new Intent("com.evrador.client.android.send.robfood.action"));
					}else{
						sendBroadcast(new Intent("com.evrador.client.android.send.friend.action"));
					}
					scrollToFinishActivity();
					CustomToast.showMessage(FriendEditActivity.this, "发布成功", 3000);
				}else{
					CustomToast.showMessage(FriendEditActivity.this, R.string.result_error, 3000);
				}
			}else{
				// A null result shows the retry message.
				if (result == null || result.equals("")) {
					CustomToast.showMessage(FriendEditActivity.this, "发布失败，请重试", 3000);
				}else{
					CustomToast.showMessage(FriendEditActivity.this, R.string.result_error, 3000);
				}
			}
		}

	}

	/** 输入界面表情图标响应事件 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			String[] smileyTexts = getResources().getStringArray(R.array.default_smiley_name);
			// Inserts the smiley span from UtilTool.txtToImg at the cursor. The grid position
			// indexes both the name array and the icon list, so default_smiley_name must list the
			// smileys in the same order as Smileys.sIconIds.
			int cursor = sendcon.getSelectionStart();
			sendcon.getText().insert(cursor, UtilTool.txtToImg(arg2, smileyTexts[arg2], FriendEditActivity.this));
		}
	}

	/** 百度定位监听 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The client is stopped at once, so each start yields one handled location. The
			// locating dialog from initData closes here even when the location is null.
			mapClient.stop();
			LoadDialog.dissmis(dialog);
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
					.direction(100.0f).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			setLL(location.getLatitude(), location.getLongitude());
			// Every location also resets the picked place to the own position, replacing an
			// earlier map tap.
			search_latitude = location.getLatitude();
			search_longitude = location.getLongitude();
			// Installs the tap-to-pick map listener; until this runs, taps on the map do nothing
			// here.
			setWZ();
			
			// The old circle is removed only if it is still visible before the new one is drawn.
			if (mMarkerY != null && mMarkerY.isVisible()) {
				mMarkerY.remove();
			}
			int km = 500;
			LatLng llA1 = new LatLng(location.getLatitude(), location.getLongitude());
			OverlayOptions ooCircle = new CircleOptions().fillColor(0x4036AFFB)
					.center(llA1).stroke(new Stroke(3, 0xFF36AFFB)).zIndex(9).radius(km);
			mMarkerY = (Circle) (mBaiduMap.addOverlay(ooCircle));
			if (myMarker != null) {
				myMarker.remove();
			}
			OverlayOptions options = new MarkerOptions().position(llA1).icon(bdA).zIndex(10);    
			myMarker = (Marker) mBaiduMap.addOverlay(options);

			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/** 接受广播 */
	private class FriendEditReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A friend selection replaces the mention list, and the entries are shown as
			// @nick1@nick2. Each entry must contain a '-', because the part after it is read as
			// the nickname.
			if (intent.getAction().equals("com.evrador.client.android.rep.list.action")) {
				list = intent.getStringArrayListExtra("friendselectlist");
				StringBuffer nick = new StringBuffer();
				for (String s : list) {
					String[] temp = s.split("-");
					nick.append("@" + temp[1] );
				}
				nicknames.setText(nick.toString());
			}else if (intent.getAction().equals("com.evrador.client.android.select.photos.action")) {
				// This local list holds photo paths, not the mention list. The paths are appended
				// to comImgList rather than replacing it, and an empty or absent list changes
				// nothing.
				List<String> list = intent.getStringArrayListExtra("photosselect");
				if (list != null &&  list.size() > 0) {
					if (comImgList == null) {
						comImgList = new ArrayList<CommentImgBean>();
					}
					CommentImgBean bean ;
					for (String string : list) {
						bean = new CommentImgBean();
						bean.setUrl(string);
						bean.setIsadd(false);
						comImgList.add(bean);
					}
					gridadapter = new FriendEditImgAdapter(FriendEditActivity.this, comImgList);
					imggrid.setAdapter(gridadapter);
					photoimg.setVisibility(View.GONE);
					photo_lay.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/** 推荐好友圈勾选监听 */
	private class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checking the box enables the booking text and clock icon and sets IsRecommend, which
			// sendData reads to decide whether to send the booking fields. Unchecking greys them
			// out and clears the flag.
			if (isChecked) {
				ydcon.setEnabled(true);
				ydcon.setTextColor(Color.rgb(103, 103, 103));
				yuconimg.setImageResource(R.drawable.time);
				yuconimg.setClickable(true);
				IsRecommend = true;
			}else{
				ydcon.setEnabled(false);
				ydcon.setTextColor(Color.rgb(182, 182, 182));
				yuconimg.setImageResource(R.drawable.time_h);
				yuconimg.setClickable(false);
				IsRecommend = false;
			}
		}
	}

}
