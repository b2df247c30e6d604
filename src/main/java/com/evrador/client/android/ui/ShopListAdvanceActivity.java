/*
 * Reservation form for one shop. The shop id and name arrive as extras, party size and default
 * date come from the application object, and the stored sex and phone prefill the toggles and
 * phone field. The date and time fields each hold a full "yyyy-MM-dd HH:mm" string. advance joins
 * the date part of one with the time part of the other, refuses bookings before the current
 * minute, and posts the form on the thread pool. CallBackListener dismisses the progress dialog,
 * toasts the server's message, and swipes the screen closed when stat is "0".
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.DatePickDialog;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ShopListAdvanceActivity extends SwipeBackActivity {
	/**
	 * Read from the shop_id extra in onCreate and sent unchanged as the shop_id parameter.
	 */
	String shop_id = null;
	String shop_name = null;
	/**
	 * Chooses the mark value getData sends; true selects the first of the two mark strings. The
	 * room toggles switch it.
	 */
	boolean baojian = true;
	/**
	 * True sends user_sex "1" and false sends "2". It is true unless the stored sex is "2" or
	 * setWomen is tapped.
	 */
	boolean sex = true;
	@InjectView(R.id.user_num)
	EditText user_num_view;
	@InjectView(R.id.Man)
	ImageView Man;
	@InjectView(R.id.shop_name)
	TextView shop_name_view;
	@InjectView(R.id.user_tel)
	TextView user_tel_view;
	@InjectView(R.id.user_name)
	EditText user_name_view;
	@InjectView(R.id.ZhiDingBaoJian)
	ImageView zhiDingBaoJian;
	@InjectView(R.id.Women)
	ImageView Women;
	@InjectView(R.id.BaoJianYouXian)
	ImageView baoJianYouXian;
	@InjectView(R.id.eat_time)
	TextView eat_time_view;
	@InjectView(R.id.eat_date)
	TextView eat_date_view;
	private static final String TAG = "ShopListAdvanceActivity";
	private EvradorApplication evradorApplication;
	private SwipeBackLayout mSwipeBackLayout;
	/**
	 * Created by advance just before the request and dismissed by both callback paths.
	 */
	private Dialog dialog;

	/**
	 * Registers this screen with the application's activity manager under its class name and
	 * allows swipe-back only from the left edge.
	 */
	private void initBase() {
		evradorApplication = (EvradorApplication) getApplication();
		EvradorApplication.activityManager.putActivity("ShopListAdvanceActivity",this);
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_list_advance);
		ButterKnife.inject(this);
		initBase();

		Intent intent = getIntent();

		shop_id = intent.getStringExtra("shop_id");
		shop_name = intent.getStringExtra("shop_name");

		shop_name_view.setText(shop_name);
		user_num_view.setText(evradorApplication.initRenshu + "");
		// Underlines the value.
		user_num_view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		user_num_view.setSelection(user_num_view.getText().toString().length());
		// Both fields get the same full date-time text, because showTime keeps the first 11
		// characters of the time field and advance slices both fields.
		Date date = evradorApplication.initDate;

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		eat_date_view.setText(simpleDateFormat.format(date));
		eat_date_view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		eat_time_view.setText(simpleDateFormat.format(date));
		eat_time_view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		String user_sex = evradorApplication.getUser_sex();
		String user_tel = evradorApplication.getUser_tel();
		// A missing or blank sex, or any value other than "1" or "2", leaves the layout's default
		// images with sex true.
		if (user_sex == null || user_sex.trim().equals("")) {

		} else {
			if (user_sex.equals("1")) {
				Man.setImageResource(R.drawable.ddy03);
				Women.setImageResource(R.drawable.ddy04);
				sex = true;
			} else if (user_sex.equals("2")) {
				Man.setImageResource(R.drawable.ddy3);
				Women.setImageResource(R.drawable.ddy4);
				sex = false;
			}
		}

		if (user_tel == null || user_tel.trim().equals("")) {

		} else {
			user_tel_view.setText(user_tel);
		}
		Utils.initSystemBar(this);
	}

	/**
	 * Any parse or substring failure lands in the catch, so nothing is sent and no dialog is
	 * shown.
	 */
	public void advance(View view) {
		try {
			String eat_date = eat_date_view.getText().toString();
			String eat_time = eat_time_view.getText().toString();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date eat_date_format = dateFormat.parse(eat_date);
			Date eat_time_format = dateFormat.parse(eat_time);

			// A booking (date field's day plus time field's hour) earlier than the current minute is refused with a toast.
			if (dateFormat.parse(eat_date.substring(0, 10) + eat_time.substring(10, 16)).compareTo(dateFormat.parse(dateFormat.format(new Date()))) < 0) {
				Toast.makeText(ShopListAdvanceActivity.this, "就餐时间不能早于当前时间", 3000).show();
			} else {
				dialog = LoadDialog.createProgressDialog(this, R.string.booking, 2);
				// The time argument keeps its leading space, as in " 14:30"; getData trims it, so
				// the server receives "14:30".
				SendBook(eat_date.substring(0, 10), eat_time.substring(10, 16));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runs the request on the shared thread pool; its result reaches CallBackListener rather than
	 * being returned here.
	 */
	private void SendBook(String eat_date, String eat_time) {
		TNTHttpRequest request = new TNTHttpRequest("http://api.example/v1/Shop/postShoporder", getData(eat_date, eat_time),new CallBackListener(),this, 0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * Field texts are trimmed before sending. Sex and room preference are sent as fixed codes
	 * chosen from the two boolean flags.
	 */
	private List<BasicNameValuePair> getData(String eat_date, String eat_time) {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("shop_id", shop_id));
		Data.add(new BasicNameValuePair("user_tel", user_tel_view.getText().toString().trim()));
		Data.add(new BasicNameValuePair("user_name", user_name_view.getText().toString().trim()));
		Data.add(new BasicNameValuePair("user_num", user_num_view.getText().toString().trim()));
		Data.add(new BasicNameValuePair("eat_date", eat_date.trim()));
		Data.add(new BasicNameValuePair("eat_time", eat_time.trim()));

		if (sex) {
			Data.add(new BasicNameValuePair("user_sex", "1"));
		} else {
			Data.add(new BasicNameValuePair("user_sex", "2"));
		}

		if (baojian) {
			Data.add(new BasicNameValuePair("mark", "只订包间"));
		} else {
			Data.add(new BasicNameValuePair("mark", "包间优先"));
		}

		return Data;
	}

	/**
	 * Both callbacks dismiss the progress dialog first, so it closes whatever the outcome.
	 */
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(final String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			// If the reply does not parse into a bean, no toast is shown and the screen stays
			// open.
			DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result, DefaultBean.class);
			if (bean != null) {
				// A stat of "0" closes the form. The server's message is toasted whether or not
				// the booking succeeded.
				if (bean.stat.equals("0")) {
					scrollToFinishActivity();
				} 
				CustomToast.showMessage(ShopListAdvanceActivity.this, bean.msg, 3000);
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(ShopListAdvanceActivity.this, R.string.result_error, 3000);
		}
	}

	@OnClick(R.id.eat_date)
	void eatDateListener() {
		new DatePickDialog(ShopListAdvanceActivity.this, null, null,eat_date_view.getText().toString(), new DatePickDialog.SelectTimeCallBack() {
			@Override
			public void selectTimeCallBack(String time) {
				eat_date_view.setText(time);
			}
		}).show();
	}
	
	/**
	 * The picker always opens at 12:12 in 24-hour mode, whatever the field holds. Picking 9 and 5
	 * writes "09:05" after the kept date prefix.
	 */
	public void showTime(View view) {
		new TimePickerDialog(ShopListAdvanceActivity.this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						// Keeps the field's "yyyy-MM-dd " and puts the picked "HH:mm" after it, as advance parses it.
						eat_time_view.setText(eat_time_view.getText().toString().substring(0, 11) + String.format("%02d:%02d", hourOfDay, minute));
					}
				}, 12, 12, true).show();
	}

	/**
	 * Each room toggle sets both images so exactly one option looks selected, and updates the
	 * baojian flag that getData reads.
	 */
	public void setZhiDingBaoJian(View view) {
		zhiDingBaoJian.setImageResource(R.drawable.ddy1);
		baoJianYouXian.setImageResource(R.drawable.ddy2);
		baojian = true;
	}

	public void setBaoJianYouXian(View view) {
		zhiDingBaoJian.setImageResource(R.drawable.ddy01);
		baoJianYouXian.setImageResource(R.drawable.ddy02);
		baojian = false;
	}

	/**
	 * Uses the same image pairs as the stored-sex prefill in onCreate, so the form looks the same
	 * whether sex was prefilled or tapped.
	 */
	public void setMan(View view) {
		Man.setImageResource(R.drawable.ddy03);
		Women.setImageResource(R.drawable.ddy04);
		sex = true;
	}

	public void setWomen(View view) {
		Man.setImageResource(R.drawable.ddy3);
		Women.setImageResource(R.drawable.ddy4);
		sex = false;
	}

	/**
	 * Focuses the party-size field and toggles the soft keyboard so the number can be edited
	 * straight away.
	 */
	public void showUserNum(View view) {
		user_num_view.requestFocus();
		InputMethodManager imm = (InputMethodManager) user_num_view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Closes with the same swipe-out used after a successful booking and on the back key.
	 */
	public void shopListAdvanceBack(View v) {
		scrollToFinishActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking; onPause makes the matching call.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // umeng
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {  //如果是按的返回键。
			scrollToFinishActivity();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 得到InputMethodManager的实例
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				// 关闭软键盘
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// 点击其他地方收起软键盘
		return super.onTouchEvent(event);
	}

}
