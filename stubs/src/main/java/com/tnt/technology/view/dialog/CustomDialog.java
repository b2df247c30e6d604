// Stands in for the maker's dialog helper (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Alert dialogs around a caller's view: a confirm dialog, and an upload progress dialog. */
public class CustomDialog {

	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}

	/** Shows the view under the title, with the ok button (running the listener) and a cancel button. */
	public static Dialog CreateViewDialog(Context context, String title, DialogInterface.OnClickListener ok, View v, String okText) {
		return new AlertDialog.Builder(context).setTitle(title).setView(v)
				.setPositiveButton(okText, ok).setNegativeButton("取消", null).show();
	}

	/** A builder for an uncancellable dialog showing the view (a progress bar) under the title. */
	public static Builder CreateUpdateDialogWithCal(Context context, String title, View v) {
		Builder b = new Builder(context);
		b.setTitle(title).setView(v).setCancelable(false);
		return b;
	}

	/** The dialog of the builder, not yet shown. */
	public static Dialog creatDialog(Builder builder) {
		return builder.create();
	}
}
