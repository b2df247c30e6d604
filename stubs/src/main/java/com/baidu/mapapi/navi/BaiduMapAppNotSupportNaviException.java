// Stand-in for Baidu map navigation (com.baidu.mapapi.navi), a host app: it is never installed here.
package com.baidu.mapapi.navi;

/** Thrown when the Baidu Maps app is missing or too old to navigate. */
public class BaiduMapAppNotSupportNaviException extends RuntimeException {

	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
