// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: it keeps state and draws nothing.
package com.baidu.mapapi.map;

/** Something added to a BaiduMap; it stays on the map until remove(). */
public abstract class Overlay {

	BaiduMap map;

	public void remove() {
		map.overlays.remove(this);
	}

	public boolean isVisible() {
		return map.overlays.contains(this);
	}
}
