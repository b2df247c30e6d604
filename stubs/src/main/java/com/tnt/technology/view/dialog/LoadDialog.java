// Stands in for the maker's loading dialog (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows a spinner with a message while a request runs. Type 2 (sending) cannot be cancelled with
 * Back; other types can.
 */
public class LoadDialog {

	public static Dialog createProgressDialog(Context context, String msg, int type) {
		return ProgressDialog.show(context, null, msg, true, type != 2);
	}

	public static Dialog createProgressDialog(Context context, String msg) {
		return createProgressDialog(context, msg, 1);
	}

	public static Dialog createProgressDialog(Context context, int resId, int type) {
		return createProgressDialog(context, context.getString(resId), type);
	}

	public static Dialog createProgressDialog(Context context, int resId) {
		return createProgressDialog(context, context.getString(resId), 1);
	}

	/** Closes the dialog if there is one showing. */
	public static void dissmis(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
