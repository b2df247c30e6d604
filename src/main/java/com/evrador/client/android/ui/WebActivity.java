/*
 * Shows the page named by the web_url intent extra in a WebView with a progress bar, and lets page
 * script call into the activity through the cs_login bridge. Page progress and share results both
 * reach the UI through mhandler. Progress values update the bar, while the negative codes
 * Sina_WeiBo and Share_OK open the microblog confirm dialog or post a share record to the server.
 * When a load finishes, the page is told whether the user is logged in. A successful share record
 * makes the page refresh its count through a script call.
 */
package com.evrador.client.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Utils;
import com.tandong.bottomview.view.BottomView;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.download.NumberProgressBar;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.BottomDialog;
import com.tnt.technology.view.dialog.CustomDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class WebActivity extends Activity{

	/**
	 * Both fields are filled by ButterKnife.inject in onCreate. They are null before that call and
	 * after the injector's reset.
	 */
	@InjectView(R.id.show_web)
	WebView web;
	@InjectView(R.id.speed_progress)
	NumberProgressBar speed_progress;
	
	//当前加载的网址
	private String url;

	/**
	 * This field is reassigned each time shareWin builds a dialog, and the button listeners
	 * dismiss whichever dialog is current.
	 */
	private BottomView shareDialog;
	
	//发送给新浪微博的消息标记
	public static final int Sina_WeiBo = -11;
	/**
	 * Both codes are negative so they cannot collide with the progress values 0 to 100 sent
	 * through the same handler.
	 */
	public static final int Share_OK = -100;
	
	/**
	 * Every share option uses this as title and body. The microblog post uses it with share_url
	 * appended after a space.
	 */
	private String ShareCon = "我又得奖了。快参与齐鲁名吃认定投票抽奖啊，中奖率太高了";
	private String share_url = "http://m.foodshare.example/c/";
	
	/**
	 * The handler is created on the main thread with the activity, so it can touch views. msg.what
	 * carries two kinds of value: 0 to 100 is load progress, and the two negative constants are
	 * share events.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			speed_progress.setProgress(msg.what);
			// At 100 the bar is hidden and reset so the next load starts from zero, and the page
			// is told the login state. For example, a logged-in user 42 runs islogin(true,42), and
			// a logged-out user runs islogin(false,'-1').
			if (msg.what == 100) {
				speed_progress.setVisibility(View.GONE);
				speed_progress.setProgress(0);
				boolean islogin = Utils.isLogin(WebActivity.this);
				if(islogin){
					web.loadUrl("javascript:islogin("+islogin +"," + EvradorApplication.mkp.user_id+")");
				}else{
					web.loadUrl("javascript:islogin("+islogin +",'-1')");
				}
			}else if(msg.what == Sina_WeiBo){
				LayoutInflater mInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = mInflator.inflate(R.layout.sinawb_show, null);
				ImageView view = (ImageView) v.findViewById(R.id.shareimg);
				TextView sharetext = (TextView) v.findViewById(R.id.sharetext);
				sharetext.setText(ShareCon);
				// This branch is reached after microblog authorization succeeds. The dialog
				// previews the share text, and only its confirm button actually posts.
				CustomDialog.CreateViewDialog(WebActivity.this, "分享到新浪微博", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
						SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
						sp.setShareType(4);
						sp.setText(ShareCon + " "+ share_url);
						weibo.setPlatformActionListener(new ShareSinaWBListener());
						weibo.share(sp);
					}
				}, v, "分享");
			}else if(msg.what == Share_OK){
				// addshare put the type into the bundle. Here it becomes the share_type parameter
				// of a request run on the thread pool, and CallBackListener handles the reply.
				Bundle bundle = msg.getData();
				TNTHttpRequest request = new TNTHttpRequest("http://m.foodshare.example/LuckyWheel/addShare",getData(bundle.getString("type")),new CallBackListener(), WebActivity.this, 0);
				ThreadPoolUtils.execute(request);
			}
		}
	};
	
	/**
	 * The injector wires this to the back view. Unlike the hardware back key, it closes the page
	 * without stepping back through web history.
	 */
	@OnClick(R.id.back)void backListener(){
		finish();
		new AminActivity(this).ExitActivity();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before inject, because inject finds the views in it. initView
		// then relies on the injected fields.
		setContentView(R.layout.address_show);
		ButterKnife.inject(this);
		initView();
		//状态栏
		Utils.initSystemBar(this);
	}
	
	@JavascriptInterface
	@SuppressLint("NewApi")
	private void initView() {
		// If the extra is missing, url is null. Both the first loadUrl and the host check in
		// shouldOverrideUrlLoading read this extra.
		url = getIntent().getStringExtra("web_url");
		
		speed_progress.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
		
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setSupportZoom(true);
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		web.setWebViewClient(new WebViewClient() {
			// Links whose host differs from the starting extra's host open in an external app via
			// ACTION_VIEW. Same-host links load in this view and update url; it returns true in
			// both cases because the load is already handled.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//其他网站的页面交给浏览器打开，不带cs_login接口
				if (!Uri.parse(getIntent().getStringExtra("web_url")).getHost().equals(Uri.parse(url).getHost())) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				view.loadUrl(url);
				WebActivity.this.url = url;
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The bar is shown again for every new page, and the handler hides it when
				// progress reaches 100.
				speed_progress.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
		});
		
		//注入一个下载监听
		web.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are not handled in the app; the URL is handed to whatever app handles
				// ACTION_VIEW.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		web.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress goes through mhandler instead of being set directly, so reaching 100
				// also triggers the login callback.
				Message msg = new Message();
				msg.what = newProgress;
				mhandler.sendMessage(msg);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {

			}
		});
		
		// Page script sees this activity as cs_login and can call the annotated public methods
		// goLogin and shareWin.
		web.addJavascriptInterface(this, "cs_login");
		
		web.loadUrl(url);
	}
	
	@JavascriptInterface
	public void goLogin(){
		Intent intent = new Intent(WebActivity.this, UserLoginActivity.class);
		startActivity(intent);
		finish();
		new AminActivity(this).EnderActivity();
	}
	
	@JavascriptInterface
	public void shareWin(){
		//接口方法在JavaBridge线程上调用，对话框要在主线程创建
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each call builds a new dialog and stores it in the field, and the listeners
				// below close the one just shown.
				shareDialog = BottomDialog.show(WebActivity.this, R.layout.choujiang_share_view, true);
				ImageView shareqq = (ImageView) shareDialog.getView().findViewById(R.id.shareqq);
				ImageView shareqqzome = (ImageView) shareDialog.getView().findViewById(R.id.shareqqzome);
				ImageView view1 = (ImageView) shareDialog.getView().findViewById(R.id.sharewx);
				ImageView view2 = (ImageView) shareDialog.getView().findViewById(R.id.sharewxring);
				ImageView sharesina = (ImageView) shareDialog.getView().findViewById(R.id.sharesina);
				Button cal_button = (Button) shareDialog.getView().findViewById(R.id.cal_button);
		
				shareqq.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						//QQ分享
						 QQ.ShareParams qqsp = new QQ.ShareParams();
						 qqsp.setTitle(ShareCon);
						 qqsp.setTitleUrl(share_url);
						 qqsp.setText(ShareCon);
						 Platform qq = ShareSDK.getPlatform (QQ.NAME);
						//设置分享事件回调
						qq.setPlatformActionListener (new QQResultListener());
						// 执行分享
						qq.share(qqsp);
						// The dialog is dismissed right after share() starts. The result arrives
						// later through the listener, which records the share via addshare.
						shareDialog.dismissBottomView();
					}
				});
		
				shareqqzome.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						//QQ空间分享
						QZone.ShareParams sp = new QZone.ShareParams();
						sp.setTitle(ShareCon);
						sp.setTitleUrl(share_url); // 标题的超链接
						sp.setText(ShareCon);
						sp.setSite("美食分享");
						sp.setSiteUrl("http://www.foodshare.example/");
						Platform qzone = ShareSDK.getPlatform (QZone.NAME);
						// 设置分享事件回调
						qzone.setPlatformActionListener(new QQZoneResultListener());
						// 执行分享
						qzone.share(sp);
						shareDialog.dismissBottomView();
					}
				});
		
				sharesina.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						//新浪微博授权
						Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
						weibo.setPlatformActionListener(new SinaWBResultListener());
						// This step only authorizes. The post happens after SinaWBResultListener
						// reports success and the handler shows the confirm dialog.
						weibo.authorize();
						shareDialog.dismissBottomView();
					}
				});
		
				cal_button.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						shareDialog.dismissBottomView();
					}
				});
			}
		});
	}
		
	/**
	 * Called from share-platform callbacks. Posting to mhandler moves the request setup onto the
	 * main thread, with the type carried in a bundle.
	 */
	private void addshare(String type){
		Message msg = new Message();
		msg.what = Share_OK;
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		msg.setData(bundle);
		mhandler.sendMessage(msg);
	}
	
	/**
	 * Builds the form parameters. For example, type "qq" for user 42 gives user_id=42 and
	 * share_type=qq.
	 */
	private List<BasicNameValuePair> getData(String type){
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("user_id",EvradorApplication.mkp.user_id));
		Data.add(new BasicNameValuePair("share_type",type));
		return Data;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first and closes the activity only when no history is
		// left. The back key returns true either way, and any other key returns false.
		boolean ret = true; 
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (web.canGoBack()){
				// The bar is shown because going back starts a load that will report progress
				// again.
				speed_progress.setVisibility(View.VISIBLE);
				web.goBack();
			}else{
				finish();
				new AminActivity(this).ExitActivity();
			}
		} else {
			ret = false;
		}
		return ret;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Session tracking calls are paired between onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Handles the server reply to a share record. A stat of "0" makes the page refresh its count
	 * through getNum with the user's id; any other stat does nothing.
	 */
	private class CallBackListener extends TNTResult{

		@Override
		public void Back(String result) {
			DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result, DefaultBean.class);
			if(bean.stat.equals("0")){
				web.loadUrl("javascript:getNum("+ EvradorApplication.mkp.user_id+")");
			}
		}
		
	}
	
	/**
	 * This listener and QQZoneResultListener differ only in the type they record, and both ignore
	 * errors and cancels.
	 */
	private class QQResultListener implements PlatformActionListener {
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			addshare("qq");
		}

		public void onError(Platform platform, int action, Throwable t) {
		}

		public void onCancel(Platform platform, int action) {
		}
		}
	
	private class QQZoneResultListener implements PlatformActionListener {
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			addshare("qqzone");
		}

		public void onError(Platform platform, int action, Throwable t) {
		}

		public void onCancel(Platform platform, int action) {
		}
	}
	
	private class SinaWBResultListener implements PlatformActionListener {
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			// Only the code is sent, so the handler opens the confirm dialog on the main thread.
			Message msg = new Message();
			msg.what = Sina_WeiBo;
			mhandler.sendMessage(msg);
		}

		public void onError(Platform platform, int action, Throwable t) {
			CustomToast.showMessage(WebActivity.this, "新浪微博授权失败!", 3000);
		}

		public void onCancel(Platform platform, int action) {
		}
	}
	
	/**
	 * Listens for the post itself, which the confirm dialog's button sets up. Success records the
	 * type "sina".
	 */
	private class ShareSinaWBListener implements PlatformActionListener {
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			addshare("sina");
		}

		public void onError(Platform platform, int action, Throwable t) {
			CustomToast.showMessage(WebActivity.this, "分享失败!", 3000);
		}

		public void onCancel(Platform platform, int action) {
		}
	}
}
