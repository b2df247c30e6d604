package com.evrador.client.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evrador.client.android.app.EvradorApplication;
import com.tnt.technology.view.toast.CustomToast;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/** Small helpers shared by the screens. */
public class Utils {

	/** Colours the status bar to match the screens' title bars. */
	public static void initSystemBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= 21) {
			activity.getWindow().setStatusBarColor(Color.BLACK);
		}
	}

	/** A user is logged in once the login has stored the user's id. */
	public static boolean isLogin(Context context) {
		String userId = ((EvradorApplication) context.getApplicationContext()).getUser_id();
		return userId != null && userId.length() > 0;
	}

	/** The notice for a tap that follows the previous one too soon. */
	public static void quickClick(Context context) {
		CustomToast.showMessage(context, "操作太频繁，请稍后再试", 3000);
	}

	/** The platform's SDK level. */
	public static int getVersion(Context context) {
		return Build.VERSION.SDK_INT;
	}

	/** The time the booking pickers start from: the next full hour. */
	public static Date getBottomViewDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.HOUR_OF_DAY, 1);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/** A stable id of this device, made from its Android id. */
	public static String getDeviceUUID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
	}

	/** Sizes a list inside a scroll view to the height of all its rows, plus extra pixels. */
	public static void setListViewHeightBasedOnChildren(ListView listView, int extra) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0) + extra;
		listView.setLayoutParams(params);
	}
}
