// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: it keeps state and draws nothing.
package com.baidu.mapapi.map;

/** A point of interest tapped on the map. The stand-in has none. */
public class MapPoi {
}
