/*
 * Login screen that fills the phone and password fields from the login preferences, checks they
 * are not blank and posts them to the login endpoint on the thread pool. On success
 * CallBackListener copies the returned user fields into the application object, saves the user id
 * and the credentials, sends login, start-push and reminder broadcasts, then finishes with the
 * swipe-back animation. A receiver for the register action closes this screen. The instance is
 * also recorded in the application's activity manager under its class simple name.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.UserBean;
import com.evrador.client.android.http.TNTResult;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.SharedPrefer;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserLoginActivity extends SwipeBackActivity {
	/**
	 * Key under which initBase registers this instance with the application's activity manager.
	 */
	private static final String TAG = UserLoginActivity.class.getSimpleName();
	@InjectView(R.id.tel)
	EditText tel_view;
	@InjectView(R.id.password)
	EditText password_view;

	private UserLoginReciver ulreciver;

	private SwipeBackLayout mSwipeBackLayout;
	private Handler handler = null;
	private UserBean bean;
	/**
	 * Copied from the fields by toUserLogin; getData sends them and the success path saves them.
	 */
	private String tel = null;
	private String password = null;
	private EvradorApplication evradorApplication;
	private Dialog dialog;

	private void initBase() {
		evradorApplication = (EvradorApplication) getApplication();
		evradorApplication.activityManager.putActivity(TAG, UserLoginActivity.this);
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		ButterKnife.inject(this);
		initBase();
		initView();
		// Registered here and unregistered in onDestroy before the superclass teardown.
		ulreciver = new UserLoginReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrador.client.android.register.action");
		registerReceiver(ulreciver, filter);
	}

	private void initView() {
		// Prefills values saved by an earlier successful login; both fields stay empty when
		// nothing was saved.
		SharedPreferences sharedPreferences = getSharedPreferences("EvradorLogin", MODE_PRIVATE);
		tel_view.setText(sharedPreferences.getString("tel", ""));
		password_view.setText(sharedPreferences.getString("password", ""));
	}

	public void toUserLogin(View view) {
		tel = tel_view.getText().toString();// 将用户输入的用户名和密码进行验证
		password = password_view.getText().toString();
		// trim makes input of only spaces count as blank; the phone check runs first, so at most
		// one toast appears per tap.
		if (tel.trim().equals("") || tel.trim().length() == 0) {
			Toast.makeText(this, "登录名为空", Toast.LENGTH_SHORT).show();
		} else if (password.trim().equals("") || password.trim().length() == 0) {
			Toast.makeText(this, "密码为空", Toast.LENGTH_SHORT).show();
		} else {
			Login();
		}
	}

	private void Login() {
		// A dialog is created for each attempt and dismissed by both Back and ErrorData.
		dialog = LoadDialog.createProgressDialog(this, "登录中...", 2);
		TNTHttpRequest request = new TNTHttpRequest("https://api.example/v1/User/doLogin", getData(), new CallBackListener(), this, 0);
		ThreadPoolUtils.execute(request);
	}

	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("tel", tel));
		Data.add(new BasicNameValuePair("password", password));
		return Data;
	}

	public void toUserPassword(View view) {
		Intent intent = new Intent();
		intent.setClass(this, UserPasswordActivity.class);
		startActivity(intent);
		new AminActivity(UserLoginActivity.this).EnderActivity();
	}

	public void toUserRegister(View view) {
		Intent intent = new Intent();
		intent.setClass(this, UserRegisterActivity.class);
		startActivity(intent);
		new AminActivity(UserLoginActivity.this).EnderActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(ulreciver);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		// A touch that reaches the activity hides the soft keyboard, but only on ACTION_DOWN and
		// only when a focused view has a window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (UserLoginActivity.this.getCurrentFocus() != null) {
				if (UserLoginActivity.this.getCurrentFocus().getWindowToken() != null) {
					inputMethodManager.hideSoftInputFromWindow(UserLoginActivity.this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
		}
		// Returns false for every key, Back included, after starting the swipe-out finish.
		return false;
	}

	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			bean = (UserBean) JsonHelper.parseObject(result, UserBean.class);
			if (bean != null) {
				// stat "0" is success; any other value shows the server's msg and keeps the screen
				// open.
				if (bean.stat.equals("0")) {
					evradorApplication.setUser_id(bean.user_id);
					evradorApplication.setAvatar(bean.avatar);
					evradorApplication.setNick_name(bean.nick_name);
					evradorApplication.setUser_sex(bean.user_sex);
					evradorApplication.setUser_jifen(bean.user_jifen);
					evradorApplication.setOrder_count(bean.order_count);
					evradorApplication.setUser_visit(bean.user_visit);
					evradorApplication.setUser_vote(bean.user_vote);
					evradorApplication.setEmail(bean.email);
					evradorApplication.setUser_tel(bean.user_tel);
					evradorApplication.setBirthday(bean.birthday);
					evradorApplication.setIntroduction(bean.introduction);
					evradorApplication.myDate = bean.myDate;
					SharedPrefer sp = new SharedPrefer();
					// The user id also goes to the systemSet store under userid, separate from the
					// login preferences written below.
					sp.setString(EvradorApplication.systemSet, "userid",bean.user_id);

					// The credentials and the onLine flag are stored together; commit writes them
					// before the broadcasts are sent.
					SharedPreferences sharedPreferences = getSharedPreferences("EvradorLogin", MODE_PRIVATE);// 将用户名和密码进行保存
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("tel", tel);
					editor.putString("password", password);
					editor.putString("onLine", "true");
					editor.commit();
					// 发送登录成功的广播

					UserLoginActivity.this.sendBroadcast(new Intent("com.evrador.client.android.login.action"));
					UserLoginActivity.this.sendBroadcast(new Intent("com.evrador.client.android.start.push.action"));
					UserLoginActivity.this.sendBroadcast(new Intent("com.evrador.client.android.memorialday.remind.action"));
					// The screen closes only after all three broadcasts have gone out.
					scrollToFinishActivity();
				} else {
					CustomToast.showMessage(UserLoginActivity.this, bean.msg, 3000);
				}
			} else {
				// A reply that fails to parse shows the generic error string.
				CustomToast.showMessage(UserLoginActivity.this, R.string.result_error, 3000);
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(UserLoginActivity.this, R.string.result_error, 3000);
		}
	}

	private class UserLoginReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A finished registration elsewhere closes this login screen.
			if (intent.getAction().equals("com.evrador.client.android.register.action")) {
				UserLoginActivity.this.finish();
			}

		}
	}

}
