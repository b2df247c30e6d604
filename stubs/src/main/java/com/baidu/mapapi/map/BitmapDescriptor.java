// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: it keeps state and draws nothing.
package com.baidu.mapapi.map;

/** An icon. Nothing is drawn, so nothing is loaded. */
public class BitmapDescriptor {

	public void recycle() {
	}
}
