// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: it keeps state and draws nothing.
package com.baidu.mapapi.map;

/** Describes an overlay; BaiduMap.addOverlay makes it. */
public abstract class OverlayOptions {

	abstract Overlay create();
}
