/*
 * Runs the app's main tabbed screen. onCreate binds the views and registers a broadcast receiver.
 * It starts an automatic login when a saved flag says the user was online, asks the server for a
 * newer build, and shows the first of five tab fragments. Each tab handler swaps the tab icons and
 * calls switchContent, which hides every added fragment and then adds or shows the chosen one in a
 * single transaction. Login results arrive in LoginCallBackListener, which copies the user's
 * fields into the shared EvradorApplication. It then either opens the letters screen or starts
 * push registration, while LoginReciver reacts to login, logout, push and reminder actions
 * broadcast by other screens.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.app.UpdateManager;
import com.evrador.client.android.bean.MemorialDayBean;
import com.evrador.client.android.bean.UserBean;
import com.evrador.client.android.bean.VersionBean;
import com.evrador.client.android.fragment.AgentListFragment;
import com.evrador.client.android.fragment.FriendFragment;
import com.evrador.client.android.fragment.MallListFragment;
import com.evrador.client.android.fragment.MyFoodFragment;
import com.evrador.client.android.fragment.RobFoodFragment;
import com.evrador.client.android.fragment.ShopListFragment;
import com.evrador.client.android.fragment.UserCenterFragment;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.net.NewsRequestUtils;
import com.evrador.client.android.net.RequestRunnable;
import com.evrador.client.android.util.ImageUtil;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.SharedPrefer;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
    /**
     * Static, so it outlives this object unless cleared. It is set in onCreate and cleared on
     * double-back exit, or in onDestroy only while it still points at this instance.
     */
    public static MainActivity instance = null;
    /**
     * Copied from the "notifi_yes" extra of the launching intent. After a successful auto-login
     * the value "yes" opens UserLetterActivity instead of starting push registration.
     */
    public String ispush = null; //判断是否为推送消息点击事件
    /**
     * These index strings end the fragment tag built by makeFragmentName: "shop_list" gives
     * "mainfragment:" plus the container id plus ":shop_list".
     */
    private static final String FRAGMENT_SHOP_LIST_INDEX = "shop_list";
    private static final String FRAGMENT_USER_CENTER_INDEX = "user_center";
    private static final String FRAGMENT_AGENT_LIST_INDEX = "agent_list";
    private static final String FRAGMENT_MALL_LIST_INDEX = "mall_list";
    private static final String TAG = "MainActivity";
    @InjectView(R.id.activityMainShopList)
    ImageView activityMainShopList_view;
    @InjectView(R.id.activityMainAgent)
    ImageView activityMainAgent_view;
    @InjectView(R.id.recommendfragment)
    ImageView recommendfragment;
    @InjectView(R.id.activityMainUser)
    ImageView activityMainUser_view;
    @InjectView(R.id.userfragment)
    LinearLayout userfragment;
    @InjectView(R.id.activityMainMall)
    ImageView activityMainMall_view;
    @InjectView(R.id.myd)
    LinearLayout myd;
    /**
     * The fragments created in initFragment are kept for the life of the activity and reused on
     * every tab switch, so a tab keeps its views and state while hidden.
     */
    private ShopListFragment mShopListFragment;
    private UserCenterFragment mUserCenterFragment;
    private RobFoodFragment mRobFoodFragment;
    private MallListFragment mMallListFragment;
    private AgentListFragment mAgentListFragment;
    private MyFoodFragment mMyFoodFragment;
    private FriendFragment mFriendFragment;
    private EvradorApplication evradorApplication;
    /**
     * Set by the first back press and reset to false by a timer two seconds later. A back press
     * while it is true finishes the activity.
     */
    private boolean isExit = false;
    /**
     * The fragments hideFragments walks. A fragment shown through switchContent that is not in
     * this list would not be hidden by the next switch.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Registered in initBase and unregistered in onDestroy, so it receives actions only while this
     * activity exists.
     */
    private LoginReciver lreciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.inject must follow setContentView because it finds views in the inflated
        // layout. initFragment sets images on those injected fields, so it must come after inject.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        instance = this;
        // initBase runs before initData because the login callback that initData may start uses
        // evradorApplication and ispush, which initBase sets.
        initBase();
        initData();
        checkVersion();
        initFragment();
        Utils.initSystemBar(this);
    }

    private void initBase() {
        // Read once here. onNewIntent stores later intents with setIntent but does not refresh
        // this field.
        ispush = getIntent().getStringExtra("notifi_yes");
        EvradorApplication.activityManager.putActivity("MainActivity", this);
        evradorApplication = (EvradorApplication) getApplication();
        lreciver = new LoginReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrador.client.android.login.action");
        // Receivers match actions by exact string, so senders must use these action texts exactly
        // as written.
        filter.addAction("com.evrador.client.androit.logout.action");
        //注册成功广播接收
        filter.addAction("com.evrador.client.android.register.action");
        filter.addAction("com.evrador.client.android.start.push.action");
        filter.addAction("com.evrador.client.android.push.action");
        //纪念日提醒接收
        filter.addAction("com.evrador.client.android.memorialday.remind.action");
        registerReceiver(lreciver, filter);
    }

    /*初始化数据*/
    private void initData() {
        // Auto-login runs only when the stored "onLine" value is exactly "true". A missing key
        // yields null and skips it.
        SharedPreferences perces = this.getSharedPreferences("EvradorLogin", MODE_PRIVATE);
        String onLine = perces.getString("onLine", null);
        if (onLine != null && onLine.equals("true")) {
            AutoLogin(); //自动登陆操作判断
        }
    }

    /*注销*/
    private void logout() {
        // Clears the profile held by the application object, then mydListener returns the screen
        // to the shop-list tab with its icon set.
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
        mydListener();
    }

    /*自动登陆*/
    private void AutoLogin() {
        // The request runs on the thread pool. LoginCallBackListener.OperatingData parses and
        // stores the user, and Back acts on the bean that OperatingData left.
        TNTHttpRequest request = new TNTHttpRequest("https://api.example/v1/User/doLogin", LoginData(), new LoginCallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    /**
     * Builds the form from the saved tel and password. Both come from the same "EvradorLogin"
     * preferences as the "onLine" flag and are added even when null.
     */
    private List<BasicNameValuePair> LoginData() {
        //电话 密码
        SharedPreferences shared = this.getSharedPreferences("EvradorLogin", MODE_PRIVATE);
        //用户电话
        String tel = shared.getString("tel", null);
        //用户密码
        String password = shared.getString("password", null);
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("tel", tel));
        Data.add(new BasicNameValuePair("password", password));
        Data.add(new BasicNameValuePair("wifi", "1"));
        return Data;
    }

    /*极光推送初始化*/
    private void initPush() {
        // If push was stopped earlier, it is resumed before init.
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(getApplicationContext());     // 初始化 JPush
        // The alias is "u" followed by the user id, so id 42 gives "u42". The callback ignores the
        // result, so alias failures go unreported.
        JPushInterface.setAlias(getApplicationContext(), "u" + evradorApplication.getUser_id(), new tagAliasCallback());
    }

    private void checkVersion() {
        PackageInfo info;
        try {
            // Reads this app's own versionCode. If the package is not found, the exception is
            // swallowed and no check request is sent.
            info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String versionCode = String.valueOf(info.versionCode);
            //发网络请求
            CheckVersion(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    private void CheckVersion(String versionCode) {
        // Sends the local version as "vercode". CallBackListener compares the server's answer with
        // the installed version again.
        TNTHttpRequest request = new TNTHttpRequest("https://api.example/v1/Init/checkUpgrade", getData(versionCode), new CallBackListener(), this, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getData(String versionCode) {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("vercode", versionCode));
        return Data;
    }

    private void initFragment() {
        // All five fragments are created now, but only the shop list is attached below; the others
        // are added the first time switchContent shows them.
        fragments = new ArrayList<Fragment>();
        mShopListFragment = new ShopListFragment();
        fragments.add(mShopListFragment);
        mFriendFragment = new FriendFragment();
        fragments.add(mFriendFragment);
        mRobFoodFragment = new RobFoodFragment();
        fragments.add(mRobFoodFragment);
        mMyFoodFragment = new MyFoodFragment();
        fragments.add(mMyFoodFragment);
        mUserCenterFragment = new UserCenterFragment();
        fragments.add(mUserCenterFragment);
        // Added without a tag, unlike the fragments switchContent adds. The commit is
        // asynchronous, so the fragment attaches after this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mShopListFragment).commit();
        // The same icon set as mydListener, so the shop-list tab appears selected at start.
        activityMainAgent_view.setImageResource(R.drawable.ms1);
        activityMainMall_view.setImageResource(R.drawable.ms04);
        activityMainShopList_view.setImageResource(R.drawable.ms02);
        activityMainUser_view.setImageResource(R.drawable.ms03);
        recommendfragment.setImageResource(R.drawable.ms05);
    }

    private void hideFragments(FragmentTransaction transaction) {
        for (int i = 0; i < fragments.size(); i++) {
            // Only fragments already added to the manager are hidden; not-yet-visited tabs are
            // skipped.
            if (fragments.get(i).isAdded()) {
                transaction.hide(fragments.get(i));
            }
        }
    }

    private void switchContent(Fragment fragment, String index) {

        FragmentManager mFragmentManager = this.getSupportFragmentManager();
        FragmentTransaction mCurTransaction = mFragmentManager.beginTransaction();

        // Every added fragment is hidden and the target is shown in the same transaction.
        // Switching from shop list to user center, for example, hides the shop list, adds the user
        // center with tag "mainfragment:<id>:user_center" on the first visit, and shows it.
        hideFragments(mCurTransaction);

        try {
            String name = makeFragmentName(R.id.container, index);
            mFragmentManager.findFragmentByTag(name);

            // A fragment is added only on its first visit; later visits just show it again.
            if (!fragment.isAdded()) {
                mCurTransaction.add(R.id.container, fragment, name);
            }
            mCurTransaction.show(fragment);

            // commit throws IllegalStateException when called after the activity has saved its
            // state. In that case the catch drops the switch without changing the screen.
            mCurTransaction.commit();
        } catch (IllegalStateException e) {
            return;
        }
    }

    private static String makeFragmentName(int viewId, String index) {
        return "mainfragment:" + viewId + ":" + index;
    }

    /*评论*/
    @OnClick(R.id.myd)
    void mydListener() {
        // Bound by the injector to taps on the myd row and also called from logout. It selects the
        // shop-list icons and shows mShopListFragment.
        activityMainAgent_view.setImageResource(R.drawable.ms1);
        activityMainMall_view.setImageResource(R.drawable.ms04);
        activityMainShopList_view.setImageResource(R.drawable.ms02);
        activityMainUser_view.setImageResource(R.drawable.ms03);
        recommendfragment.setImageResource(R.drawable.ms05);
        switchContent(mShopListFragment, FRAGMENT_SHOP_LIST_INDEX);
    }

    /*商城*/
    public void toShowMallList(View view) {
        // Shows mMyFoodFragment under the mall-list index with the mall icon selected.
        activityMainAgent_view.setImageResource(R.drawable.ms01);
        activityMainMall_view.setImageResource(R.drawable.ms4);
        activityMainShopList_view.setImageResource(R.drawable.ms02);
        activityMainUser_view.setImageResource(R.drawable.ms03);
        recommendfragment.setImageResource(R.drawable.ms05);
        switchContent(mMyFoodFragment, FRAGMENT_MALL_LIST_INDEX);
    }

    @OnClick(R.id.userfragment)
    void userfragmentListener() {
        // Taps on the userfragment row go through toUserCenter, so the login check applies.
        toUserCenter();
    }

    /*发现*/
    public void toUserAgentList(View view) {
        // Shows mFriendFragment under the agent-list index with the shop-list icon changed.
        activityMainAgent_view.setImageResource(R.drawable.ms01);
        activityMainMall_view.setImageResource(R.drawable.ms04);
        activityMainShopList_view.setImageResource(R.drawable.ms2);
        activityMainUser_view.setImageResource(R.drawable.ms03);
        recommendfragment.setImageResource(R.drawable.ms05);
        switchContent(mFriendFragment, FRAGMENT_AGENT_LIST_INDEX);
    }

    /*推荐*/
    public void toRecommendList(View view) {
        // Shows mRobFoodFragment with the recommend icon selected.
        activityMainAgent_view.setImageResource(R.drawable.ms01);
        activityMainMall_view.setImageResource(R.drawable.ms04);
        activityMainShopList_view.setImageResource(R.drawable.ms02);
        activityMainUser_view.setImageResource(R.drawable.ms03);
        recommendfragment.setImageResource(R.drawable.ms5);
        switchContent(mRobFoodFragment, FRAGMENT_AGENT_LIST_INDEX);
    }

    /*个人中心*/
    public void toUserCenter() {
        // Logged-in users get the user-center tab. Otherwise the login screen opens and the tabs
        // stay as they are; a later login broadcast switches to the user center through
        // LoginReciver.
        if (Utils.isLogin(this)) {
            activityMainAgent_view.setImageResource(R.drawable.ms01);
            activityMainMall_view.setImageResource(R.drawable.ms04);
            activityMainShopList_view.setImageResource(R.drawable.ms02);
            activityMainUser_view.setImageResource(R.drawable.ms3);
            recommendfragment.setImageResource(R.drawable.ms05);
            switchContent(mUserCenterFragment, FRAGMENT_USER_CENTER_INDEX);
        } else {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, UserLoginActivity.class);
            startActivity(intent);
            new AminActivity(this).EnderOutNullActivity();
        }
    }

    /*更改个人头像*/
    public void userCenterAvatarChange(View view) {
        // Index 0 opens a content picker for JPEG images with request code 0. Index 1 opens the
        // camera with request code 1. onActivityResult tells the two apart by these codes.
        final CharSequence[] items = {"相册", "拍照"};
        AlertDialog dlg = new AlertDialog.Builder(this).setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                //这里item是根据选择的方式,在items数组里面定义了两种方式,拍照的下标为1所以就调用拍照方法
                if (item == 0) {
                    Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                    getImage.addCategory(Intent.CATEGORY_OPENABLE);
                    getImage.setType("image/jpeg");
                    startActivityForResult(getImage, 0);
                }
                if (item == 1) {
                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    startActivityForResult(getImageByCamera, 1);
                }
            }
        }).create();
        dlg.show();
    }

    /*更改个人头像*/
    @Override
    protected void onActivityResult(final int requestCode,final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentResolver resolver = getContentResolver();
        // The avatar view is found in the current hierarchy, which holds it only while the
        // user-center fragment's view is attached. If it is absent, the lookup gives null and the
        // resulting exception inside each try is caught and printed.
        CircleImageView userCenterAvatar_view = (CircleImageView) findViewById(R.id.userCenterAvatar);
        String picStr = null;
        new ImageUtil();
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri originalUri = data.getData();
                // The chosen content is read fully into bytes and decoded into a bitmap.
                byte[] mContent = ImageUtil.readStream(resolver.openInputStream(Uri.parse(originalUri.toString())));
                //显示照片
                Bitmap mBitmap = ImageUtil.getPicFromBytes(mContent, null);
                userCenterAvatar_view.setImageBitmap(mBitmap);
                // With the drawing cache on, the bitmap encoded is what the view draws at its own
                // size, not the original picture. The cache is switched off again after encoding.
                userCenterAvatar_view.setDrawingCacheEnabled(true);
                Bitmap bitmap = userCenterAvatar_view.getDrawingCache();
                //转换成base64字符串
                picStr = ImageUtil.bitmapToBase64(bitmap);
                userCenterAvatar_view.setDrawingCacheEnabled(false);
                userUpdateProfile(picStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // A camera intent without an output location returns a small bitmap in the "data"
                // extra.
                Bitmap mBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                userCenterAvatar_view.setImageBitmap(mBitmap);
                userCenterAvatar_view.setDrawingCacheEnabled(true);
                Bitmap bitmap = userCenterAvatar_view.getDrawingCache();
                //转换成base64字符串
                picStr = ImageUtil.bitmapToBase64(bitmap);
                userCenterAvatar_view.setDrawingCacheEnabled(false);
                userUpdateProfile(picStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /*用户修改个人头像*/
    public void userUpdateProfile(String base64) {
        // Sends the base64 image under "avatar64". A toast appears only when stat is "0"; other
        // stats and malformed JSON end silently.
        Map<String, String> params = new HashMap<String, String>();
        params.put("avatar64", base64);
        NewsRequestUtils.userUpdateProfile(params, evradorApplication, new RequestRunnable.RequestCallbackListener() {
            @Override
            public void onRequestSuccess(String url, String result) {
                try {
                    JSONObject dataJson = new JSONObject(result);
                    String stat = dataJson.getString("stat");
                    dataJson.getString("msg");
                    if (stat.equals("0")) {
                        Toast.makeText(MainActivity.this, "修改头像成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }
            }
        });
    }
    /*商城详情*/
    public void toMallDetail(View view) {
        // Opens MallDetailActivity, then plays the transition from AminActivity.
        Intent intent = new Intent();
        intent.setClass(this, MallDetailActivity.class);
        startActivity(intent);
        new AminActivity(this).EnderOutNullActivity();
    }

    /*账号统计*/
    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics session covers exactly the
        // time this screen is resumed.
        MobclickAgent.onResume(this);
    }

    /*账号统计*/
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /*退出的时候注销监听广播*/
    @Override
    public void onDestroy() {
        // Unregistering pairs with registerReceiver in initBase. instance is cleared only while it
        // still refers to this object, so a newer MainActivity that already set it keeps it.
        unregisterReceiver(lreciver);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes to exitBy2Click, which either arms the exit or finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    public void exitBy2Click() {
        // Example: a press at 0 s sets isExit and shows the toast, and a second press at 1 s
        // finishes the activity. If the second press comes at 2.5 s, the timer has already reset
        // isExit, so the toast shows again. The timer task runs on the Timer's own thread.
        if (isExit == false) {
            isExit = true;
            CustomToast.showMessage(this, R.string.exit, 3 * 1000);
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; //取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            instance = null;
            finish();
            new AminActivity(this).ExitActivity();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A touch-down that reaches the activity hides the soft keyboard of the focused view. The
        // event is still passed on to super.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /*判断程序是否在前台*/
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        // Walks the running processes for one whose name equals the package name with foreground
        // importance. A null list gives false.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /*判断当前类是否为主Activity*/
    public boolean isTopActivy() {
        String cmpNameTemp = null;
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the topmost task and compares its top activity's class name with this
        // class's full name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (null != runningTaskInfos) {
            cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
        }
        if (null == cmpNameTemp) {
            return false;
        }
        return cmpNameTemp.equals("com.evrador.client.android.ui.MainActivity");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);//must store the new intent unless getIntent() will return the old one
    }

    /**
     * The result of setAlias is received here and discarded.
     */
    private class tagAliasCallback implements TagAliasCallback {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
        }
    }

    /*版本升级检查回调*/
    private class CallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            super.Back(result);
            try {
                // Acts only when parsing succeeds, stat is "0" and vercode is non-empty. The two
                // versions are compared as integers: server "12" against installed "10" opens the
                // update dialog, while an equal or lower number does nothing. A non-numeric
                // vercode throws and is swallowed by the catch.
                VersionBean vbean = (VersionBean) JsonHelper.parseObject(result, VersionBean.class);
                if (vbean != null) {
                    if (vbean.stat.equals("0")) {
                        if (vbean.vercode != null && !vbean.vercode.equals("")) {
                            //开始对比版本信息
                            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                            String versionCode = String.valueOf(info.versionCode);
                            if (Integer.valueOf(vbean.vercode) > Integer.valueOf(versionCode)) {
                                UpdateManager mUpdateManager = new UpdateManager(MainActivity.this, vbean.url, vbean.ver,
                                        vbean.message);
                                mUpdateManager.checkUpdateInfo();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
        }

        @Override
        public void OperatingData(String result) {
            super.OperatingData(result);
        }
    }

    /*登陆*/
    private class LoginCallBackListener extends TNTResult {
        /**
         * Written by OperatingData and read by Back, so Back sees whatever the last OperatingData
         * call parsed.
         */
        private UserBean bean;

        @Override
        public void Back(String result) {
            super.Back(result);
            if (bean != null) {
                // A non-"0" stat shows the server's message for three seconds.
                if (!bean.stat.equals("0")) {
                    CustomToast.showMessage(MainActivity.this, bean.msg + "", 3 * 1000);
                } else if (bean.stat.equals("0")) {
                    //发送广播接收者
                    MainActivity.this.sendBroadcast(new Intent("com.evrador.client.android.memorialday.remind.action"));
                    if (ispush != null && ispush.equals("yes")) {//是否为推送消息更多敢去的初始化页面
                        Intent in = new Intent(MainActivity.this, UserLetterActivity.class);
                        startActivity(in);
                        new AminActivity(MainActivity.this).EnderActivity();
                    } else {
                        //初始化极光推送
                        MainActivity.this.initPush();
                    }
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
        }

        @Override
        public void OperatingData(String result) {
            super.OperatingData(result);
            // Stat "0" copies the profile into the application and saves the user id in the
            // systemSet preferences. Stat "1" clears the same fields, and any other stat leaves
            // them unchanged.
            bean = (UserBean) JsonHelper.parseObject(result, UserBean.class);
            if (bean != null) {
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
                    sp.setString(EvradorApplication.systemSet, "userid", bean.user_id);
                } else if (bean.stat.equals("1")) {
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
                    evradorApplication.myDate = null;
                }
            }
        }
    }

    //广播接收者
    private class LoginReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Login and register both select the user-center icons and show that tab. Unlike
            // toUserCenter, this path does not check the login state.
            if (intent.getAction().equals("com.evrador.client.android.login.action") || intent.getAction().equals("com.evrador.client.android.register.action")) {
                activityMainAgent_view.setImageResource(R.drawable.ms01);
                activityMainMall_view.setImageResource(R.drawable.ms04);
                activityMainShopList_view.setImageResource(R.drawable.ms02);
                activityMainUser_view.setImageResource(R.drawable.ms3);
                recommendfragment.setImageResource(R.drawable.ms05);
                switchContent(mUserCenterFragment, FRAGMENT_USER_CENTER_INDEX);
            } else if (intent.getAction().equals("com.evrador.client.androit.logout.action")) {
                //注销融云消息
                RongIM.getInstance().disconnect();
                logout();
            } else if (intent.getAction().equals("com.evrador.client.android.start.push.action")) {
                //初始化极光推送
                initPush();
            } else if (intent.getAction().equals("com.evrador.client.android.push.action")) {
                if (UserLetterActivity.usla == null) {
                    Intent in = new Intent(MainActivity.this, UserLetterActivity.class);
                    startActivity(in);
                    new AminActivity(MainActivity.this).EnderActivity();
                }
            } else if (intent.getAction().equals("com.evrador.client.android.memorialday.remind.action")) {
                try {
                    //判断是否开启纪念日提醒
                    String setmem = EvradorApplication.systemSet.getString("setmem", null);
                    //获取提醒时间
                    int setmem_num = EvradorApplication.systemSet.getInt("setmem_num", 3);
                    if (setmem != null) {
                        Calendar nowdate = Calendar.getInstance();
                        if (EvradorApplication.mkp.myDate != null && EvradorApplication.mkp.myDate.size() > 0) {
                            //循环便利所有日期，找出满足条件提醒的日期去弹出提醒
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            List<MemorialDayBean> list = new ArrayList<MemorialDayBean>();
                            for (MemorialDayBean bean : EvradorApplication.mkp.myDate) {
                                Calendar cal1 = Calendar.getInstance();
                                Calendar cal2 = Calendar.getInstance();
                                try {
                                    // Dates that do not parse as yyyy-MM-dd are skipped by the
                                    // continue.
                                    cal1.setTime(format.parse(bean.mydate));
                                    cal2.setTime(format.parse(bean.mydate));
                                } catch (Exception e) {
                                    continue;
                                }
                                // A date D parsed to midnight qualifies from midnight of D minus
                                // setmem_num days until just before midnight of D plus one. With
                                // setmem_num 3, reminders show from three days before D through
                                // the end of D.
                                cal1.add(Calendar.DATE, 1);
                                cal2.add(Calendar.DATE, -setmem_num);//往前推几天
                                if (nowdate.compareTo(cal1) < 0 && nowdate.compareTo(cal2) >= 0) {
                                    list.add(bean);
                                }
                            }
                            if (list.size() > 0) {
                                Intent in = new Intent(MainActivity.this, MemorialDayRemindActivity.class);
                                // All matching dates go to a single MemorialDayRemindActivity as
                                // one serializable ArrayList.
                                in.putExtra("remind", (Serializable) list);
                                startActivity(in);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
