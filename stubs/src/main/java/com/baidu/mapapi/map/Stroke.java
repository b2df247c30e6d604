// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: it keeps state and draws nothing.
package com.baidu.mapapi.map;

/** An outline: width in pixels and ARGB colour. Nothing is drawn, so it is not kept. */
public class Stroke {

	public Stroke(int strokeWidth, int color) {
	}
}
