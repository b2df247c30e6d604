// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: it keeps state and draws nothing.
package com.baidu.mapapi.map;

/** How the location layer shows the device: mode, direction arrow, custom icon (null: default). */
public class MyLocationConfiguration {

	public enum LocationMode { NORMAL }

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
