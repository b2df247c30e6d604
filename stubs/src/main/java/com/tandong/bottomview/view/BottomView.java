// Stands in for com.tandong.bottomview (a bottom-sheet library): written from its callers.
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A dialog at the bottom of the screen, as wide as the screen, holding one view. */
public class BottomView {

	private final Dialog mDialog;
	private final View mView;

	public BottomView(Context context, int layoutRes) {
		this(context, LayoutInflater.from(context).inflate(layoutRes, null));
	}

	public BottomView(Context context, View view) {
		mView = view;
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(view);
		Window w = mDialog.getWindow();
		w.setBackgroundDrawable(new ColorDrawable(0));
		w.setGravity(Gravity.BOTTOM);
		w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** Shows the sheet; a touch outside it closes it when onTouchOutsideable is true. */
	public void showBottomView(boolean onTouchOutsideable) {
		mDialog.setCanceledOnTouchOutside(onTouchOutsideable);
		mDialog.show();
	}

	public View getView() {
		return mView;
	}

	public void dismissBottomView() {
		mDialog.dismiss();
	}
}
