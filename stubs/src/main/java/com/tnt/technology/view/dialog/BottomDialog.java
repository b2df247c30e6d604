// Stands in for the maker's bottom dialogs (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.dialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;

/** Bottom sheets: one from a layout, and a picker of day, hour, minute and party size. */
public class BottomDialog {

	private static final int DAYS = 30, MAX_PEOPLE = 50;

	public interface OnBottomDateTimeSetListener {
		void OnDateTimeSet(Date dateTime, int people);
	}

	private OnBottomDateTimeSetListener mListener;

	/** Shows layoutRes in a bottom sheet and returns it; cancelable: a touch outside closes it. */
	public static BottomView show(Context context, int layoutRes, boolean cancelable) {
		BottomView bv = new BottomView(context, layoutRes);
		bv.showBottomView(cancelable);
		return bv;
	}

	public void setOnDateTimeSetListener(OnBottomDateTimeSetListener listener) {
		mListener = listener;
	}

	/** For SDK levels below 13; the same picker. */
	public void dataShowLowVersion(Context context, boolean cancelable, Date date, int people) {
		dataShow(context, cancelable, date, people);
	}

	/** Shows the picker set to date and people; 确定 reports the choice to the listener. */
	public void dataShow(Context context, boolean cancelable, Date date, int people) {
		final Calendar day0 = Calendar.getInstance();
		day0.set(Calendar.HOUR_OF_DAY, 0);
		day0.set(Calendar.MINUTE, 0);
		day0.set(Calendar.SECOND, 0);
		day0.set(Calendar.MILLISECOND, 0);
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		String[] days = new String[DAYS];
		SimpleDateFormat f = new SimpleDateFormat("MM-dd EEE");
		Calendar d = (Calendar) day0.clone();
		for (int i = 0; i < DAYS; i++, d.add(Calendar.DAY_OF_MONTH, 1)) days[i] = f.format(d.getTime());
		long diff = (c.getTimeInMillis() - day0.getTimeInMillis()) / 86400000L;
		final NumberPicker day = picker(context, 0, DAYS - 1, (int) Math.max(0, Math.min(DAYS - 1, diff)), days);
		final NumberPicker hour = picker(context, 0, 23, c.get(Calendar.HOUR_OF_DAY), null);
		final NumberPicker minute = picker(context, 0, 3, c.get(Calendar.MINUTE) / 15, new String[] { "00", "15", "30", "45" });
		String[] ps = new String[MAX_PEOPLE];
		for (int i = 0; i < MAX_PEOPLE; i++) ps[i] = (i + 1) + "人";
		final NumberPicker num = picker(context, 1, MAX_PEOPLE, Math.max(1, Math.min(MAX_PEOPLE, people)), ps);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		Button cancel = new Button(context), ok = new Button(context);
		cancel.setText("取消");
		ok.setText("确定");
		TextView title = new TextView(context);
		title.setText("选择时间和人数");
		title.setGravity(Gravity.CENTER);
		bar.addView(cancel);
		bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		bar.addView(ok);
		root.addView(bar);
		LinearLayout row = new LinearLayout(context);
		for (NumberPicker p : new NumberPicker[] { day, hour, minute, num })
			row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, p == day ? 2 : 1));
		root.addView(row);

		final BottomView bv = new BottomView(context, root);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bv.dismissBottomView();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Calendar r = (Calendar) day0.clone();
				r.add(Calendar.DAY_OF_MONTH, day.getValue());
				r.set(Calendar.HOUR_OF_DAY, hour.getValue());
				r.set(Calendar.MINUTE, minute.getValue() * 15);
				bv.dismissBottomView();
				if (mListener != null) mListener.OnDateTimeSet(r.getTime(), num.getValue());
			}
		});
		bv.showBottomView(cancelable);
	}

	private static NumberPicker picker(Context c, int min, int max, int value, String[] labels) {
		NumberPicker p = new NumberPicker(c);
		p.setMinValue(min);
		p.setMaxValue(max);
		if (labels != null) p.setDisplayedValues(labels);
		p.setValue(value);
		p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		return p;
	}
}
