/*
 * Lets the user pick the current city, which is stored in the application's CityCode and CityName.
 * The list comes from a cache file read at start; tapping a row picks that city directly. The
 * top-right button starts a Baidu location fix whose city name is matched against the cached list
 * and whose coordinates are stored. Leaving the screen broadcasts a finish action and releases the
 * location client if one was started.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evrador.client.android.R;
import com.evrador.client.android.adapter.CityListAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CityBean;
import com.evrador.client.android.bean.CityListBean;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.cache.DataCache;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener
{
	@InjectView(R.id.listview)			ListView		mListView;
	@InjectView(R.id.top_left)			LinearLayout	top_left;
	@InjectView(R.id.mr_city)			TextView		mr_city;
	@InjectView(R.id.top_right)			LinearLayout    top_right;
	private CityListAdapter				adapter;
	private List<CityBean>				cityList	= new ArrayList<CityBean>();
	public CityLocationListener			locationListener;
	private LocationClient				locationClient;
	private SwipeBackLayout 			mSwipeBackLayout;
	private Dialog						dialog;


	private String CachCityURL;
	private StringBuffer CityListCach = new StringBuffer("city");
	private String fenge = "--";

	private EvradorApplication evradorApplication;

	@OnClick(R.id.top_left)
	void backListener()
	{
		scrollToFinishActivity();
	}
	@OnClick(R.id.top_right)
	void top_rightListener()
	{
		// Taps too close together are reported through Utils.quickClick instead of starting
		// another location request.
		if (PreventContinuousClick.isFastDoubleClick())
		{
			Utils.quickClick(this);
		} else
		{
			initPosition();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list_activity);
		ButterKnife.inject(this);
		initView();
		initData();
	}

	private void initView()
	{
		mSwipeBackLayout = getSwipeBackLayout();
		// Only a swipe from the left edge dismisses the screen.
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		evradorApplication=(EvradorApplication) getApplication();
		mr_city.setText(evradorApplication.CityName);
	}

	private void initData()
	{
		// The cache holds text separated by "--"; only the first chunk is parsed as the city list
		// JSON.
		CachCityURL = DataCache.getCacheDir(this,CityListCach.toString());
		DataCache dcUtil = new DataCache();
		String cachecon[] =null;
		if (dcUtil.readFileByChars(CachCityURL).length()>0)
		{
			// With a file reading "{...}--x", cachecon[0] is "{...}". An empty file leaves
			// cachecon null and the list empty.
			cachecon = dcUtil.readFileByChars(CachCityURL).split(fenge);
		}
		if (cachecon!=null)
		{
			CityListBean bean = (CityListBean) JsonHelper.parseObject(cachecon[0], CityListBean.class);
			cityList = bean.list;
		}
		adapter = new CityListAdapter(cityList, CityListActivity.this);
		mListView.setAdapter(adapter);
		mListView.setFastScrollEnabled(true);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * 手动定位
	 */
	private void initPosition()
	{
		dialog = LoadDialog.createProgressDialog(CityListActivity.this, R.string.init_p);
		LocationClientOption option = new LocationClientOption();
		// High-accuracy mode, Baidu coordinates, address details included, and a 10000 ms repeat
		// interval.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 设置定位模式
		option.setCoorType("bd09ll");
		// 返回的定位结果是百度经纬度
		option.setIsNeedAddress(true);
		// 返回的定位结果包含地址信息
		option.setScanSpan(10000);
		// 设置发起定位请求的间隔时间为10000ms

		locationClient = new LocationClient(getApplicationContext());
		locationClient.setLocOption(option);
		locationListener = new CityLocationListener();
		locationClient.registerLocationListener(locationListener);
		// A new client is built on each tap; the listener stops it after the first result.
		locationClient.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			scrollToFinishActivity();
		}
		// super.onKeyDown is never called, so Back leaves only through the swipe-out finish and
		// other keys get no default handling here.
		return false;
	}


	/**
	 * Handles a location fix: it picks the first cached city whose description occurs in the
	 * reported city name, then closes the dialog, stops the client and stores the coordinates.
	 */
	public class CityLocationListener implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			String cityName = location.getCity();
			if (cityName != null)
			{
				for (CityBean bean : cityList)
				{
					// Substring match: a reported "Xian City" matches a description of "Xian";
					// break keeps only the first match in list order.
					if (cityName.contains(bean.description))
					{
						mr_city.setText(bean.description);
						evradorApplication.CityCode=bean.id;
						evradorApplication.CityName=bean.description;
						break;
					}
				}
			}
			// Runs whether or not a city matched, so one fix always ends the request.
			LoadDialog.dissmis(dialog);
			locationClient.stop();

			// Coordinates are stored as strings even when the city name is null or unmatched.
			evradorApplication.setLatitude(Double.toString(location.getLatitude()));
			evradorApplication.setLongitude(Double.toString(location.getLongitude()));
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The id and name come from the tapped row's TextViews rather than from cityList.
		TextView cityid=(TextView) view.findViewById(R.id.ids);
		TextView cityname=(TextView) view.findViewById(R.id.name);

		evradorApplication.CityCode=cityid.getText().toString();
		evradorApplication.CityName=cityname.getText().toString();
		mr_city.setText(cityname.getText().toString());
		scrollToFinishActivity();
		}

	@Override
	protected void onDestroy()
	{
		// Sent on every destroy, whether the user picked a city or not.
		sendBroadcast(new Intent("com.evrador.client.android.finish.selcity.action"));
		// The client exists only after a location request was started.
		if (locationClient != null)
		{
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}
}
