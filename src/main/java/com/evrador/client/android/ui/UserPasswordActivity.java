/*
 * Resets a forgotten password by phone number in three network steps: request an SMS code, verify
 * the phone and code, then ask the server to reset the password for that phone. The code request
 * disables its label. Once the server answers with stat "0", it starts a 60-tick countdown on a
 * Timer whose ticks run on the UI thread; onDestroy cancels that timer. Verification opens a
 * progress dialog that stays up through the reset call and is dismissed by whichever callback ends
 * the chain. A successful reset opens the login screen and finishes this one.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

public class UserPasswordActivity extends SwipeBackActivity {
    private static final String TAG = "UserPasswordActivity";
    /**
     * This is the send-code button's label. It is looked up on the first send and shared with the
     * send callback and the timer ticks, which switch its text and clickability.
     */
    private TextView userPasswordPostSmsYzmIco_view = null;
    /**
     * Holds the seconds left before a new code may be requested; it is changed only inside
     * runOnUiThread.
     */
    private int countdown = 0;// 倒计时
    private Timer timer = null;
    private TimerTask timerTask = null;
    private Dialog dialog;
    /**
     * Set only in doUserPassword; resetGetData reads the phone number from it, so the reset
     * request depends on doUserPassword having run first.
     */
    private EditText userPasswordUserName_view;
    private SwipeBackLayout mSwipeBackLayout;

    private void initBase() {
        EvradorApplication.activityManager.putActivity(TAG, this);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_password);
        ButterKnife.inject(this);
        initBase();
		Utils.initSystemBar(this);
    }

    public void userPasswordPostSmsYzm(View view) {
        EditText userPasswordUserName_view = (EditText) findViewById(R.id.userPasswordUserName);
        String userName = userPasswordUserName_view.getText().toString();
        // getText().toString() does not return null, so these checks reduce to a non-blank test;
        // for example, "   " is reported as an empty phone number.
        if (userName != null && !userName.trim().equals("") && userName.trim().length() != 0) {
            // Only the trimmed length is checked, with no digit check: "1234567890" (10
            // characters) is rejected, while any text of 11 or more characters is sent untrimmed.
            if (userName.trim().length() < 11) {
                Toast.makeText(this, "手机号少于11位", Toast.LENGTH_SHORT).show();
            } else {
                userPasswordPostSmsYzmIco_view = (TextView) findViewById(R.id.userPasswordPostSmsYzmIco);
                // Disabled before the request so repeated taps cannot queue duplicate sends; every
                // callback path either starts the countdown or enables the label again.
                userPasswordPostSmsYzmIco_view.setClickable(false);
                TNTHttpRequest request = new TNTHttpRequest(
                        "https://api.shop.example/v1/User/post_sms_yzm",
                        sendData(userName), new SendCallBackListener(),
                        this, 0);
                ThreadPoolUtils.execute(request);
            }
        } else {
            Toast.makeText(this, "手机号为空", Toast.LENGTH_SHORT).show();
        }
    }

    private List<BasicNameValuePair> sendData(String tel) {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("tel", tel));
        return Data;
    }

    private class SendCallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result,
                    DefaultBean.class);
            // stat "0" is the success case; bean.msg is the server's text shown to the user.
            if (bean.stat.equals("0")) {
                CustomToast.showMessage(UserPasswordActivity.this, bean.msg, 3000);
                countdown = 60;
                timer = new Timer();
                timerTask = new TimerTask() {
                    public void run() {
                        // A TimerTask runs on the Timer's own thread, so the countdown change and
                        // the view updates are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                countdown--;
                                userPasswordPostSmsYzmIco_view.setText(
                                        countdown
                                                + "秒后可重新发送");
                                userPasswordPostSmsYzmIco_view.setClickable(false);
                                if (countdown < 0) {
                                    timer.cancel();
                                    userPasswordPostSmsYzmIco_view.setText("获取验证码");
                                    userPasswordPostSmsYzmIco_view.setClickable(true);
                                }
                            }
                        });
                    }
                };
                // With delay 0 and a period of 1000 ms, the first tick shows 59. The 61st tick
                // takes countdown to -1, which cancels the timer and restores the label, so the
                // button stays locked for about a minute.
                timer.schedule(timerTask, 0, 1000);
            } else {
                // The server refused, so no countdown starts and the label is enabled again for
                // another try.
                userPasswordPostSmsYzmIco_view.setClickable(true);
            }
        }

        @Override
        public void ErrorData(String result) {
            userPasswordPostSmsYzmIco_view.setClickable(true);
        }
    }

    public void doUserPassword(View view) {
        EditText userPasswordSmsYzm_view = (EditText) findViewById(R.id.userPasswordSmsYzm);
        String userPasswordSmsYzm = userPasswordSmsYzm_view.getText().toString();
        userPasswordUserName_view = (EditText) findViewById(R.id.userPasswordUserName);
        String userPasswordUserName = userPasswordUserName_view.getText()
                .toString();
        // The phone check mirrors userPasswordPostSmsYzm, except that the 11-character minimum is
        // measured on the untrimmed text, so surrounding spaces count toward it.
        if (userPasswordUserName != null
                && !userPasswordUserName.trim().equals("")
                && !(userPasswordUserName.trim().length() == 0)) {
            if (userPasswordUserName.length() < 11) {
                Toast.makeText(this, "手机号少于11位", Toast.LENGTH_SHORT).show();
            } else {
                if (userPasswordSmsYzm != null
                        && !userPasswordSmsYzm.trim().equals("")
                        && !(userPasswordSmsYzm.trim().length() == 0)) {
                    // The code needs at least 4 untrimmed characters; for example, "123" shows a
                    // toast and sends nothing.
                    if (userPasswordSmsYzm.length() < 4) {
                        Toast.makeText(this, "验证码少于4位", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog stays open when this step succeeds. It is dismissed by
                        // CallBackListener on failure, or by ResetCallBackListener at the end of
                        // the chain.
                        dialog = LoadDialog.createProgressDialog(this, "请等待....");
                        TNTHttpRequest request = new TNTHttpRequest(
                                "https://api.shop.example/v1/User/check_sms_yzm",
                                getData(userPasswordUserName, userPasswordSmsYzm),
                                new CallBackListener(), this, 0);
                        ThreadPoolUtils.execute(request);
                    }
                } else {
                    Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "手机号为空", Toast.LENGTH_SHORT).show();
        }
    }

    private List<BasicNameValuePair> getData(String tel,
                                             String smsyzm) {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("tel", tel));
        Data.add(new BasicNameValuePair("smsyzm", smsyzm));
        return Data;
    }

    private class CallBackListener extends TNTResult {

        @Override
        public void Back(String result) {
            DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result,
                    DefaultBean.class);
            if (bean.stat.equals("0")) {
                // Chains straight into the reset request without closing the dialog, so the user
                // sees one wait across both calls.
                ResetPassword();
            } else {
                LoadDialog.dissmis(dialog);
                CustomToast.showMessage(UserPasswordActivity.this, bean.msg, 3000);
            }
        }

        @Override
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            CustomToast.showMessage(UserPasswordActivity.this, R.string.result_error, 3000);
        }

    }

    private void ResetPassword() {
        TNTHttpRequest request = new TNTHttpRequest(
                "https://api.shop.example/v1/User/resetPassword", resetGetData(),
                new ResetCallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> resetGetData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        // Only the phone number, sent as user_name, goes to the reset call; the verified code is
        // not sent again.
        Data.add(new BasicNameValuePair("user_name",
                userPasswordUserName_view.getText().toString()));
        return Data;
    }

    private class ResetCallBackListener extends TNTResult {

        @Override
        public void Back(String result) {
            // Dismissed first so that both the success branch and the failure branch leave no
            // dialog behind.
            LoadDialog.dissmis(dialog);
            DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result,
                    DefaultBean.class);
            if (bean.stat.equals("0")) {
                CustomToast.showMessage(UserPasswordActivity.this, bean.msg, 3000);
                Intent intent = new Intent(UserPasswordActivity.this,
                        UserLoginActivity.class);
                // Opens the login screen, then finishes this screen and applies the exit
                // transition animation.
                startActivity(intent);
                finish();
                new AminActivity(UserPasswordActivity.this).EnderActivity();
            } else {
                CustomToast.showMessage(UserPasswordActivity.this, bean.msg, 3000);
            }
        }

        @Override
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            CustomToast.showMessage(UserPasswordActivity.this, R.string.result_error, 3000);
        }

    }

    public void userPasswordBack(View v) {
        scrollToFinishActivity();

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
        // Stops pending ticks so that none post view updates after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // On ACTION_DOWN (0), for touches the activity itself receives, this hides the soft
        // keyboard of the focused view; flag 2 is HIDE_NOT_ALWAYS. The event then goes on to the
        // default handling.
        if ((event.getAction() == 0)
                && (getCurrentFocus() != null)
                && (getCurrentFocus().getWindowToken() != null))
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 2);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through the swipe-back slide-out; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
        }
        return false;
    }
}
