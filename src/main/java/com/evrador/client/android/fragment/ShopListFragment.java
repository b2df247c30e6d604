/*
 * Shows a home screen of bookable shops: creating the view starts a location request, and the
 * first fix sends coordinates and city code to the home endpoint, whose reply fills an ad pager
 * with indicator dots, a shop-category grid and a shop list. Pulling down reloads page 1, while
 * pulling up asks for the next page and appends it, stepping the page back on failure. The booking
 * time and party size live both in fields here and in the application object; onResume reads them
 * back, and the time dialog, map, search and category screens receive them. A broadcast after a
 * city is chosen reloads that city's data and puts the scroll view into its refreshing state.
 */
package com.evrador.client.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evrador.client.android.R;
import com.evrador.client.android.adapter.ImageAdapter;
import com.evrador.client.android.adapter.ShopListGridAdapter;
import com.evrador.client.android.adapter.ShopMainListAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.InitCityCuisineBean;
import com.evrador.client.android.bean.ShopBean;
import com.evrador.client.android.bean.YDListBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.ui.CityListActivity;
import com.evrador.client.android.ui.FoodSpecialActivity;
import com.evrador.client.android.ui.MapActivity;
import com.evrador.client.android.ui.ReserveListActivity;
import com.evrador.client.android.ui.SearchActivity;
import com.evrador.client.android.util.Utils;
import com.evrador.client.android.view.CustomGridView;
import com.evrador.client.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.cache.DataCache;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.BottomDialog;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshScrollView;
import com.tnt.technology.view.toast.CustomToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * ListView的方式来实现的商铺列表
 */
public class ShopListFragment extends Fragment {

	/**
	 * Set in initView from getActivity(), so it is null before onCreateView has run.
	 */
	private Activity mContext;

	// 订位时间
	private Date ydTime = new Date();
	/**
	 * Party size starts at 6 but is replaced by the application's value in onResume.
	 */
	private int num = 6; // 订位人数

	/**
	 * Cache file path for the current city's init data, built from "city" plus the city code.
	 */
	private String CachCXURL;  //创建显示缓存
	// 定位请求
	private LocationClient locationClient;
	private EvradorApplication evradorApplication;

	/**
	 * Stays null until a reply with a non-empty shop list arrives; the load-more callback uses
	 * this to decide between creating the list and appending to it.
	 */
	private ShopMainListAdapter myAdapter = null;

	/**
	 * One indicator view per ad, in the same order as the pager pages, so a page index also
	 * indexes this list.
	 */
	private List<View> imageViewList; // 广告指示点容器
	
	@InjectView(R.id.pull_refresh_scrollview)
	PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;

