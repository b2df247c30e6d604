// Stands in for the maker's toast helper (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.toast;

import android.content.Context;
import android.widget.Toast;

/** Shows a Toast with the text; durations above 3 s show it long, others short. */
public class CustomToast {

	public static void showMessage(Context context, String msg, int ms) {
		Toast.makeText(context, msg, ms > 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, int resId, int ms) {
		showMessage(context, context.getString(resId), ms);
	}
}
