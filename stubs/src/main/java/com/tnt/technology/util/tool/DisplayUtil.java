// Stands in for the maker's dp/px converter (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.util.tool;

import android.content.Context;

/** Converts between dp and pixels with the screen density, rounding to the nearest pixel. */
public class DisplayUtil {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
