// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: it keeps state and draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A filled circle around a centre, radius in metres; colours are not kept. */
public class Circle extends Overlay {

	private final LatLng center;
	private final int radius;

	Circle(LatLng center, int radius) {
		this.center = center;
		this.radius = radius;
	}

	public LatLng getCenter() {
		return center;
	}

	public int getRadius() {
		return radius;
	}
}
