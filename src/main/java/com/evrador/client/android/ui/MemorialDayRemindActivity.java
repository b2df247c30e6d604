/*
 * Shows today's date and the reminders handed over by the launching Intent. onCreate inflates the
 * layout and injects the views, fills year and moth from the current Calendar, then joins every
 * MemorialDayBean in the "remind" extra into con.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.bean.MemorialDayBean;

import java.util.Calendar;
import java.util.List;

/**
 * 纪念日提醒
 */
public class MemorialDayRemindActivity extends Activity {
	@InjectView(R.id.con)
	TextView con;
	@InjectView(R.id.year)
	TextView year;
	@InjectView(R.id.moth)
	TextView moth;
	
	private List<MemorialDayBean> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memorial_day_remind_activity);
		ButterKnife.inject(this);
		
		Calendar nowdate = Calendar.getInstance();
		int y = nowdate.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added; on 5 March m is 3 and moth reads "3-5".
		int m = nowdate.get(Calendar.MONTH )+1;
		int d = nowdate.get(Calendar.DATE);
		
		year.setText(new StringBuilder().append(y).toString());
		moth.setText(new StringBuilder().append(m).append("-").append(d).toString());

		
		list = (List<MemorialDayBean>) getIntent().getSerializableExtra("remind");
		// With a null or empty list con keeps its layout text; otherwise each bean adds one line,
		// so mydate 12 and title X give "12日  X" plus a newline.
		if(list != null && list.size() >0){
			StringBuffer temp = new StringBuffer("");
			for(MemorialDayBean bean : list){
				temp.append(new StringBuilder().append(bean.mydate).append("日  ").append(bean.title).append("\n").toString());
			}
			con.setText(temp.toString());
		}
	}

}
