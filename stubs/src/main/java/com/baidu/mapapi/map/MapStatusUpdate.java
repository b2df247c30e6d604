// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: it keeps state and draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A camera change: a new centre, a new zoom, or both; null parts keep the current value. */
public class MapStatusUpdate {

	private final LatLng target;
	private final Float zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus apply(MapStatus s) {
		return new MapStatus(target != null ? target : s.target, zoom != null ? zoom : s.zoom);
	}
}
