/*
 * Shows the signed-in user's profile, lets the user edit it or change the password, and submits
 * either change to the server. onCreate copies the values stored on the application object into
 * the injected views. Tapping a sex image sets userDataSex, and the date picker rewrites the
 * birthday text. userDataSave or userDataCheckPassword builds a name-value list and hands a
 * request to the thread pool. The reply lands in one of two inner TNTResult callbacks: each closes
 * the shared progress dialog, copies the saved values back into the application or the preferences
 * when stat is "0", and slides the screen closed.
 */
package com.evrador.client.android.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserDataActivity extends SwipeBackActivity {

	private static final String TAG = "UserDataActivity";
	/**
	 * Holds the progress dialog of whichever request was sent last; both callbacks dismiss
	 * whatever this holds, so a second request overwrites the first one's reference.
	 */
	private Dialog dialog;
	private SwipeBackLayout mSwipeBackLayout;
	@InjectView(R.id.userDataSetMan)
	ImageView userDataSetMan_view;
	@InjectView(R.id.userDataEmail)
	TextView userDataEmail_View;
	@InjectView(R.id.userDataUserTel)
	TextView userDataUserTel_View;
	@InjectView(R.id.userDataIntroduction)
	TextView userDataIntroduction_View;
	@InjectView(R.id.userDataSetWomen)
	ImageView userDataSetWomen_view;
	@InjectView(R.id.userDataPassword)
	EditText userDataPassword_View;
	@InjectView(R.id.userDataConfirmPassword)
	EditText userDataConfirmPassword_View;
	@InjectView(R.id.userDataNickName)
	EditText userDataNickName_View;
	@InjectView(R.id.userDataBirthday)
	TextView userDataBirthday_View;
	
	/**
	 * Set in initBase; onCreate, the request builders and the callbacks all read or write profile
	 * data through it, so initBase has to run before any of them.
	 */
	private EvradorApplication evradorApplication;
	// 默认为空
	private String userDataSex = null;

	/**
	 * Registers this screen in the application's activity manager under its class name, sets up
	 * edge swipe-back and caches the application object.
	 */
	private void initBase() {
		EvradorApplication.activityManager.putActivity("UserDataActivity", this);
		// 设置可以滑动返回
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
		
		evradorApplication = (EvradorApplication) getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, because inject looks the annotated
		// views up in it.
		setContentView(R.layout.activity_user_data);
		// attach all annotated views.
		ButterKnife.inject(this);
		//初始化
		initBase();
		/**
		 * 用户个人信息内容显示
		 */
		evradorApplication.getUser_id();
		String nick_name = evradorApplication.getNick_name();
		String email = evradorApplication.getEmail();
		String user_tel = evradorApplication.getUser_tel();
		String birthday = evradorApplication.getBirthday();
		String introduction = evradorApplication.getIntroduction();
		String user_sex = evradorApplication.getUser_sex();
		
		userDataNickName_View.setText(nick_name);
		userDataEmail_View.setText(email);
		userDataUserTel_View.setText(user_tel);
		// 判断生日是20xx-xx-xx的形式还是时间戳的形式
		if(birthday!=null && !birthday.trim().equals("")){
			if(birthday.contains("-")){
				userDataBirthday_View.setText(birthday);
			}else{
				String userDataBirthday = getdate(Long.parseLong(birthday)*1000);
				userDataBirthday_View.setText(userDataBirthday.substring(0, 10).trim());
			}
			userDataBirthday_View.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		}
		userDataIntroduction_View.setText(introduction);
		// "1" gives the man image wdzl02 and the women image wdzl01; any other value, including
		// "2", swaps them.
		if(user_sex.equals("1")){
			userDataSetMan_view.setImageResource(R.drawable.wdzl02);
			userDataSetWomen_view.setImageResource(R.drawable.wdzl01);
		}else{
			userDataSetMan_view.setImageResource(R.drawable.wdzl01);
			userDataSetWomen_view.setImageResource(R.drawable.wdzl02);;
		}

		// 沉浸式
		Utils.initSystemBar(this);
	}
	// 时间戳转换
	public String getdate(long ms) {
		// A non-positive ms, such as a stored timestamp of 0, yields the current time instead. The
		// pattern is formatted in the device's default time zone.
		Date d;
		if (ms > 0) {
			d = new Date(ms);
		} else {
			d = new Date();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(d);
	}

	/**
	 * 校验两次输入的密码并提交修改
	 * @param view
	 */
	public void userDataCheckPassword(View view){
		// The checks run in order and only the first failure is shown. Lengths are measured after
		// trimming, but the equality test and the sent password use the untrimmed text, so
		// "abcdef" and "abcdef " each pass the length checks yet fail as unequal.
		String userDataPassword = userDataPassword_View.getText().toString();
		String userDataConfirmPassword = userDataConfirmPassword_View.getText().toString();
		if(userDataPassword==null || userDataPassword.trim().equals("") || userDataPassword.trim().length()==0){
			Toast.makeText(this, "密码为空", Toast.LENGTH_SHORT).show();
		}else if(userDataPassword.trim().length()<6){
			Toast.makeText(this, "密码不少于六位", Toast.LENGTH_SHORT).show();
		}else if(userDataConfirmPassword==null||userDataConfirmPassword.trim().equals("") || userDataConfirmPassword.trim().length()==0){
			Toast.makeText(this, "确认密码为空", Toast.LENGTH_SHORT).show();
		}else if(userDataConfirmPassword.trim().length()<6){
			Toast.makeText(this, "确认密码不少于六位", Toast.LENGTH_SHORT).show();
		}else if(!userDataPassword.equals(userDataConfirmPassword)){
			Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
		}else {
			EditPwd(userDataPassword);
		}
	}
	/**
	 * 修改密码网络请求
	 * @param userDataPassword
	 */
	private void EditPwd(String userDataPassword) {
		// The reply to this request arrives in PwdSetCallBackListener, which dismisses the dialog
		// stored here.
		dialog = LoadDialog.createProgressDialog(UserDataActivity.this, R.string.pwd_set_data,
				2);
		// 网络请求，提交用户修改的密码
		TNTHttpRequest request = new TNTHttpRequest("https://api.recipes.example/v1/User/updateProfile",
				PwdSetData(userDataPassword),new PwdSetCallBackListener(), this, 0);
		ThreadPoolUtils.execute(request);
	}
	
	/**
	 * 修改密码内容
	 * @param userDataPassword
	 * @return
	 */
	private List<BasicNameValuePair> PwdSetData(String userDataPassword) {

		// Carries only the user id and the new password, so this request sends no other profile
		// field.
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("user_id",evradorApplication.getUser_id()));
		Data.add(new BasicNameValuePair("password",userDataPassword));		
		return Data;
	}

	/**
	 * Only updates the images and the pending userDataSex; nothing is sent until userDataSave
	 * runs.
	 */
	public void userDataSetMan(View view) {
		userDataSetMan_view.setImageResource(R.drawable.wdzl02);
		userDataSetWomen_view.setImageResource(R.drawable.wdzl01);
		userDataSex = "1";
	}

	public void userDataSetWomen(View view) {
		userDataSetMan_view.setImageResource(R.drawable.wdzl01);
		userDataSetWomen_view.setImageResource(R.drawable.wdzl02);
		userDataSex = "2";
	}

	public void userDataSave(View view) {
		// A tap judged too fast after the previous one gets the quick-click response instead of a
		// second request and a second dialog.
		if (PreventContinuousClick.isFastDoubleClick()) {// 快速点击
			Utils.quickClick(this);
		} else {
			dialog = LoadDialog.createProgressDialog(UserDataActivity.this, R.string.set_data,
					2);
			TNTHttpRequest request = new TNTHttpRequest("http://api.recipes.example/v1/User/updateProfile",
					SetData(), new SetCallBackListener(), this, 0);
			ThreadPoolUtils.execute(request);
		}
	}

	/**
	 * 设置内容
	 * 
	 * @return
	 */
	private List<BasicNameValuePair> SetData() {

		// Empty text fields are left out of the list rather than sent as empty values. Sex is
		// always included: the tapped choice if there is one, otherwise the sex stored on the
		// application.
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("user_id",evradorApplication.getUser_id()));
		
		if(userDataEmail_View.getText().toString() != null && !userDataEmail_View.getText().toString().equals("")){
			Data.add(new BasicNameValuePair("email", userDataEmail_View.getText().toString()));
		}
		if(userDataUserTel_View.getText().toString() != null && !userDataUserTel_View.getText().toString().equals("")){
			Data.add(new BasicNameValuePair("tel",userDataUserTel_View.getText().toString()));
		}
		if(userDataBirthday_View.getText().toString() != null && !userDataBirthday_View.getText().toString().equals("")){
			Data.add(new BasicNameValuePair("birthday",userDataBirthday_View.getText().toString()));			
		}
		if(userDataIntroduction_View.getText().toString() != null && !userDataIntroduction_View.getText().toString().equals("")){
			Data.add(new BasicNameValuePair("introduction",userDataIntroduction_View.getText().toString()));				
		}
		if(userDataNickName_View.getText().toString() != null && !userDataNickName_View.getText().toString().equals("")){
			Data.add(new BasicNameValuePair("nick_name",userDataNickName_View.getText().toString()));
		}
		
		// userDataSex stays null until a sex image is tapped, so an untouched choice resends the
		// stored value.
		if(userDataSex == null){
			Data.add(new BasicNameValuePair("sex",evradorApplication.getUser_sex()));
		}else if(userDataSex.equals("1")){
			Data.add(new BasicNameValuePair("sex", "1"));
		}else if(userDataSex.equals("2")){
			Data.add(new BasicNameValuePair("sex", "2"));
		}
		return Data;

	}

	/**
	 * 设置回调
	 */
	private class SetCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {

			LoadDialog.dissmis(dialog);
			super.Back(result);
			// If the reply cannot be parsed into a bean, the dialog closes and nothing else
			// happens. For a parsed bean the server message is shown whatever the stat; only "0"
			// stores the values and closes the screen.
			DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result, DefaultBean.class);
			if (bean != null) {

				if (bean.stat.equals("0")) {
					// Stores the text currently in the views, empty text included, on the
					// application. Sex is stored only if it was tapped. The login action intent is
					// then broadcast and the screen slides closed.
					evradorApplication.setNick_name(userDataNickName_View.getText().toString());
					evradorApplication.setEmail(userDataEmail_View.getText().toString());
					evradorApplication.setUser_tel(userDataUserTel_View.getText().toString());
					evradorApplication.setBirthday(userDataBirthday_View.getText().toString());
					evradorApplication.setIntroduction(userDataIntroduction_View.getText().toString());
					if(userDataSex!=null){
						if(userDataSex.equals("1")){
							evradorApplication.setUser_sex("1");
						}else if(userDataSex.equals("2")){
							evradorApplication.setUser_sex("2");
							}
					}
					sendBroadcast(new Intent("com.evrador.client.android.login.action"));
					scrollToFinishActivity();
				}
				CustomToast.showMessage(UserDataActivity.this, bean.msg,
						3000);
			}

		}

		@Override
		public void ErrorData(String result) {

			LoadDialog.dissmis(dialog);
			// On a request failure the dialog closes and the generic result_error toast is shown.
			// The screen stays open, so the user can submit again.
			super.ErrorData(result);
			CustomToast.showMessage(UserDataActivity.this, R.string.result_error,
					3000);
		}
	}
	
	/**
	 * 修改密码回调
	 */
	private class PwdSetCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {

			LoadDialog.dissmis(dialog);
			super.Back(result);
			DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result, DefaultBean.class);
			if (bean != null) {

				if (bean.stat.equals("0")) {
					// 提交到登录状态sharePreferences里
					SharedPreferences sharedPreferences = getSharedPreferences("EvradorLogin",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
					editor.putString("password", userDataPassword_View.getText().toString());
					editor.commit();
					scrollToFinishActivity();
				}
				CustomToast.showMessage(UserDataActivity.this, bean.msg,
						3000);
			}

		}

		@Override
		public void ErrorData(String result) {

			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(UserDataActivity.this, R.string.result_error,
					3000);
		}
	}
	
	public void userDataShowDate(View view){
		// The picker opens on today's date from Calendar, not on the birthday currently shown.
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(UserDataActivity.this, new DatePickerDialog.OnDateSetListener() {
	            // monthOfYear is zero-based, hence the +1. The parts are not zero-padded, so month
	            // index 2 and day 5 produce year-3-5; because it contains "-", onCreate later
	            // shows it unchanged.
	            @Override
				public void onDateSet(DatePicker view, int year,
	                    int monthOfYear, int dayOfMonth) {
					//更新生日控件日期
						userDataBirthday_View.setText(new StringBuilder().append(year)
						.append("-").append((monthOfYear + 1))
						.append("-").append(dayOfMonth).toString());
	            }
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	public void userDataBack(View view) {
		scrollToFinishActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; onPause closes it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取InputMethodManager，隐藏软键盘
		// 判断当前是否有软键盘
		// 并且强制隐藏
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// On a touch down that no view consumed, hides the soft keyboard of the focused view. The
		// event is still passed on to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// keyCode 4 slides the screen closed. Returning false for every key reports the event as
		// not handled.
		if (keyCode == 4) {
			scrollToFinishActivity();
		}

		return false;
	}
}