	@InjectView(R.id.search)
	LinearLayout search;
	@InjectView(R.id.yd_con)
	TextView yd_con;
	@InjectView(R.id.adview_pager)
	AutoScrollViewPager ad_pager;
	@InjectView(R.id.top_right)
	LinearLayout top_right;
	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.top_tipe)
	LinearLayout top_tipe;
	@InjectView(R.id.city_lay)
	LinearLayout city_lay;
	@InjectView(R.id.adimg_mark)
	LinearLayout adimg_mark;
	@InjectView(R.id.adViewFlow)
	FrameLayout adViewFlow;
	@InjectView(R.id.city)
	TextView city;
	@InjectView(R.id.shopgrid)
	CustomGridView shopgrid;
	private ShopListGridAdapter gridadapter;

	public ShopLocationListener locationListener;

	/**
	 * True while a pull-down refresh is in flight; it suppresses the loading dialogs and tells the
	 * list callback to end the refresh indicator.
	 */
	private boolean isXiaLa = false;
	/**
	 * Page number for load-more requests, reset to 1 by a pull-down refresh.
	 */
	private int page = 1;

	/**
	 * Picks the low-version dialog when Utils.getVersion reports below 13; both dialogs open
	 * preset with the current ydTime and num.
	 */
	@OnClick(R.id.top_tipe)
	void BottomViewListener() {
		// 浮动时间控件（低版本）
		if (Utils.getVersion(getActivity()) < 13) {
			bottomDataDialog = new BottomDialog();
			bottomDataDialog.dataShowLowVersion(mContext, false, ydTime, num);
		} else {
			// 悬浮菜单（浮动时间控件）
			bottomDataDialog = new BottomDialog();
			bottomDataDialog.dataShow(mContext, false, ydTime, num);
		}
		// 设置OnBottomDateTimeSetListener侦听器
		bottomDataDialog
				.setOnDateTimeSetListener(new BottomDialog.OnBottomDateTimeSetListener() {
					// Stores the chosen time and party size, shows them in yd_con, then calls
					// setAllTime to copy them into the application, because onResume restores both
					// values from there.
					@Override
					public void OnDateTimeSet(Date dateTime, int RenShu) {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"MM-dd EEEE  HH:mm");
						ydTime = dateTime; // 订位时间
						num = RenShu; // 用餐人数
						yd_con.setText(formatter.format(dateTime) + "  "
								+ RenShu + "人");
						setAllTime();
					}
				});
	}

	@OnClick(R.id.top_right)
	void rightListener() {
		// The map screen receives the time as "yyyy-MM-dd HH:mm" under the key "datatime",
		// together with the party size.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Intent intent = new Intent(mContext, MapActivity.class);
		intent.putExtra("num", num); // 订位人数
		intent.putExtra("datatime", formatter.format(ydTime)); // 订位时间
		mContext.startActivity(intent);
		new AminActivity(mContext).EnderOutNullActivity();
	}

	@OnClick(R.id.search)
	void searchListener() {
		// Sends the same time format as the map screen, but under the key "ydtime", plus a
		// searchtype telling the search screen it was opened from this list.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Intent inent = new Intent(getActivity(), SearchActivity.class);
		inent.putExtra("searchtype", "search_shoplist");
		inent.putExtra("num", num);
		inent.putExtra("ydtime", formatter.format(ydTime));
		getActivity().startActivity(inent);
		new AminActivity(getActivity()).EnderActivity();
	}

	@OnClick(R.id.city_lay)
	void citySelListener() {
		Intent intent = new Intent(getActivity(), CityListActivity.class);
		getActivity().startActivity(intent);
		new AminActivity(getActivity()).EnderOutNullActivity();
	}
	
	// 底部弹框
	private BottomDialog bottomDataDialog;
	
	// 加载等待框
	private Dialog dialog;
	
	// 监听程序
	private ShopListFragmentReciver slfreciver;

	/**
	 * The order matters: views must be injected and evradorApplication set before initView, which
	 * reads the city name and writes the time into the application, and initPosition runs after
	 * initView because it uses the mContext that initView sets.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_yd_list, container, false);
		ButterKnife.inject(this, view);
		evradorApplication = (EvradorApplication) getActivity().getApplication();
		// 初始化视图与数据
		initView();
		// 开始定位
		initPosition();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 注册选择城市成功广播
		if (slfreciver != null) {
			getActivity().unregisterReceiver(slfreciver);
		}
		slfreciver = new ShopListFragmentReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrador.client.android.finish.selcity.action");
		getActivity().registerReceiver(slfreciver, filter);
	}
	
	/**
	 * 请求当前城市的商圈、菜系等信息
	 */
	private void setCityAndCuisineAnd() {
		// Runs the request on the shared thread pool; the reply goes to CallBackListener.
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.diningapp.example/v1/Init/initCity", cityData(), new CallBackListener(),
				getActivity(), 0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * 获得当前城市的请求数据
	 */
	private List<BasicNameValuePair> cityData() {
		// Posts a fixed wifi flag of "1" and the application's current city code.
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("wifi", "1"));
		Data.add(new BasicNameValuePair("city", evradorApplication.CityCode));
		return Data;
	}

	/**
	 * 请求数据后的回调类(获取返回的数据)
	 */
	private class CallBackListener extends TNTResult {
		/**
		 * A stat of "0" counts as success: the raw JSON is cached under the city's file, and the
		 * SID plus the city, zone and cook lists are copied into the application. A null parse or
		 * any other stat is ignored.
		 */
		@Override
		public void Back(String result) {
			super.Back(result);
			InitCityCuisineBean bean = (InitCityCuisineBean) JsonHelper.parseObject(result,
					InitCityCuisineBean.class);
			if (bean != null) {
				if (bean.stat.equals("0")) {
					// 在缓存中添加数据
					String CityCXCach = "city" + evradorApplication.CityCode;
					CachCXURL = DataCache.getCacheDir(getActivity(),
							CityCXCach);
					saveCache(result, CachCXURL);
					// 设置SystemID
					evradorApplication.setSID(bean.SID);
					// 设置城市与商圈
					evradorApplication.citylist = bean.citylist;
					evradorApplication.zonelist = bean.zonelist;
					evradorApplication.cooklist = bean.cooklist;
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
		}
	}

	// 缓存数据
	private void saveCache(String result, String url) {
		DataCache dcUtil = new DataCache();
		dcUtil.create(url, result);
	}

	/**
	 * 初始化视图与数据
	 */
	private void initView() {
		mContext = getActivity();
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 清除广告条栏中的标点
						adimg_mark.removeAllViews();
						isXiaLa = true;
						page = 1;
						getList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// page is raised before the request is sent; the load-more callback lowers
						// it again when the request fails or the reply is rejected.
						page++;
						getMoreList();
					}
				});
		// Keeps the inner ScrollView that PullToRefreshScrollView wraps.
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		city.setText(evradorApplication.CityName);
		setYDTime();
	}

	/**
	 * 设置订位时间
	 */
	private void setYDTime() {
		// Uses the default time from Utils.getBottomViewDate and publishes it to the application
		// together with num.
		ydTime = Utils.getBottomViewDate();// 弹窗默认选择的时间
		setAllTime();
	}

	private void setAllTime() {
		evradorApplication.initDate = ydTime;
		evradorApplication.initRenshu = num;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从全局状态恢复订位时间与人数
		SimpleDateFormat format = new SimpleDateFormat("MM-dd EEEE HH:mm");
		ydTime = evradorApplication.initDate;
		num = evradorApplication.initRenshu;
		yd_con.setText(format.format(ydTime) + "   " + num + "人");
	}

	/**
	 * 定位获取坐标数据
	 */
	private void initPosition() {
		// The scan span asks for updates every 15000 ms, but the listener stops the client on the
		// first fix, so only one fix is used per start.
		LocationClientOption option = new LocationClientOption();
		// 设置定位条件
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll"); // 返回百度经纬度坐标系 bd09ll
		option.setIsNeedAddress(true);
		option.setScanSpan(15000);
		locationClient = new LocationClient(getActivity()
				.getApplicationContext());
		locationClient.setLocOption(option);
		// 提示定位加载框
		if (!isXiaLa) {
			dialog = LoadDialog.createProgressDialog(mContext, R.string.init_p);
		}
		locationListener = new ShopLocationListener();
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}

	/**
	 * 定位请求数据侦听类
	 */
	public class ShopLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Closes the location dialog and stops further fixes before saving the coordinates as
			// strings, which getData and getMoreData read back.
			LoadDialog.dissmis(dialog);
			locationClient.stop();
			evradorApplication.setLatitude(Double.toString(location.getLatitude()));
			evradorApplication.setLongitude(Double.toString(location.getLongitude()));
				// 加载Pager,Grid,Shoplist一体化数据
				if(!isXiaLa&&isVisible()){
					dialog = LoadDialog.createProgressDialog(mContext,
							R.string.data_loading, 1);
				}
				getList();
		}
	}
	
	/**
	 * 获取Pager,Grid,Shoplist列表的数据
	 */
	private void getList() {
		// 记载Pager,Grid,Shoplist数据组
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.diningapp.example/v1/Shop/getHome", getData(),
				new GetListCallBackListener(), getActivity(), 0);
		// Requests the home data without a page parameter; the reply goes to
		// GetListCallBackListener.
		ThreadPoolUtils.execute(request);
	}

	/**
	 * 获得加载Pager,RoundAngleImageView,Shoplist分类的列表的请求数据
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("lat", evradorApplication.getLatitude()));
		Data.add(new BasicNameValuePair("lng", evradorApplication.getLongitude()));
		Data.add(new BasicNameValuePair("city", evradorApplication.CityCode));
		return Data;
	}

	private YDListBean ydBean; // 返回的列表

	/**
	 * 加载列表的请求数据获取后执行回调的方法
	 */
	private class GetListCallBackListener extends TNTResult {
		/**
		 * Replies that arrive while the fragment is not visible are ignored entirely, including
		 * the dialog and refresh handling.
		 */
		@Override
		public void Back(String result) {
			if (isVisible()) {
				LoadDialog.dissmis(dialog);
				super.Back(result);
				ydBean = (YDListBean) JsonHelper.parseObject(result,YDListBean.class);
				if (ydBean != null) {
						// Only a stat of "0" fills the screen; any other stat shows the server's
						// msg for 3000 ms.
						if (ydBean.stat != null&& ydBean.stat.equals("0")) {
							setData();
						} else {
							CustomToast.showMessage(mContext,ydBean.msg + "",3000);
						}
				}
				// Clears the pull-down flag and ends the refresh indicator whether or not the
				// reply parsed.
				if (isXiaLa) {
					isXiaLa = !isXiaLa;
					mPullRefreshScrollView.onRefreshComplete();
				}
			}
		}
		@Override
		public void ErrorData(String result) {
			if (isVisible()) {
				LoadDialog.dissmis(dialog);
				super.ErrorData(result);
				CustomToast.showMessage(mContext, R.string.result_error,3000);
				if (isXiaLa) {
					isXiaLa = !isXiaLa;
					mPullRefreshScrollView.onRefreshComplete();
				}
			}
		}
	}

	/**
	 * Each section is rebuilt only when its list is non-empty; an empty shop list keeps the
	 * previous adapter and rows.
	 */
	private void setData() {
		// 店铺列表
		if (ydBean.shoplist != null&& ydBean.shoplist.size() > 0) {
			myAdapter = new ShopMainListAdapter(ydBean.shoplist,mContext);
			listView.setAdapter(myAdapter);
			listView.setVisibility(View.VISIBLE);
			// The list sits inside the refreshable scroll view, so Utils sets its height from its
			// children.
			Utils.setListViewHeightBasedOnChildren(listView,0);
			// 滑动时暂停加载图片
			listView.setOnScrollListener(new PauseOnScrollListener(EvradorApplication.imageLoader
					.getInstance(), false, true));
		}
		// 店铺分类
		if (ydBean.shoptype != null && ydBean.shoptype.size() > 0) {
			// The category list is also stored in the application so other screens can read it.
			evradorApplication.shoptype = ydBean.shoptype;
			gridadapter = new ShopListGridAdapter(mContext,ydBean.shoptype);
			shopgrid.setAdapter(gridadapter);
			shopgrid.setOnItemClickListener(new TypeGridItemListener());
		}
		// 广告图片列表
		if (ydBean.adv_list != null && ydBean.adv_list.size() > 0) {
			List<View> views = new ArrayList<View>();
			imageViewList = new ArrayList<View>();
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Builds one pager page and one indicator dot per ad, and only dot 0 starts
			// highlighted; for example, 3 ads give 3 pages and 3 dots, with the first dot lit.
			for (int i = 0; i < ydBean.adv_list.size(); i++) {
				View ad_view = inflater.inflate(R.layout.shop_ad_img, null);
				ImageView adimg = (ImageView) ad_view.findViewById(R.id.adimg);
				ImageViewAware iva = new ImageViewAware(adimg);
				EvradorApplication.imageLoader.displayImage(ydBean.adv_list.get(i).adv_img.toString(), iva);
				String adv_type = ydBean.adv_list.get(i).adv_type;
				String adv_url = ydBean.adv_list.get(i).adv_url;
				// Each page gets its own listener carrying that ad's type and URL.
				ad_view.setOnClickListener(new ADListener(adv_type, adv_url));
				views.add(ad_view);
				View ad_mark = inflater.inflate(R.layout.shop_ad_img_mark,null);
				ImageView imgmark = (ImageView) ad_mark.findViewById(R.id.imgmark);
				if (i == 0) {
					imgmark.setImageResource(R.drawable.img_mark_show);
				}
				imageViewList.add(ad_mark);
				adimg_mark.addView(ad_mark);
			}
			adViewFlow.setVisibility(View.VISIBLE);
			ad_pager.setAdapter(new ImageAdapter(views));
			// The pager advances every 4000 ms, and a swipe runs its scroll at twice the normal
			// duration.
			ad_pager.setInterval(4000);
			ad_pager.setSwipeScrollDurationFactor(2.0);
			ad_pager.setBorderAnimation(true);
			ad_pager.setOnPageChangeListener(new AdPageChangeListener());
			ad_pager.startAutoScroll();
		} else {
			// With no ads, the whole ad block is hidden.
			adViewFlow.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取Pager,Grid,Shoplist列表的更多数据
	 */
	private void getMoreList() {
		// 记载Pager,Grid,Shoplist数据组
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.diningapp.example/v1/Shop/getHome", getMoreData(),
				new GetMoreListCallBackListener(), getActivity(), 0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * 获得加载更多店铺列表的请求数据
	 */
	private List<BasicNameValuePair> getMoreData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("lat", evradorApplication.getLatitude()));
		Data.add(new BasicNameValuePair("lng", evradorApplication.getLongitude()));
		Data.add(new BasicNameValuePair("city", evradorApplication.CityCode));
		// Same fields as getData, plus the page number that the pull-up handler has already
		// raised.
		Data.add(new BasicNameValuePair("page", String.valueOf(page)));
		return Data;
	}

	/**
	 * 加载更多列表的请求数据获取后执行回调的方法
	 */
	private class GetMoreListCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			if (isVisible()) {
				super.Back(result);
				YDListBean Moreydbean = (YDListBean) JsonHelper.parseObject(result,YDListBean.class);
				if (Moreydbean != null) {
					if (Moreydbean.stat != null
							&& Moreydbean.stat.equals("0")) {
						if (Moreydbean.shoplist != null&& Moreydbean.shoplist.size() > 0) {
							// When no list was shown before, this page becomes the base data and
							// gets a new adapter.
							if (myAdapter == null || ydBean == null || ydBean.shoplist == null) {
								ydBean = Moreydbean;
								myAdapter = new ShopMainListAdapter(ydBean.shoplist,mContext);
								listView.setAdapter(myAdapter);
								listView.setVisibility(View.VISIBLE);
							} else {
								// Appends to ydBean.shoplist, the list given to myAdapter, then
								// notifies the adapter to redraw.
								for (ShopBean bean : Moreydbean.shoplist) {
									ydBean.shoplist.add(bean);
								}
								myAdapter.notifyDataSetChanged();
							}
							Utils.setListViewHeightBasedOnChildren(listView,0);
						} else {
							// An empty page does not lower page, so the next pull asks for the
							// following page; for example, an empty page 3 is followed by a
							// request for page 4.
							CustomToast.showMessage(mContext, "暂无更多内容",3000);
						}
					} else {
						// A rejected reply lowers page, so the next pull retries the same page;
						// for example, a failed page 2 drops page back to 1, and the next pull
						// raises it to 2 again.
						page--;
						CustomToast.showMessage(mContext,
								Moreydbean.msg + "", 3000);
					}
				} else {
					page--;
				}
				mPullRefreshScrollView.onRefreshComplete();
			}
		}
		@Override
		public void ErrorData(String result) {
			if (isVisible()) {
				page--;
				super.ErrorData(result);
				CustomToast.showMessage(mContext, R.string.result_error,
						3000);
				mPullRefreshScrollView.onRefreshComplete();
			}
		}
	}

	private class TypeGridItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Taps that PreventContinuousClick counts as a fast double click only call
			// Utils.quickClick and open nothing.
			if (PreventContinuousClick.isFastDoubleClick()) {
				Utils.quickClick(getActivity());
			} else {
				// The category id and name are read from TextViews inside the tapped grid item,
				// not from the adapter's data.
				TextView typeid = (TextView) view.findViewById(R.id.shoptypeid);
				TextView name = (TextView) view.findViewById(R.id.item_main_text);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Intent intent = new Intent(mContext,ReserveListActivity.class);
				intent.putExtra("num", num); // 订位人数
				intent.putExtra("datatime", formatter.format(ydTime)); // 订位时间
				intent.putExtra("name", name.getText().toString()); // 分类名称
				intent.putExtra("typeid", typeid.getText().toString()); // 分类ID
				mContext.startActivity(intent);
				new AminActivity(mContext).EnderOutNullActivity();
			}
		}
	}

	private class AdPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Resets every dot, then highlights the one at the selected page index; this depends on
		 * imageViewList matching the pager's pages one to one.
		 */
		@Override
		public void onPageSelected(int arg0) {
			for (View view : imageViewList) {
				ImageView img = (ImageView) view.findViewById(R.id.imgmark);
				img.setImageResource(R.drawable.img_mark);
			}

			ImageView img = (ImageView) imageViewList.get(arg0).findViewById(
					R.id.imgmark);
			img.setImageResource(R.drawable.img_mark_show);
		}
	}
	
	private class ADListener implements View.OnClickListener {
		private String type, url;
		
		public ADListener(String t, String u){
			type = t;
			url = u;
		}
		
		@Override
		public void onClick(View v) {
			if(type.equals("web")){ // 打开网页类型广告
				if(url.contains("http://")){
					Intent viewIntent = new Intent("android.intent.action.VIEW",
							Uri.parse(url));
					startActivity(viewIntent);
				}
			}else if(type.equals("app")){ // 打开APP中的页面
				if(url.equals("food_special")){
					Intent intent = new Intent(getActivity(),FoodSpecialActivity.class);
					startActivity(intent);
					new AminActivity(getActivity()).EnderActivity();
				}
			}
		}
	}
	
	/**
	 * 监听选择城后的页面动作
	 */
	private class ShopListFragmentReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the new city name, reloads that city's init data, and puts the scroll view
			// into its refreshing state.
			if(intent.getAction().equals("com.evrador.client.android.finish.selcity.action")){
				city.setText(evradorApplication.CityName);
				setCityAndCuisineAnd();
				mPullRefreshScrollView.setRefreshing(true);
			}
		}
	}

	/**
	 * 注销广播接收器
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops location updates and unregisters the city-selection receiver that was registered
		// in onActivityCreated.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (slfreciver != null) {
			getActivity().unregisterReceiver(slfreciver);
		}
	}
}
