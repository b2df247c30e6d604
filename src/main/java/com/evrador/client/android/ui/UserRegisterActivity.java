/*
 * Runs phone registration: the user enters a number, asks for an SMS code, then submits the code
 * and a password. Asking for a code chains two requests: a number check whose success callback
 * fires the SMS send. One shared progress dialog spans both and is dismissed by whichever callback
 * ends the chain. A successful send starts a one-per-second countdown that relabels and locks the
 * send button. Once the code is accepted, the next screen gets the number and password, and a
 * receiver closes this screen when either registration action is broadcast.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

public class UserRegisterActivity extends SwipeBackActivity {

	@InjectView(R.id.userRegisterPostTel)
	EditText userRegisterPostTel_view;
	@InjectView(R.id.userRegisterPassword)
	EditText userRegisterPassword_view;
	@InjectView(R.id.userRegisterCheckTel)
	EditText userRegisterCheckTel_view;
	@InjectView(R.id.userRegisterPostSmsYzmIco)
	TextView userRegisterPostSmsYzmIco_view;

	private SwipeBackLayout mSwipeBackLayout;

	private UserRegisterReciver ulreciver;

	// 定时器
	private int countdown = 0;

	/**
	 * Non-null only while a countdown runs; both the final tick and onDestroy cancel it and reset
	 * it to null.
	 */
	private Timer timer = null;

	private MyTimerTask timerTask;

	/**
	 * Shared by all request chains; each new request replaces it, and the callbacks dismiss
	 * whichever dialog is current.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		ButterKnife.inject(this);

		initBase();

		// Listens for both registration actions so that a broadcast of either one finishes this
		// screen.
		ulreciver = new UserRegisterReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrador.client.android.register.action");
		filter.addAction("com.evrador.client.android.registerover.action");
		registerReceiver(ulreciver, filter);

		Utils.initSystemBar(this);
	}

	private void initBase() {

		mSwipeBackLayout = getSwipeBackLayout();
		// 左侧边缘滑动返回
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
	}

	/**
	 * 注册请求验证码
	 * 
	 * @param v
	 */
	public void userRegisterPostSmsYzm(View v) {

		// A second tap inside the double-click window only shows the quick-click notice, so no
		// duplicate request goes out.
		if (PreventContinuousClick.isFastDoubleClick()) {
			Utils.quickClick(this);
		} else {
			String tel = userRegisterPostTel_view.getText().toString();
			// Only an empty number is rejected; any other text is sent as typed.
			if (tel.equals("")) {
				CustomToast.showMessage(this, "请填写正确的手机号", 3000);
			} else {

				// This dialog stays up across both requests: CallBackListener leaves it open on
				// success, and SMSCallBackListener dismisses it.
				dialog = LoadDialog.createProgressDialog(UserRegisterActivity.this, "请求短信验证码...", 2);

				TNTHttpRequest postRequest = new TNTHttpRequest(
						"https://api.recipes.example/v1/User/checkHaveTel", this.getData(tel), new CallBackListener(),
						UserRegisterActivity.this, 0);
				ThreadPoolUtils.execute(postRequest);

			}
		}

	}

	/**
	 * Builds the single tel form field used by both the number check and the SMS send.
	 */
	private List<BasicNameValuePair> getData(String tel) {
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("tel", tel));
		return nvps;
	}

	private class CallBackListener extends TNTResult {

		// 回调
		@Override
		public void Back(String t) {
			super.Back(t);
			// A stat of "0" means the check passed, and the SMS request follows; any other stat
			// shows the server's msg. The number is read from the field again here, so whatever it
			// holds at reply time is what gets sent.
			DefaultBean D_b = (DefaultBean) JsonHelper.parseObject(t, DefaultBean.class);
			if (D_b != null) {
				if (D_b.stat.equals("0")) {
					userRegisterPostSmsYzmOk(userRegisterPostTel_view.getText().toString());
				} else {
					LoadDialog.dissmis(dialog);
					CustomToast.showMessage(UserRegisterActivity.this, D_b.msg + "", 3000);

				}
			}
		}

		public void ErrorData(String t) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(t);
			CustomToast.showMessage(UserRegisterActivity.this, R.string.result_error, 3000);
		}
	}

	/**
	 * 注册请求验证码执行
	 * 
	 * @param tel
	 */
	public void userRegisterPostSmsYzmOk(String tel) {
		// 禁止点击
		userRegisterPostSmsYzmIco_view.setClickable(false);

		// The send button stays locked from here until the send fails or the countdown ends.
		TNTHttpRequest SMS_postRequest = new TNTHttpRequest("https://api.recipes.example/v1/User/post_sms_yzm",
				this.getData(tel), new SMSCallBackListener(), UserRegisterActivity.this, 0);
		ThreadPoolUtils.execute(SMS_postRequest);
	}

	private class SMSCallBackListener extends TNTResult {

		// 回调
		@Override
		public void Back(String t) {

			LoadDialog.dissmis(dialog);
			super.Back(t);
			DefaultBean D_b = (DefaultBean) JsonHelper.parseObject(t, DefaultBean.class);
			if (D_b != null) {
				if (D_b.stat.equals("0")) { // 短信请求正确
					// 点击时间
					countdown = 60;
					// A new Timer is created for each successful send. With zero delay the first
					// tick runs at once, so the label reads 59 right away.
					timer = new Timer();
					timerTask = new MyTimerTask();
					timer.schedule(timerTask, 0, 1000); // 每一秒
				} else {
					// 返回点击
					userRegisterPostSmsYzmIco_view.setClickable(true);
				}
			}
		}

		public void ErrorData(String t) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(t);
			CustomToast.showMessage(UserRegisterActivity.this, R.string.result_error, 3000);
			// Unlocks the button because no countdown was started.
			userRegisterPostSmsYzmIco_view.setClickable(true);
		}
	}

	/**
	 * 完成注册
	 * 
	 * @param v
	 */
	public void toUserRegisterOver(View v) {
		// Checks run in order (number, code, password), and the first failing rule shows a message
		// and stops the submit.
		String smsyzm = userRegisterCheckTel_view.getText().toString(); // 验证码
		String password = userRegisterPassword_view.getText().toString(); // 密码
		String tel = userRegisterPostTel_view.getText().toString(); // 电话
		if (tel.equals("")) {
			CustomToast.showMessage(this, "请填写正确的手机号", 3000);
		} else {
			// The trim checks catch input that is only whitespace. The 4-character code check
			// counts the untrimmed text, while the 6-character password check counts trimmed text.
			if (smsyzm == null || smsyzm.trim().equals("") || smsyzm.trim().length() == 0) {
				Toast.makeText(UserRegisterActivity.this, "验证码为空", 0).show();
			} else if (smsyzm.length() < 4) {
				Toast.makeText(UserRegisterActivity.this, "验证码为4位", 0).show();
			} else if (password == null || password.trim().equals("") || password.trim().length() == 0) {
				Toast.makeText(UserRegisterActivity.this, "密码为空", 0).show();
			} else if (password.trim().length() < 6) {
				Toast.makeText(UserRegisterActivity.this, "密码不得少于6位", 0).show();
			} else {
				// 请求数据

				dialog = LoadDialog.createProgressDialog(UserRegisterActivity.this, "验证中...", 2);

				// Only the number and code are sent for checking; the password is not sent here
				// and goes to the next screen on success.
				TNTHttpRequest RegpostRequest = new TNTHttpRequest("https://api.recipes.example/v1/User/check_sms_yzm", this
						.RegData(userRegisterPostTel_view.getText().toString(), userRegisterCheckTel_view.getText()
								.toString()), new RegCallBackListener(), UserRegisterActivity.this, 0);
				ThreadPoolUtils.execute(RegpostRequest);
			}
		}
	}

	private class RegCallBackListener extends TNTResult {

		// 回调
		@Override
		public void Back(String t) {
			LoadDialog.dissmis(dialog);
			super.Back(t);
			DefaultBean D_b = (DefaultBean) JsonHelper.parseObject(t, DefaultBean.class);
			if (D_b != null) {
				if (D_b.stat.equals("0")) {
					// Number and password are read from the fields at reply time and passed as
					// extras to the next screen.
					Intent intent = new Intent(UserRegisterActivity.this, UserRegisterOverActivity.class);
					intent.putExtra("tel", userRegisterPostTel_view.getText().toString());
					intent.putExtra("password", userRegisterPassword_view.getText().toString());
					startActivity(intent);
					new AminActivity(UserRegisterActivity.this).EnderActivity();
				} else {
					// 失败
					CustomToast.showMessage(UserRegisterActivity.this, D_b.msg + "", 3000);

				}
			}
		}

		public void ErrorData(String t) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(t);
			CustomToast.showMessage(UserRegisterActivity.this, R.string.result_error, 3000);
		}
	}

	/**
	 * 组建post 参数集合
	 * 
	 * @param tel
	 *            手机号
	 * @param smsyzm
	 *            验证码
	 */
	private List<BasicNameValuePair> RegData(String tel, String smsyzm) {
		// Form fields for the code check, in order: tel, then smsyzm.
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("tel", tel));
		nvps.add(new BasicNameValuePair("smsyzm", smsyzm));
		return nvps;
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void userRegisterBack(View view) {
		// Closes through the swipe-back layout, the same path the back key takes.
		this.scrollToFinishActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops a running countdown so no tick updates views after the screen is destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	// 键盘隐藏
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// On each touch-down that reaches the activity, hides the soft keyboard of the focused
		// view. Both null checks matter because there may be no focused view or no window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the swipe-back close. Returning false for every key leaves each event
		// unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.scrollToFinishActivity();
		}
		return false;
	}

	private class MyTimerTask extends java.util.TimerTask {

		@Override
		public void run() {
			// Ticks arrive on the Timer's thread, so the counter and view updates are posted to
			// the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Worked count: starting at 60, the labels run from 59 down to 0. On the 61st
					// tick countdown reaches -1, the timer stops, the label is restored and the
					// button unlocks, about 60 seconds after the send.
					--countdown;
					userRegisterPostSmsYzmIco_view.setText(countdown + "秒后可重新发送");
					userRegisterPostSmsYzmIco_view.setClickable(false);
					if (countdown < 0) {
						timerTask.cancel();
						timer.cancel();
						timer = null;
						userRegisterPostSmsYzmIco_view.setText("获取验证码");
						userRegisterPostSmsYzmIco_view.setClickable(true);
					}
				}
			});
		}
	}

	private class UserRegisterReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Either registration action finishes this screen; any other action is ignored.
			if (intent.getAction().equals("com.evrador.client.android.register.action")
					|| intent.getAction().equals("com.evrador.client.android.registerover.action")) {
				finish();
			}
		}
	}
}
