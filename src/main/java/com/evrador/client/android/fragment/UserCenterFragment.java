/*
 * Shows the signed-in user's profile summary and serves as a menu to the user's other screens,
 * besides running version checks and logout. onCreateView inflates the layout, injects the views
 * and fills them from values cached on the application object, while most rows start another
 * activity followed by a transition. A receiver registered once in onActivityCreated reloads the
 * avatar on a login broadcast and is unregistered in onDestroy. The update row sends the installed
 * version code to the server on a pool thread, and CallBackListener compares the reply with the
 * installed version. Logout confirms through a dialog, then clears session state, cached user
 * fields and stored login flags before broadcasting.
 */
package com.evrador.client.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.app.UpdateManager;
import com.evrador.client.android.bean.VersionBean;
import com.evrador.client.android.http.HttpRequest;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.net.NewsRequestUtils;
import com.evrador.client.android.net.RequestRunnable;
import com.evrador.client.android.ui.CreateShopActivity;
import com.evrador.client.android.ui.MemorialDayActivity;
import com.evrador.client.android.ui.UserCollectActivity;
import com.evrador.client.android.ui.UserDataActivity;
import com.evrador.client.android.ui.UserLetterActivity;
import com.evrador.client.android.ui.UserOrderActivity;
import com.evrador.client.android.ui.UserPlaceActivity;
import com.evrador.client.android.util.Constant;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.SharedPrefer;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends Fragment {

	@InjectView(R.id.userCenterData)
	LinearLayout userCenterData_view;
	@InjectView(R.id.userCenterAvatar)
	CircleImageView userCenterAvatar_view;
	@InjectView(R.id.userCenterNickName)
	TextView userCenterNickName_view;
	@InjectView(R.id.userCenterUserSex)
	ImageView userCenterUserSex_view;
	@InjectView(R.id.userCenterUserJifen)
	TextView userCenterUserJifen_view;
	
	@InjectView(R.id.userCenterOrderCount)
	TextView userCenterOrderCount_view;
	
	@InjectView(R.id.toUpdateSystem)
	LinearLayout toUpdateSystem_view;
	@InjectView(R.id.userCenterUserLogOut)
	Button userCenterUserLogOut_view;

	@InjectView(R.id.toUserOrder)
	LinearLayout toUserOrder_view;
	@InjectView(R.id.toUserPlace)
	LinearLayout toUserPlace_view;
	@InjectView(R.id.toUserCollect)
	LinearLayout toUserCollect_view;
	@InjectView(R.id.memorial_day)
	LinearLayout memorial_day;
	@InjectView(R.id.userletter)
	LinearLayout userletter;
	@InjectView(R.id.letter_tipe)
	LinearLayout letter_tipe;
	@InjectView(R.id.create_shop)
	LinearLayout create_shop;
	
	private Dialog dialog;
	/**
	 * Written by CallBackListener on each version-check response and kept after that response is
	 * handled.
	 */
	private VersionBean vbean;
	private View view;
	private EvradorApplication evradorApplication;
	/**
	 * Also serves as the marker that the receiver is already registered; onActivityCreated checks
	 * it for null before registering.
	 */
	private UserReciver userReciver;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_user_center, null);
		// Must run before any field below is used, since the injected fields stay null until this
		// call.
		ButterKnife.inject(this, view);
		evradorApplication = (EvradorApplication) getActivity().getApplication();
		evradorApplication.getUser_id();
		String avatar = evradorApplication.getAvatar();
		String nick_name = evradorApplication.getNick_name();
		String user_sex = evradorApplication.getUser_sex();
		String user_jifen = evradorApplication.getUser_jifen();
		String order_count = evradorApplication.getOrder_count();
		evradorApplication.getUser_visit();
		evradorApplication.getUser_vote();

		EvradorApplication.imageLoader.displayImage(avatar,
				userCenterAvatar_view, Constant.head_options);
		userCenterNickName_view.setText(nick_name);
		// The sex icon changes only for a non-blank value. For example, "1" selects hyzx15, while
		// "2" selects hyzx16. Because the comparison uses the untrimmed value, " 1" also gets
		// hyzx16. For null or blank the icon is left as the layout defines it.
		if (null != user_sex && !user_sex.trim().equals("")
				&& user_sex.trim().length() != 0) {
			if (user_sex.equals("1")) {
				userCenterUserSex_view.setImageResource(R.drawable.hyzx15);
			} else {
				userCenterUserSex_view.setImageResource(R.drawable.hyzx16);
			}
		}
		// Only null or exactly "" is replaced with "0"; a value of spaces passes through because
		// this test does not trim.
		if (null == user_jifen || user_jifen.equals("")) {
			user_jifen = "0";
		}
		userCenterUserJifen_view.setText(user_jifen);
		userCenterOrderCount_view.setText(order_count);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The null check stops a second registration if onActivityCreated runs again for the same
		// instance.
		if (userReciver == null) {
			userReciver = new UserReciver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.evrador.client.android.login.action");
			getActivity().registerReceiver(userReciver, filter);
		}
	}

	// 检查当前版本是否需要更新
	private void updateSystem() {

		PackageInfo packageInfo;
		try {
			// A NameNotFoundException here skips the request entirely, and the user sees no
			// message.
			packageInfo = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
			String versionCode = String.valueOf(packageInfo.versionCode);

			CheckVersion(versionCode);

		} catch (PackageManager.NameNotFoundException e) {
			// 如果无法获取版本号
		}

	}

	/**
	 * 通过异步获取数据
	 * 
	 * @param versionCode
	 *            ，当前版本号
	 */
	private void CheckVersion(String versionCode) {
		// The reply goes to a new CallBackListener: Back on success, ErrorData on failure.
		TNTHttpRequest request = new TNTHttpRequest(
				"https://api.example/v1/Init/checkUpgrade",
				getData(versionCode), new CallBackListener(), getActivity(),
				0);// 向服务器获取版本信息
		// Handed to ThreadPoolUtils.execute rather than run inline, so this method returns before
		// any reply arrives.
		ThreadPoolUtils.execute(request);
	}

	/**
	 * 接口提交数据
	 * 
	 * @param versionCode
	 * @return
	 */
	private List<BasicNameValuePair> getData(String versionCode) {
		// Holds a single pair, e.g. vercode=10 for an installed versionCode of 10.
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("vercode",versionCode));// vercode : 当前版本号
		return Data;
	}

	/**
	 * 退出
	 */
	@OnClick(R.id.userCenterUserLogOut)
	void logOutListener() {
		LogOut();
	}

	/**
	 * 头像点击事件
	 */
	@OnClick(R.id.userCenterData)
	void centerDataListener() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), UserDataActivity.class);
		getActivity().startActivity(intent);
		// Each navigation handler starts the activity first and then applies the AminActivity
		// transition.
		new AminActivity(getActivity()).EnderOutNullActivity();
	}

	/**
	 * 会员订单
	 */
	@OnClick(R.id.toUserOrder)
	void userOrderListener() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), UserOrderActivity.class);
		getActivity().startActivity(intent);
		new AminActivity(getActivity()).EnderOutNullActivity();
	}

	/**
	 * 会员地点
	 */
	@OnClick(R.id.toUserPlace)
	void userPlaceListener() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), UserPlaceActivity.class);
		getActivity().startActivity(intent);
		new AminActivity(getActivity()).EnderOutNullActivity();
	}

	/**
	 * 会员收藏
	 */
	@OnClick(R.id.toUserCollect)
	void userCollectListener() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), UserCollectActivity.class);
		getActivity().startActivity(intent);
		new AminActivity(getActivity()).EnderOutNullActivity();
	}

	/**
	 * 系统更新
	 */
	@OnClick(R.id.toUpdateSystem)
	void UpdateSystemListener() {
		updateSystem();
	}

	/**
	 * 会员私信
	 */
	@OnClick(R.id.userletter)
	void userletterListener() {
		toLetterList();
	}

	/**
	 * 开店
	 */
	@OnClick(R.id.create_shop)
	void createShopListener(){
		// Unlike the rows above, this handler and memorialDayListener call EnderActivity instead
		// of EnderOutNullActivity.
		Intent intent = new Intent(getActivity(), CreateShopActivity.class);
		getActivity().startActivity(intent);
		new AminActivity(getActivity()).EnderActivity();
	}
	
	/**
	 * 纪念日
	 */
	@OnClick(R.id.memorial_day)
	void memorialDayListener(){
		Intent intent = new Intent(getActivity(), MemorialDayActivity.class);
		getActivity().startActivity(intent);
		new AminActivity(getActivity()).EnderActivity();
	}
	
	/**
	 * 有更新版本提示框，是否升级新版本
	 */
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			vbean = (VersionBean) JsonHelper.parseObject(result, VersionBean.class);

			if (null != vbean) {
				// Only a stat of "0" leads to a version comparison; any other stat shows the
				// server's msg for 3000 ms.
				if (vbean.stat.equals("0")) {
					// A null or empty vercode is treated as "no newer version" and shows a long
					// toast.
					if (vbean.vercode != null && !vbean.vercode.equals("")) {

						try {
							// Reads the installed version again here instead of reusing the value
							// sent with the request.
							PackageInfo packageInfo = getActivity()
									.getPackageManager().getPackageInfo(
											getActivity().getPackageName(), 0);
							String versionCode = String
									.valueOf(packageInfo.versionCode);

							// This is an integer comparison. For example, a server "12" against an
							// installed 10 opens the update prompt, while "10" against 10 does
							// nothing and shows no toast. A non-numeric vercode throws
							// NumberFormatException, which the empty catch below drops.
							if (Integer.valueOf(vbean.vercode) > Integer
									.valueOf(versionCode)) {
								UpdateManager mUpdateManager = new UpdateManager(
										getActivity(), vbean.url, vbean.ver,vbean.message);
								mUpdateManager.checkUpdateInfo();
							}

						} catch (Exception e) {
						}

					} else {
						Toast.makeText(getActivity(), "当前已是最新版本",
								Toast.LENGTH_LONG).show();
					}
				}else{
					CustomToast.showMessage(getActivity(), vbean.msg, 3000);
				}
			}

		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Any failed request shows the generic result_error string for 3000 ms.
			CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
		}

	}

	/*
	 * 用户退出接口
	 */

	private void LogOut() {
		// Nothing is cleared until the user confirms; the cancel button only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("退出当前账号");
		// 为对话框设置取消按钮
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		// 为对话框设置确定按钮
		builder.setPositiveButton("确认退出",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// 退出时停止接收推送

						JPushInterface.stopPush(getActivity()
								.getApplicationContext());
						// Both static session holders are cleared, so requests sent afterwards
						// through either HTTP helper carry no session id or cookie.
						TNTHttpRequest.JSESSIONID = null;
						HttpRequest.cookieHeader = null;
						// The logout request is sent with an empty parameter map.
						Map<String, String> params = new HashMap<String, String>();

						NewsRequestUtils.userLogOut(params, evradorApplication,
								new RequestRunnable.RequestCallbackListener() {

									@Override
									public void onRequestSuccess(
											String tag_string, String response) {
										// The reply is only parsed here; the local clearing below
										// does not depend on it, and a JSONException is just
										// printed.
										try {
											JSONObject dataJson = new JSONObject(
													response);
											dataJson.getString("stat");
											dataJson.getString("msg");

										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});

						// Every cached profile value is set to null, so a later onCreateView reads
						// nulls for the nickname, points and the rest.
						evradorApplication.setUser_id(null);
						evradorApplication.setAvatar(null);
						evradorApplication.setNick_name(null);
						evradorApplication.setUser_sex(null);
						evradorApplication.setUser_jifen(null);
						evradorApplication.setOrder_count(null);
						evradorApplication.setUser_visit(null);
						evradorApplication.setUser_vote(null);
						evradorApplication.setEmail(null);
						evradorApplication.setUser_tel(null);
						evradorApplication.setBirthday(null);
						evradorApplication.setIntroduction(null);
						
						SharedPrefer sp = new SharedPrefer();
						// The stored user id in systemSet is reset to an empty string.
						sp.setString(EvradorApplication.systemSet, "userid","");
						
						SharedPreferences evradorPre = getActivity()
								.getSharedPreferences("EvradorLogin", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = evradorPre.edit();
						// commit writes synchronously, so "onLine" is already "false" when the
						// broadcast below goes out.
						editor.putString("onLine", "false");
						editor.commit();

						getActivity().sendBroadcast(
								new Intent(
										"com.evrador.client.androit.logout.action"));
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private class UserReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action is registered, so the check passes for every broadcast delivered
			// here. The avatar is reloaded from the application's current value.
			if (intent.getAction().equals("com.evrador.client.android.login.action")) {
				EvradorApplication.imageLoader.displayImage(evradorApplication.getAvatar(),
						userCenterAvatar_view, Constant.head_options);
			} 
		}
	}

	/**
	 * 消息跳转页面
	 */
	private void toLetterList() {
		Intent intent = new Intent(getActivity(), UserLetterActivity.class);
		getActivity().startActivity(intent);
		new AminActivity(getActivity()).EnderOutNullActivity();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onActivityCreated.
		getActivity().unregisterReceiver(userReciver);
	}

	@Override
	public void onResume() {

		// A count of 3 shows the unread marker, while 0 or a missing key (the 0 default passed
		// here) hides it. The check runs on each resume, so the marker tracks the latest count.
		int num = EvradorApplication.systemSet.getInt("push_num", 0);
		if (num > 0) {
			letter_tipe.setVisibility(View.VISIBLE);
		} else {
			letter_tipe.setVisibility(View.GONE);
		}
		super.onResume();
	}

}
