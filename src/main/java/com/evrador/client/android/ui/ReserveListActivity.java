/*
 * Screen listing reservable shops, with pull-to-refresh paging and pickers for zone, cuisine, sort
 * order, and party size with time. Every query goes through getData, which reads the filters held
 * on EvradorApplication plus this activity's page, party size and time. The pickers write their
 * choice to the application and then call selectedRefresh. That call starts a pull-from-start
 * refresh, which resets to page 1 and runs initData, whose callback replaces the list. Pulling up
 * increments currentPage and runs getMore, whose callback appends to the list. A broadcast
 * receiver registered in onCreate and unregistered in onDestroy triggers the same refresh from
 * outside.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.ShopListAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CookBean;
import com.evrador.client.android.bean.InitCityCuisineBean;
import com.evrador.client.android.bean.ShopBean;
import com.evrador.client.android.bean.ShopListBean;
import com.evrador.client.android.bean.ZoneBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Utils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.cache.DataCache;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.BottomDialog;
import com.tnt.technology.view.dialog.BottomDialog.OnBottomDateTimeSetListener;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase.Mode;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase.OnRefreshListener2;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 预定列表页
 */
public class ReserveListActivity extends SwipeBackActivity implements
		OnRefreshListener2<ListView> {
	@InjectView(R.id.zone)
	LinearLayout zone;
	@InjectView(R.id.zone_text)
	TextView zone_text;
	@InjectView(R.id.cook)
	LinearLayout cook;
	@InjectView(R.id.sort)
	LinearLayout sort;
	@InjectView(R.id.top_title)
	TextView top_title;
	@InjectView(R.id.top_text)
	TextView top_text;
	@InjectView(R.id.sort_text)
	TextView sort_text;
	@InjectView(R.id.cook_text)
	TextView cook_text;
	@InjectView(R.id.top_left)
	LinearLayout top_left;
	// 菜系
	private String[] itemsCook;
	// 区域
	private String[] itemsZone;
	// 排序
	private String[] itemsSort;
	// 下拉刷新的ListView
	private PullToRefreshListView mPullRefreshListView;
	private ListView dataListView;
	// 数据集
	private List<ShopBean> shopBeanList;
	// 数据Adapter
	private ShopListAdapter dataAdapter;
	/**
	 * Progress dialog created in onCreate; the first-page callbacks dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Kept so onDestroy can unregister the same instance.
	 */
	private ReserverListReciver rlreciver;
	private BottomDialog bottomDataDialog;
	/**
	 * Party size. It is shown in the header, sent as order_nums, and defaults to 6 when the intent
	 * lacks "num".
	 */
	private int num;
	/**
	 * Reservation time. It is shown in the header and sent as order_time in yyyyMMddHHmm form.
	 */
	private Date time;
	// 列表缺失时的选择类型（1：区域；2：菜系）
	private int list_type = 0;
	/**
	 * Parses the "datatime" extra from the intent.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private EvradorApplication evradorApplication;
	/**
	 * currentPage is the page sent in the next request; the callbacks overwrite it with the
	 * server's page. totalPage is derived from count and onepage, and decides whether pulling up
	 * stays enabled.
	 */
	private int currentPage = 1, totalPage = 0;
	/**
	 * Set only by pull-down. The first-page callbacks use it to end the refresh indicator and then
	 * clear it.
	 */
	private boolean isXiaLa = false;
	/**
	 * type_id picks the query mode in getData: when it is empty, a keyword is sent instead of
	 * suitable_type.
	 */
	private String type_id, type_name;
	private SwipeBackLayout mSwipeBackLayout;

	@OnClick(R.id.top_left)
	void backListner() {
		scrollToFinishActivity();
	}

	/**
	 * 选择人数和时间弹出框
	 */
	@OnClick(R.id.top_text)
	void bottomViewListener() {
		// A new BottomDialog is built on every tap, seeded with the current time and num.
		bottomDataDialog = new BottomDialog();
		int version = Utils.getVersion(this);
		// Chooses dataShowLowVersion when Utils.getVersion reports below 13.
		if (version < 13) {
			bottomDataDialog.dataShowLowVersion(this, false, time, num);
		} else {
			bottomDataDialog.dataShow(this, false, time, num);
		}
		bottomDataDialog
				.setOnDateTimeSetListener(new OnBottomDateTimeSetListener() {

					@Override
					public void OnDateTimeSet(Date dateTime, int RenShu) {
						// num and time are assigned before setTopText, because the header is
						// formatted from these fields.
						num = RenShu;
						time = dateTime;
						setTopText();
						selectedRefresh();
						// Copies the new time and party size to the application's initDate and
						// initRenshu.
						setAllTime();
					}
				});
	}

	/**
	 * 区域选择
	 */
	@OnClick(R.id.zone)
	void zoneList() {
		// Shows the picker only when the application already holds zones. Otherwise it loads them
		// from the cache, and the picker opens on a later tap once the list is filled.
		if (evradorApplication.zonelist != null
				&& evradorApplication.zonelist.size() > 0) {
			showZone();
		} else {
			list_type = 1;
			setCityAndCuisineAnd();
		}
	}

	/**
	 * 菜系选择
	 */
	@OnClick(R.id.cook)
	void cookListener() {
		// Same rule as zoneList, applied to the cuisine list.
		if (evradorApplication.cooklist != null
				&& evradorApplication.cooklist.size() > 0) {
			showCook();
		} else {
			list_type = 2;
			setCityAndCuisineAnd();
		}
	}

	/**
	 * 排序选择
	 */
	@OnClick(R.id.sort)
	void sortListener() {
		showSort();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reserve_list_activity);
		// Injection must follow setContentView so the ids resolve. It must also precede initView,
		// which writes to top_title and top_text.
		ButterKnife.inject(this);
		evradorApplication = (EvradorApplication) this.getApplication();
		initView();
		// The dialog is created before initData, so the first callback always has a dialog to
		// dismiss.
		dialog = LoadDialog.createProgressDialog(this, R.string.data_loading,
				1);
		initData();
		initReciver();
		Utils.initSystemBar(this);
	}

	/**
	 * Resets the sort to "FA" (near to far) on every entry. It reads party size, type and time
	 * from the intent, fills the header, and enables pulling at both ends.
	 */
	private void initView() {
		// 设置滑动返回的边缘
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout
				.setEdgeTrackingEnabled(1);
		evradorApplication.setOrderId("FA");
		evradorApplication.setOrderName("由近到远");
		try {
			Intent itent = this.getIntent();
			// top_title is set inside the try. If the time parse fails, only time falls back; the
			// title has already been set.
			num = itent.getIntExtra("num", 6);
			type_name = itent.getStringExtra("name");
			type_id = itent.getStringExtra("typeid");
			top_title.setText(type_name);
			// If datatime fails to parse, the current time is used instead.
			time = formatter.parse(itent.getStringExtra("datatime"));
		} catch (ParseException e) {
			time = new Date();
		}
		// Runs after the try, so the header always shows either the parsed time or the fallback.
		setTopText();
		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
	}

	/**
	 * Listens for the one action string; a match re-runs the list query with the current filters.
	 */
	private void initReciver() {
		rlreciver = new ReserverListReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.evrador.client.android.finish.selcity.action");
		this.registerReceiver(rlreciver, intentFilter);
	}

	private class ReserverListReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter admits only this action, so the comparison confirms what the filter
			// already allows.
			if (action.equals("com.evrador.client.android.finish.selcity.action")) {
				selectedRefresh();
			}
		}

	}

	/**
	 * Formats time as month-day, weekday and hour:minute, followed by the party size with the 人
	 * (people) suffix.
	 */
	private void setTopText() {
		SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd EEEE  HH:mm");
		top_text.setText(formatter1.format(time) + "  " + num + "人");
	}

	private void setAllTime() {
		evradorApplication.initDate = time;
		evradorApplication.initRenshu = num;
	}

	/**
	 * Requests the page given by currentPage. CallBackListener then replaces the whole list with
	 * the result.
	 */
	private void initData() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.reserve-shop.example/v1/Shop/listshop", getData(), new CallBackListener(), this,
				0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * Builds the form parameters shared by the first-page and next-page requests. City, location,
	 * zone, cuisine and order come from the application; page, party size and time come from this
	 * activity.
	 */
	private List<BasicNameValuePair> getData() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("city", evradorApplication.CityCode));
		Data.add(new BasicNameValuePair("lat", evradorApplication.getLatitude()));
		Data.add(new BasicNameValuePair("lng", evradorApplication
				.getLongitude()));
		// An empty type_id sends the application's address name as keyword. Any other value sends
		// it as suitable_type. Only one of the two is included.
		if (type_id.equals("")) {
			Data.add(new BasicNameValuePair("keyword", evradorApplication
					.getAddressName()));
		} else {
			Data.add(new BasicNameValuePair("suitable_type", type_id));
		}
		Data.add(new BasicNameValuePair("zone", evradorApplication.getZoneId()));
		Data.add(new BasicNameValuePair("cook", evradorApplication.getCookId()));
		Data.add(new BasicNameValuePair("order", evradorApplication.getOrderId()));
		Data.add(new BasicNameValuePair("page", new StringBuilder(String
				.valueOf(currentPage)).toString()));
		Data.add(new BasicNameValuePair("order_nums", new StringBuilder(String
				.valueOf(num)).toString()));
		Data.add(new BasicNameValuePair("order_time", formatter.format(time)));
		return Data;
	}

	private void getMore() {
		// Clears the image loader's memory cache before each next-page load.
		EvradorApplication.imageLoader.clearMemoryCache();
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.reserve-shop.example/v1/Shop/listshop", getData(), new MoreCallBackListener(),
				this, 0);
		ThreadPoolUtils.execute(request);
	}

	private class CallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			// Dismissed first, so the progress dialog closes even when parsing or stat checks then
			// fail.
			LoadDialog.dissmis(dialog);
			super.Back(result);
			ShopListBean sListBean = (ShopListBean) JsonHelper.parseObject(
					result, ShopListBean.class);
			if (sListBean != null) {
				// A stat of "0" is the only case that loads data. Any other stat shows the
				// server's msg as a toast.
				if (sListBean.stat != null && sListBean.stat.equals("0")) {
					// A missing page falls back to 1. count, page and onepage are parsed with
					// Integer.valueOf, so a non-numeric value throws NumberFormatException.
					currentPage = sListBean.page == null ? 1 : Integer
							.valueOf(sListBean.page);
					// Ceiling division: count 45 with onepage 10 leaves remainder 5, so totalPage
					// is 4 + 1 = 5; count 40 gives exactly 4.
					totalPage = (Integer.valueOf(sListBean.count)
							% Integer.valueOf(sListBean.onepage) == 0) ? Integer
							.valueOf(sListBean.count)
							/ Integer.valueOf(sListBean.onepage) : Integer
							.valueOf(sListBean.count)
							/ Integer.valueOf(sListBean.onepage) + 1;
					// On the last page only pull-down stays enabled; otherwise pulling up for more
					// is allowed again.
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					} else {
						mPullRefreshListView.setMode(Mode.BOTH);
					}
					// An empty or missing list still installs an adapter over a new empty list.
					// This leaves shopBeanList non-null, which the next-page callback relies on
					// before appending.
					if (sListBean.list != null && sListBean.list.size() > 0) {
						shopBeanList = new ArrayList<ShopBean>();
						shopBeanList = sListBean.list;
						dataAdapter = new ShopListAdapter(shopBeanList, ReserveListActivity.this);
						dataListView.setAdapter(dataAdapter);
					} else {
						shopBeanList = new ArrayList<ShopBean>();
						dataAdapter = new ShopListAdapter(shopBeanList,
								ReserveListActivity.this);
						dataListView.setAdapter(dataAdapter);
					}
					// The list pauses image loading during a fling but not during a touch scroll.
					dataListView
							.setOnScrollListener(new PauseOnScrollListener(
									EvradorApplication.imageLoader.getInstance(),
									false, true));
				} else {
					CustomToast.showMessage(ReserveListActivity.this,
							new StringBuilder(String.valueOf(sListBean.msg))
									.toString(), 3000);
				}
				// Only a pull-down needs its indicator closed here. The ternary always yields
				// false inside this branch.
				if (isXiaLa) {
					isXiaLa = isXiaLa ? false : true;
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			if (isXiaLa) {
				isXiaLa = isXiaLa ? false : true;
				mPullRefreshListView.onRefreshComplete();
			}
			CustomToast.showMessage(ReserveListActivity.this,
					R.string.result_error, 3000);
		}

	}

	/**
	 * Handles next-page results by appending to shopBeanList rather than replacing it.
	 */
	private class MoreCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			ShopListBean sListBean = (ShopListBean) JsonHelper.parseObject(
					result, ShopListBean.class);
			if (sListBean != null) {
				if (sListBean.stat != null && sListBean.stat.equals("0")) {
					currentPage = sListBean.page == null ? 1 : Integer
							.valueOf(sListBean.page);
					totalPage = (Integer.valueOf(sListBean.count)
							% Integer.valueOf(sListBean.onepage) == 0) ? Integer
							.valueOf(sListBean.count)
							/ Integer.valueOf(sListBean.onepage) : Integer
							.valueOf(sListBean.count)
							/ Integer.valueOf(sListBean.onepage) + 1;
					// Items are appended only if a first page has created shopBeanList.
					if (sListBean.list != null && shopBeanList != null) {
						for (ShopBean sbean : sListBean.list) {
							shopBeanList.add(sbean);
						}
					}
				}
				// Redraws whenever a first page exists, even after a non-zero stat. The msg toast
				// appears only when no first page has loaded.
				if (shopBeanList != null) {
					refresh();
					// Only narrows the mode to PULL_FROM_START; it never widens it back to BOTH.
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					}
				} else {
					mPullRefreshListView.onRefreshComplete();
					CustomToast.showMessage(ReserveListActivity.this,
							sListBean.msg, 3000);
				}
			} else {
				mPullRefreshListView.onRefreshComplete();
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
			// same page again.
			currentPage--;
			mPullRefreshListView.onRefreshComplete();
			CustomToast.showMessage(ReserveListActivity.this,
					R.string.result_error, 3000);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
		}
		// Returns false for every key, including back after the swipe-out finish has been started.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 从缓存初始化城市列表，区域列表和菜系列表
	 */
	private void setCityAndCuisineAnd() {
		// The cache file is keyed by "city" plus the current CityCode.
		String CachCXURL = DataCache.getCacheDir(this, "city"
				+ evradorApplication.CityCode);
		DataCache dcUtil = new DataCache();// 实例化一个缓存类
		// Only a non-empty cache is parsed. Its SID and its city, zone and cuisine lists then
		// replace the application's copies. The file is read twice, once for the length check and
		// once for parsing.
		if (dcUtil.readFileByChars(CachCXURL).length() > 0) {
			String cache = dcUtil.readFileByChars(CachCXURL);
			LoadDialog.dissmis(dialog);
			InitCityCuisineBean bean = (InitCityCuisineBean) JsonHelper
					.parseObject(cache, InitCityCuisineBean.class);
			evradorApplication.setSID(bean.SID);
			evradorApplication.citylist = bean.citylist;
			evradorApplication.zonelist = bean.zonelist;
			evradorApplication.cooklist = bean.cooklist;
		}
	}

	/**
	 * 区域视图
	 */
	private void showZone() {
		// Row 0 is "全城" (whole city) with an empty id, so zone lists of size n yield n + 1 rows.
		List<Map<String, String>> zoneList = new ArrayList<Map<String, String>>();
		Map<String, String> paramsTitle = new HashMap<String, String>();
		paramsTitle.put("id", "");
		paramsTitle.put("name", "全城");
		zoneList.add(paramsTitle);
		for (ZoneBean zone : evradorApplication.zonelist) {
			Map<String, String> paramsList = new HashMap<String, String>();
			paramsList.put("id", zone.id);
			paramsList.put("name", zone.name);
			zoneList.add(paramsList);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("区域");
		// Rebuilt on each call. The click handler indexes itemsZone and zoneList with the same
		// which, because both are filled in the same order.
		itemsZone = null;
		itemsZone = new String[0];
		if (zoneList != null && zoneList.size() > 0) {
			for (int i = 0; i < zoneList.size(); i++) {
				String mallZoneName = zoneList.get(i).get("name");
				itemsZone = arrayInsert(itemsZone, mallZoneName);
			}

			builder.setItems(itemsZone, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String mallZoneName = itemsZone[which];
					zone_text.setText(mallZoneName);
					// Choosing row 0 stores an empty zone id, and getData then sends that empty
					// id.
					String Zone_Id = zoneList.get(which).get("id");
					String Zone_Name = zoneList.get(which).get("name");
					evradorApplication.setZoneId(Zone_Id);
					evradorApplication.setZoneName(Zone_Name);
					selectedRefresh();
				}
			});
		}

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 菜系视图
	 */
	private void showCook() {
		// Same layout as showZone, with row 0 "不限" (no limit) and an empty id.
		List<Map<String, String>> cookList = new ArrayList<Map<String, String>>();
		Map<String, String> paramsTitle = new HashMap<String, String>();
		paramsTitle.put("id", "");
		paramsTitle.put("name", "不限");
		cookList.add(paramsTitle);
		for (CookBean cook : evradorApplication.cooklist) {
			Map<String, String> paramsList = new HashMap<String, String>();
			paramsList.put("id", cook.id);
			paramsList.put("name", cook.name);
			cookList.add(paramsList);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("菜系");
		itemsCook = null;
		itemsCook = new String[0];
		if (cookList != null && cookList.size() > 0) {
			for (int i = 0; i < cookList.size(); i++) {
				String mallZoneName = cookList.get(i).get("name");
				itemsCook = arrayInsert(itemsCook, mallZoneName);
			}
			// which indexes itemsCook and cookList alike; the choice becomes the cook parameter on
			// the refresh.
			builder.setItems(itemsCook, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String mallCookName = itemsCook[which];
					cook_text.setText(mallCookName);
					String cook_Id = cookList.get(which).get("id");
					String cook_Name = cookList.get(which).get("name");
					evradorApplication.setCookId(cook_Id);
					evradorApplication.setCookName(cook_Name);
					selectedRefresh();
				}
			});
		}

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 排序视图
	 */
	private void showSort() {
		// Three fixed orders: FA near to far, PA price ascending, PD price descending. The ids are
		// sent as the order parameter.
		List<Map<String, String>> orderList = new ArrayList<Map<String, String>>();
		Map<String, String> paramsTitle = new HashMap<String, String>();
		paramsTitle.put("id", "FA");
		paramsTitle.put("name", "由近到远");
		Map<String, String> params3 = new HashMap<String, String>();
		params3.put("id", "PA");
		params3.put("name", "价格升序");
		Map<String, String> params4 = new HashMap<String, String>();
		params4.put("id", "PD");
		params4.put("name", "价格降序");
		orderList.add(paramsTitle);
		orderList.add(params3);
		orderList.add(params4);

		itemsSort = null;
		itemsSort = new String[0];
		for (int i = 0; i < orderList.size(); i++) {
			String orderName = orderList.get(i).get("name");
			itemsSort = arrayInsert(itemsSort, orderName);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("排序");
		// The chosen id is stored on the application and the list is reloaded from page 1.
		builder.setItems(itemsSort, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String orderName = itemsSort[which];
				sort_text.setText(orderName);
				String orderId = orderList.get(which).get("id");
				String order_Name = orderList.get(which).get("name");
				evradorApplication.setOrderId(orderId);
				evradorApplication.setOrderName(order_Name);
				selectedRefresh();
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Resets to page 1 and marks the refresh as a pull-down, so CallBackListener closes the
	 * indicator.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = 1;
		isXiaLa = true;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request because getData reads currentPage; MoreCallBackListener's
		// ErrorData reverses it on failure.
		currentPage++;
		getMore();
	}

	/**
	 * 选择城市，区域，菜系等刷新控件上拉下拉属性
	 */
	private void selectedRefresh() {
		// Switching to start-only mode first makes the refresh started by setRefreshing a
		// pull-from-start one. That refresh reaches onPullDownToRefresh and so reloads page 1.
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		mPullRefreshListView.onRefreshComplete();
		// Any indicator still showing is closed first, so a new refresh can start.
		mPullRefreshListView.setRefreshing(true);
	}

	/**
	 * Requires dataAdapter, which only exists after a successful first-page load.
	 */
	private void refresh() {
		dataAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * Returns a copy that is one element longer, with item at the end. For example, ["a"] with "b"
	 * becomes ["a","b"]. The input array itself is not changed.
	 */
	private static String[] arrayInsert(String[] arr, String item) {
		int size = arr.length;
		String[] tmp = new String[size + 1];
		System.arraycopy(arr, 0, tmp, 0, size);
		tmp[size] = item;
		return tmp;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skips unregistering when the receiver was never created.
		if (rlreciver != null) {
			this.unregisterReceiver(rlreciver);
		}
	}
}
