/*
 * Shows a full-width dialog anchored to the bottom of the screen, with wheels for year, month, day
 * and hour bounded by a start and end date, and reports the chosen time through
 * SelectTimeCallBack. The constructor only stores its arguments. onCreate parses the bounds and
 * the initial time, fills the wheels and attaches listeners, so the bounds exist only after the
 * dialog is first shown. The year and month listeners rebuild the day wheel whenever either
 * changes, because the number of days depends on both. onClick checks the picked value against the
 * bounds before calling back and closing.
 */
package com.evrador.client.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.evrador.client.android.R;
import com.evrador.client.android.util.wheel.NumericWheelAdapter;
import com.evrador.client.android.util.wheel.OnWheelChangedListener;
import com.evrador.client.android.util.wheel.WheelView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: DatePickDialog
 */
public class DatePickDialog extends AlertDialog implements View.OnClickListener {
	// 可以滑动的年月日
	private WheelView mYear;
	private WheelView mMonth;
	private WheelView mDay;
	private WheelView mHour;
	private WheelView mMin;

	// 最大和最小的日期
	private Calendar mStartDate;
	/**
	 * mStartDate's year is the base of the year wheel. Adding it to a year item index gives the
	 * shown year, in both listeners and in onClick.
	 */
	private Calendar mEndDate;

	// 上下文
	private Context context;
	private Activity activity;

	// 开始时间、结束时间和初始时间
	private String startTime, endTime, initTime;

	/**
	 * These are the months with 31 and 30 days, as 1-based strings. The day logic compares
	 * String.valueOf(month + 1) against them, and February is whatever matches neither list.
	 */
	private static final String[] months_big = { "1", "3", "5", "7", "8", "10",
			"12" };
	private static final String[] months_little = { "4", "6", "9", "11" };
	private static final List<String> list_big = Arrays.asList(months_big);
	private static final List<String> list_little = Arrays
			.asList(months_little);

	// 回调函数处理成功的时间
	private SelectTimeCallBack mCallBack;

