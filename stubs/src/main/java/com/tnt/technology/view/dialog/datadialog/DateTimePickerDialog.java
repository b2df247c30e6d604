// Stands in for the maker's date dialog (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.dialog.datadialog;

import java.util.Calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/** An AlertDialog with a date picker; 确定 reports the picked day (its time of day kept) in ms. */
public class DateTimePickerDialog extends AlertDialog {

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}

	private OnDateTimeSetListener mListener;

	/** mode: 1, the only one the app uses, picks a date. */
	public DateTimePickerDialog(Context context, long date, int mode) {
		super(context);
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		final DatePicker picker = new DatePicker(context);
		picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
		setView(picker);
		setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				if (mListener != null) mListener.OnDateTimeSet(DateTimePickerDialog.this, c.getTimeInMillis());
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
		mListener = listener;
	}
}
