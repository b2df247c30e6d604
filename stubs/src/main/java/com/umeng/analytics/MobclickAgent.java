// Stand-in for Umeng analytics (com.umeng.analytics): page visits are not reported anywhere.
package com.umeng.analytics;

import android.content.Context;

/** Page-visit hooks; both do nothing. */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
