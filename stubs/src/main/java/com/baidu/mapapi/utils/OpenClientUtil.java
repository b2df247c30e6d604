// Stand-in for the Baidu map SDK utilities (com.baidu.mapapi.utils): there is no app to download here.
package com.baidu.mapapi.utils;

import android.content.Context;

/** Would open the download page of the Baidu Maps app; here it does nothing. */
public class OpenClientUtil {

	public static void getLatestBaiduMapApp(Context context) {
	}
}