	public DatePickDialog(Activity activity, String startTime, String endTime,
			String initTime, SelectTimeCallBack callBack) {
		super(activity);
		this.context = activity;
		this.activity = activity;
		this.startTime = startTime;
		this.endTime = endTime;
		this.initTime = initTime;
		this.mCallBack = callBack;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time_layout);
		Window dialogWindow = this.getWindow(); // 得到窗口，这个关键。
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		lp.width = dm.widthPixels;
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		dialogWindow.setAttributes(lp);
		((Button) findViewById(R.id.btn_datetime_sure)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_datetime_cancel)).setOnClickListener(this);

		// A bound that is null, blank, the all-zero timestamp or unparsable keeps its default:
		// start is now, end is one year from now.
		mStartDate = Calendar.getInstance();
		mEndDate = Calendar.getInstance();
		mEndDate.add(Calendar.YEAR, 1);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (startTime != null && !startTime.equals("0000-00-00 00:00:00")
				&& !startTime.equals("")) {
			Date daystart = null;
			try {
				// If parsing fails, only the stack trace is printed; daystart stays null and the
				// default bound is kept.
				daystart = df.parse(startTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (daystart != null) {
				mStartDate.setTime(daystart);
			}
		}
		if (endTime != null && !endTime.equals("0000-00-00 00:00:00")
				&& !endTime.equals("")) {
			Date dayend = null;
			try {
				dayend = df.parse(endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dayend != null) {
				mEndDate.setTime(dayend);
			}
		}
		mYear = (WheelView) findViewById(R.id.date_pick_year);
		mMonth = (WheelView) findViewById(R.id.date_pick_month);
		mDay = (WheelView) findViewById(R.id.date_pick_day);
		mHour = (WheelView) findViewById(R.id.date_pick_hour);
		mMin = (WheelView) findViewById(R.id.date_pick_min);
		// Year items run from the start year to the end year inclusive, so 2024 to 2025 gives two
		// items.
		mYear.setAdapter(new NumericWheelAdapter(mStartDate
				.get(Calendar.YEAR), mEndDate.get(Calendar.YEAR)));
		mYear.setCyclic(false);
		mYear.setLabel("年");
		// initTime is parsed with a pattern that has no seconds. If parsing throws ParseException,
		// the empty catch leaves initdata at the current time.
		Calendar initdata = Calendar.getInstance();
		try {
			DateFormat initdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			initdata.setTime(initdf.parse(initTime));
		} catch (ParseException e) {
		}

		// The item index is the year's offset from the start year: an initial year of 2025 with a
		// start of 2024 selects item 1.
		mYear.setCurrentItem(initdata.get(Calendar.YEAR)
				- mStartDate.get(Calendar.YEAR));

		mMonth.setAdapter(new NumericWheelAdapter(1, 12));
		mMonth.setCyclic(false);
		mMonth.setLabel("月");
		// Calendar.MONTH is 0-based, so it matches the item index of the 1..12 wheel directly;
		// March is item 2.
		mMonth.setCurrentItem(initdata.get(Calendar.MONTH));

		mHour.setAdapter(new NumericWheelAdapter(0, 23));
		mHour.setCyclic(false);
		mHour.setLabel("时");
		mHour.setCurrentItem(initdata.get(Calendar.HOUR_OF_DAY));

		mDay.setCyclic(false);
		// Four of the wheels get a text size of 20sp, converted to pixels for the current display
		// density.
		mYear.TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				20, context.getResources().getDisplayMetrics());
		mMonth.TEXT_SIZE = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 20, context.getResources()
						.getDisplayMetrics());
		mDay.TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				20, context.getResources().getDisplayMetrics());
		mHour.TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				20, context.getResources().getDisplayMetrics());

		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(initdata.get(Calendar.MONTH) + 1))) {
			mDay.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(initdata
				.get(Calendar.MONTH) + 1))) {
			mDay.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((initdata.get(Calendar.YEAR) % 4 == 0)
					&& initdata.get(Calendar.YEAR) % 100 != 0
					|| initdata.get(Calendar.YEAR) % 400 == 0) {
				// The leap test groups as (divisible by 4 and not by 100) or divisible by 400. So
				// 2024 and 2000 get 29 days and 1900 gets 28.
				mDay.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				mDay.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		mDay.setLabel("日");
		// Day items are 0-based, so the 15th of the month selects item 14.
		mDay.setCurrentItem(initdata.get(Calendar.DAY_OF_MONTH) - 1);

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			// Only February depends on the year. This listener rebuilds the day list but, unlike
			// the month listener, keeps the selected day unless it no longer exists.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The new item index plus the start year gives the picked year, e.g. item 1 with
				// start 2024 is 2025.
				int year_num = newValue + mStartDate.get(Calendar.YEAR);
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(mMonth.getCurrentItem() + 1))) {
					mDay.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(mMonth
						.getCurrentItem() + 1))) {
					mDay.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((year_num % 4 == 0) && year_num % 100 != 0)
							|| (year_num % 400 == 0)) {
						mDay.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						mDay.setAdapter(new NumericWheelAdapter(1, 28));
						// Item 27 is day 28, the last item of the 28-day list, so a selected 29th
						// moves to the 28th.
						mDay.setCurrentItem(Math.min(mDay.getCurrentItem(), 27));
					}
				}
			}
		};

		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Month items are 0-based, so adding 1 gives the calendar month that the lists
				// use.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					mDay.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					mDay.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((mYear.getCurrentItem() + mStartDate
							.get(Calendar.YEAR)) % 4 == 0)
							&& (mYear.getCurrentItem() + mStartDate
									.get(Calendar.YEAR)) % 100 != 0
							|| (mYear.getCurrentItem() + mStartDate
									.get(Calendar.YEAR)) % 400 == 0) {
						mDay.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						mDay.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
				// Unlike the year listener, any month change resets the selection to day 1.
				mDay.setCurrentItem(0);
			}
		};
		// The listeners are attached after the initial setCurrentItem calls, so setting the
		// initial selection does not fire them.
		mYear.addChangingListener(wheelListener_year);
		mMonth.addChangingListener(wheelListener_month);
	}

	// 选择时间的回调接口
	public interface SelectTimeCallBack {
		void selectTimeCallBack(String time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_datetime_cancel:
			cancel();
			break;
		case R.id.btn_datetime_sure:
			String parten = "00";
			DecimalFormat decimal = new DecimalFormat(parten);
			// Wheel indexes are turned back into values here. The year adds the start year, the
			// month stays 0-based for Calendar, the day adds 1, and the hour is used as is.
			int year = mYear.getCurrentItem() + mStartDate.get(Calendar.YEAR);
			int month = mMonth.getCurrentItem();
			int day = mDay.getCurrentItem() + 1;
			int hour = mHour.getCurrentItem();
			// temp starts from the current time and only year, month, date and hour are replaced.
			// Minute and second therefore come from the clock at the moment of the check.
			Calendar temp = Calendar.getInstance();
			temp.set(Calendar.YEAR, year);
			temp.set(Calendar.MONTH, month);
			temp.set(Calendar.DATE, day);
			temp.set(Calendar.HOUR_OF_DAY, hour);
			// Both comparisons are strict, so a time equal to either bound is rejected and brings
			// up the toast naming the allowed range.
			if (temp.after(mStartDate) && temp.before(mEndDate)) {
				if (mCallBack != null) {
					// The result has the form yyyy-MM-dd HH:00, padded to two digits by the "00"
					// pattern. For example, 2025 with month item 2, day 5 and hour 9 gives
					// 2025-03-05 09:00.
					mCallBack.selectTimeCallBack(new StringBuilder()
							.append(year).append("-")
							.append(decimal.format(month + 1)).append("-")
							.append(decimal.format(day)).append(" ")
							.append(decimal.format(hour)).append(":00")
							.toString());
				}
				// The dialog closes only after a pick inside the range; a pick outside it leaves
				// the dialog open.
				cancel();
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Toast.makeText(
						context,
						"请选择从" + format.format(mStartDate.getTime()) + "到"
								+ format.format(mEndDate.getTime()) + "之间的日期",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
