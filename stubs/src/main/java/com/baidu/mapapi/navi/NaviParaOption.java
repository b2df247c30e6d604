// Stand-in for Baidu map navigation (com.baidu.mapapi.navi), a host app: it is never installed here.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

/** Start and end of a route. No app takes it here, so it is not kept. */
public class NaviParaOption {

	public NaviParaOption startPoint(LatLng p) {
		return this;
	}

	public NaviParaOption endPoint(LatLng p) {
		return this;
	}

	public NaviParaOption startName(String name) {
		return this;
	}

	public NaviParaOption endName(String name) {
		return this;
	}
}
