/*
 * Runs the splash screen, which needs two things before it can continue: the user's city from the
 * Baidu location client and the server's city list. The city list comes from a cache file written
 * the same day, or else from the server. A daemon timer polls until both are known, matches the
 * city and posts its id to the UI-thread handler. The handler then loads that city's init data,
 * from cache or server, into the shared EvradorApplication and opens MainActivity.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CityBean;
import com.evrador.client.android.bean.CityListBean;
import com.evrador.client.android.bean.InitCityCuisineBean;
import com.evrador.client.android.http.TNTResult;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.cache.DataCache;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

// 引导界面
public class LeadActivity extends Activity {
	private LocationClient locationClient;
	public LeadLocationListener locationListener;
	private String cityName = null;
	private List<CityBean> cityList = null;
	/**
	 * Name of the city list cache file inside the app's cache directory.
	 */
	private StringBuffer CityListCach = new StringBuffer("city");// 城市列表缓存
	private String CachCityURL;// 城市列表缓存地址
	private String CachCXURL;// 城市菜系缓存地址
	private String CityCXCach =null;
	/**
	 * Separator between the JSON body and the saved date in the city list cache file.
	 */
	private String fenge ="--";
	/**
	 * Formats dates to day precision, so a cached city list stays valid only for the calendar day
	 * it was saved.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");// 日期格式
	private Dialog dialog;
	private Timer timer;
	private EvradorApplication evradorApplication;
	private String ispush;
	private Button goin_btn;
	/**
	 * Set true only when the city list came from a same-day cache; the handler then also tries the
	 * per-city init cache.
	 */
	private boolean isreadcache = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead);
		CachCityURL = DataCache.getCacheDir(this, CityListCach.toString());
		evradorApplication = (EvradorApplication) getApplication();
		ispush = getIntent().getStringExtra("notifi_yes");
		dialog = LoadDialog.createProgressDialog(LeadActivity.this,
				R.string.init_data);
		goin_btn = (Button) findViewById(R.id.goin_btn);
		initPosition();
		getCityList();
		timer = new Timer(true);
		// The true flag runs the timer on a daemon thread; the first check runs after 1000 ms,
		// then every 500 ms until cancelled.
		timer.schedule(task, 1000, 500);
	}

	private void initPosition() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		// The client rescans every 10 seconds until the listener gets a city and stops it.
		option.setScanSpan(10 * 1000);

		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.setLocOption(option);

		locationListener = new LeadLocationListener();
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}

	private void getCityList() {
		try {
			DataCache dcUtil = new DataCache();
			String sid = "";
			String[] cachecon = null;
			// The cache file reads as the JSON, the separator, then the date, so the split gives
			// the JSON at index 0 and the date at index 1.
			if (dcUtil.readFileByChars(CachCityURL).length() > 0) {
				sid = dcUtil.readFileByChars(CachCityURL);
				cachecon = sid.split(fenge);
			}
			if (cachecon != null) {
				Date nowDate = new Date();
				// A missing index or an unparsable date throws here and is caught below, which
				// falls back to the network.
				Date oldDate = format.parse(cachecon[1]);
				// Both dates are formatted before comparing, so any time on the same day counts as
				// fresh.
				if (format.format(nowDate)
						.equals(format.format(oldDate))) {
					isreadcache = true;
					CityListBean bean = (CityListBean) JsonHelper.parseObject(
							cachecon[0], CityListBean.class);
					cityList = bean.list;
				}else {
					isreadcache = false;
					getCL();
				}
			}else {
				isreadcache = false;
				getCL();
			}
		} catch (Exception e) {
			isreadcache = false;
			getCL();
		}
	}
	private void getCL() {
		TNTHttpRequest request = new TNTHttpRequest("http://api.example/v1/Init/listCitys", null,
				new CityCallBackListener(), this, 0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * On status "0" it writes the cache with today's date and sets cityList, which the timer task
	 * waits for. On any failure it cancels the timer, so the screen stays put with only a toast.
	 */
	private class CityCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			if (result != null) {
				CityListBean bean = (CityListBean) JsonHelper.parseObject(result,
						CityListBean.class);
				if (bean != null) {
					if (bean.stat.equals("0")) {
						saveCacheByData(result, CachCityURL);
						cityList = bean.list;
					} else {
						LoadDialog.dissmis(dialog);
						CustomToast.showMessage(LeadActivity.this, bean.msg
								+ "", 3000);
						timer.cancel();
						timer = null;
					}
				} else {
					showCityListError();
				}
			} else {
				showCityListError();
			}
		}
		private void showCityListError() {
			LoadDialog.dissmis(dialog);
			CustomToast.showMessage(LeadActivity.this, R.string.result_error,
					3000);
			timer.cancel();
			timer = null;
		}
		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(LeadActivity.this, R.string.result_error,
					3000);
			timer.cancel();
			timer = null;
		}
	}

	private void saveCacheByData(String result, String url) {
		DataCache dcUtil = new DataCache();
		Date date = new Date();
		String cachcon = result + fenge + format.format(date);
		dcUtil.create(url, cachcon);
	}

	private void saveCache(String result, String url) {
		DataCache dcUtil = new DataCache();
		dcUtil.create(url, result);
	}

	/**
	 * Runs on the timer thread and does nothing until both the located city name and a non-empty
	 * city list exist.
	 */
	private TimerTask task = new TimerTask() {

		@Override
		public void run() {
			if (cityName != null && cityList != null && cityList.size() > 0) {
				boolean isnothas = true;
				for (CityBean bean : cityList) {
					// Takes the first list entry whose name contains the located name. If none
					// matches, the application's existing CityCode is sent instead.
					if (bean.name.contains(cityName)) {
						isnothas = false;
						evradorApplication.CityCode = bean.id;
						evradorApplication.CityName = bean.description;
						Message msg = new Message();
						msg.obj = bean.id;
						handler.sendMessage(msg);
						break;
					}
				}
				if(isnothas){
					Message msg = new Message();
					msg.obj = evradorApplication.CityCode;
					handler.sendMessage(msg);
				}
				// Cancelling after one pass ensures the handler receives a single message.
				timer.cancel();
				timer = null;
			}
		}
	};

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread and can start the next
	 * activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String id = (String) msg.obj;
			// Each city has its own init cache file; for example, id "12" gives the file name
			// "city12".
			CityCXCach = "city" + id;
			CachCXURL = DataCache.getCacheDir(LeadActivity.this, CityCXCach);
			// This cache holds no date, so it is used only when the city list itself was fresh
			// from today's cache.
			if (isreadcache) {
				DataCache dcUtil = new DataCache();
				if (dcUtil.readFileByChars(CachCXURL).length() > 0) {
					String cache = dcUtil.readFileByChars(CachCXURL);
					LoadDialog.dissmis(dialog);
					InitCityCuisineBean bean = (InitCityCuisineBean) JsonHelper.parseObject(cache,
							InitCityCuisineBean.class);
					evradorApplication.setSID(bean.SID);
					evradorApplication.citylist = bean.citylist;
					evradorApplication.zonelist = bean.zonelist;
					evradorApplication.cooklist = bean.cooklist;
					toLeadActivity();
				} else {
					setCityAndCuisineAnd(id);
				}
			}else {
				setCityAndCuisineAnd(id);
			}
				
		}
	};

	private void setCityAndCuisineAnd(String cityid) {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.example/v1/Init/initCity", getData(cityid),
				new CallBackListener(), this, 0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * Goes on to the main screen whether or not the request succeeds. Only status "0" refreshes
	 * the application data and the per-city cache.
	 */
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			InitCityCuisineBean bean = (InitCityCuisineBean) JsonHelper.parseObject(result,
					InitCityCuisineBean.class);
			if (bean != null) {
				if (bean.stat.equals("0")) {
					// Saved without a date; its freshness depends on the city list cache check.
					saveCache(result, CachCXURL);
					evradorApplication.setSID(bean.SID);
					evradorApplication.citylist = bean.citylist;
					evradorApplication.zonelist = bean.zonelist;
					evradorApplication.cooklist = bean.cooklist;
				}
				toLeadActivity();
			} else {
				toLeadActivity();
			}
		}
		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			toLeadActivity();
		}
	}

	/**
	 * Request parameters for initCity: wifi fixed to "1" and the chosen city id.
	 */
	private List<BasicNameValuePair> getData(String id) {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("wifi", "1"));
		Data.add(new BasicNameValuePair("city", id));
		return Data;
	}

	/**
	 * Calls finish so that Back from MainActivity does not return to this splash screen. The
	 * notifi_yes extra from the launching intent is passed along.
	 */
	private void toLeadActivity() {
		Intent intent = new Intent();
		intent.setClass(LeadActivity.this, MainActivity.class);
		intent.putExtra("notifi_yes", ispush);
		startActivity(intent);
		finish();
		new AminActivity(LeadActivity.this).EnderActivity();
	}

	public class LeadLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes without a city are ignored, and the client keeps scanning.
			if (location == null || location.getCity() == null) {
				return;
			}
			cityName = location.getCity();
			// Stops after the first usable city, since only one is needed.
			locationClient.stop();
			evradorApplication.setLatitude(Double.toString(location
					.getLatitude()));
			evradorApplication.setLongitude(Double.toString(location
					.getLongitude()));
		}
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Cancels the timer and drops pending handler messages so that no navigation happens after the
	 * activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		super.onDestroy();
	}
}
