/*
 * Holds state shared across screens in one Application object: the chosen city, location, list and
 * mall filters, cached lookup lists and the logged-in user's profile. onCreate publishes the
 * instance through the static mkp and sets up the systemSet preferences and the global image
 * loader, which the adapters call as EvradorApplication.imageLoader, so these statics are null
 * until it has run. Screens read and write the state through plain getters and setters, which
 * neither persist nor synchronize it.
 */
package com.evrador.client.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.evrador.client.android.bean.CityBean;
import com.evrador.client.android.bean.CookBean;
import com.evrador.client.android.bean.MemorialDayBean;
import com.evrador.client.android.bean.ShopTypeList;
import com.evrador.client.android.bean.ZoneBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: the shared state of the screens (city, location, filters, the logged-in user)
 * and the app-wide preferences and image loader.
 */
public class EvradorApplication extends Application {
	/**
	 * The running application, set in onCreate and null before it.
	 */
	public static EvradorApplication mkp;
	public static SharedPreferences systemSet;
	public static ImageLoader imageLoader;
	/**
	 * Created with the class, so it exists even before onCreate.
	 */
	public static ActivityStack activityManager = new ActivityStack();

	/**
	 * Starting city code and name, used until a screen assigns others.
	 */
	public String CityCode = "1";
	public String CityName = "济南";
	public List<CityBean> citylist;
	public List<ZoneBean> zonelist;
	public List<CookBean> cooklist;
	public List<ShopTypeList> shoptype;
	public List<MemorialDayBean> myDate;
	/**
	 * Starts at the moment the application object is created.
	 */
	public Date initDate = new Date();
	public int initRenshu = 4;
	/**
	 * Coordinates are kept as strings exactly as set and stay null until a location is stored.
	 */
	public String latitude, longitude;
	public String user_id, nick_name;
	private String avatar, user_sex, user_jifen, order_count, user_visit, user_vote, email, user_tel,
			birthday, introduction, addressName, sid;
	/**
	 * List filters: the zone and cook ids start as empty strings and the order id as "FA". The
	 * mall filters keep separate values, so changing one set leaves the other alone.
	 */
	private String zoneId = "", zoneName, cookId = "", cookName, orderId = "FA", orderName;
	private String mallZoneId = "", mallZoneName, mallCookId = "", mallCookName, mallOrderId = "", mallOrderName;

	/** The open screens by name. */
	public static class ActivityStack {
		/**
		 * Weak references let a closed screen be garbage-collected while its name stays here;
		 * putActivity with a name already present replaces the earlier entry.
		 */
		private final Map<String, WeakReference<Activity>> activities = new HashMap<String, WeakReference<Activity>>();

		public void putActivity(String name, Activity activity) {
			activities.put(name, new WeakReference<Activity>(activity));
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so the instance can be reached statically by the time anything else reads
		// mkp.
		mkp = this;
		// A private preferences file named systemSet, shared across the app through the static
		// field.
		systemSet = getSharedPreferences("systemSet", Context.MODE_PRIVATE);
		imageLoader = ImageLoader.getInstance();
		// The loader must be initialised before any displayImage call. Doing it here, at process
		// start, covers every adapter that uses it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * Returns the public field, so screens that assign CityCode directly are seen here.
	 */
	public String getCityCode() { return CityCode; }
	public String getUser_id() { return user_id; }
	public void setUser_id(String v) { user_id = v; }
	public String getNick_name() { return nick_name; }
	public void setNick_name(String v) { nick_name = v; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String v) { avatar = v; }
	public String getUser_sex() { return user_sex; }
	public void setUser_sex(String v) { user_sex = v; }
	public String getUser_jifen() { return user_jifen; }
	public void setUser_jifen(String v) { user_jifen = v; }
	public String getOrder_count() { return order_count; }
	public void setOrder_count(String v) { order_count = v; }
	public String getUser_visit() { return user_visit; }
	public void setUser_visit(String v) { user_visit = v; }
	public String getUser_vote() { return user_vote; }
	public void setUser_vote(String v) { user_vote = v; }
	public String getEmail() { return email; }
	public void setEmail(String v) { email = v; }
	public String getUser_tel() { return user_tel; }
	public void setUser_tel(String v) { user_tel = v; }
	public String getBirthday() { return birthday; }
	public void setBirthday(String v) { birthday = v; }
	public String getIntroduction() { return introduction; }
	public void setIntroduction(String v) { introduction = v; }
	public String getLatitude() { return latitude; }
	public void setLatitude(String v) { latitude = v; }
	public String getLongitude() { return longitude; }
	public void setLongitude(String v) { longitude = v; }
	public String getAddressName() { return addressName; }
	public void setAddressName(String v) { addressName = v; }
	public void setSID(String v) { sid = v; }
	public String getZoneId() { return zoneId; }
	public void setZoneId(String v) { zoneId = v; }
	public void setZoneName(String v) { zoneName = v; }
	public String getCookId() { return cookId; }
	public void setCookId(String v) { cookId = v; }
	public void setCookName(String v) { cookName = v; }
	public String getOrderId() { return orderId; }
	public void setOrderId(String v) { orderId = v; }
	public void setOrderName(String v) { orderName = v; }
	public String getMallZoneId() { return mallZoneId; }
	public void setMallZoneId(String v) { mallZoneId = v; }
	public void setMallZoneName(String v) { mallZoneName = v; }
	public String getMallCookId() { return mallCookId; }
	public void setMallCookId(String v) { mallCookId = v; }
	public void setMallCookName(String v) { mallCookName = v; }
	public String getMallOrderId() { return mallOrderId; }
	public void setMallOrderId(String v) { mallOrderId = v; }
	public void setMallOrderName(String v) { mallOrderName = v; }
}
