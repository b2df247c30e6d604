// Stands in for the maker's double-tap guard (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.util.tool;

/** Tells a tap that comes within 800 ms of the previous checked tap. */
public class PreventContinuousClick {
	private static long last;

	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - last < 800;
		last = now;
		return fast;
	}
}
