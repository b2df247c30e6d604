// Stand-in for Baidu map navigation (com.baidu.mapapi.navi), a host app: it is never installed here.
package com.baidu.mapapi.navi;

import android.content.Context;

/** Hands a route to the Baidu Maps app, which is not installed here. */
public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviParaOption option, Context context)
			throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("Baidu Maps app is not installed");
	}
}
