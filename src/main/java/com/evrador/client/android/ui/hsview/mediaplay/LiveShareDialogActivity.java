/*
 * Shows a share dialog for a locally stored picture and posts it to QZone, WeChat, WeChat Moments
 * or Sina Weibo through ShareSDK, with the title text and a fixed link. The picture path arrives
 * as an intent extra and is reused as the image path of every share. The SDK listeners turn share
 * outcomes into message codes 100, 101 and 102 and pass them to one Handler, which shows the
 * matching toast. Sina Weibo takes two steps: an authorization whose success posts Sina_WeiBo,
 * after which the handler builds and sends the actual share.
 */
package com.evrador.client.android.ui.hsview.mediaplay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.util.Constant;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.view.toast.CustomToast;

import java.util.HashMap;

public class LiveShareDialogActivity extends Activity {
	@InjectView(R.id.shareqq) ImageView shareqq;
	@InjectView(R.id.sharewx) ImageView sharewx;
	@InjectView(R.id.sharesina) ImageView sharesina;
	@InjectView(R.id.title) TextView title;
	@InjectView(R.id.pic) ImageView pic;
	@InjectView(R.id.close) ImageView close;
	
	// 分享微信朋友圈
	@InjectView(R.id.sharewxring) ImageView sharewxring;
	
	private String pic_path;
	/**
	 * Message code for a successful Weibo authorization; distinct from the share result codes 100
	 * to 102 that the handler also switches on.
	 */
	public static final int Sina_WeiBo = 0x000b;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_share_dialog);
		// Injection must follow setContentView so the ids can be found, and must precede initView,
		// which draws into pic.
		ButterKnife.inject(this);
		initView();
	}
	@OnClick(R.id.close)
	void closeListener(){
		finish();
		// Exit animation played after finish so the dialog leaves towards the bottom.
		new AminActivity(this).ExitActivityToBottom();
	}
	@OnClick(R.id.shareqq)
	void shareqqListener(){
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(title.getText().toString());
		sp.setTitleUrl("http://www.share-site.example/c");
		// The title text doubles as the post body; both are read at click time, not stored.
		sp.setText(title.getText().toString());
		sp.imagePath = pic_path;
		sp.setSite("示例站点");
		sp.setSiteUrl("http://www.share-site.example/");
		Platform qzone = ShareSDK.getPlatform (QZone.NAME);
		qzone.setPlatformActionListener(new ResListener()); 
		qzone.share(sp);
	}
	@OnClick(R.id.sharewx)
	void sharewxListener(){
		Platform.ShareParams wx = new Platform.ShareParams();
		wx.setShareType(4);
		wx.setTitle(title.getText().toString());
		wx.setText(title.getText().toString());
		wx.setUrl("http://www.share-site.example/c");
		wx.imagePath = pic_path;
		Platform weixin = ShareSDK.getPlatform (Wechat.NAME);
		weixin.setPlatformActionListener(new ResListener()); 
		weixin.share(wx);
	}
	@OnClick(R.id.sharewxring)
	void sharewxringListener(){
		Platform.ShareParams wxpyq = new Platform.ShareParams();
		wxpyq.setShareType(4);
		wxpyq.setTitle(title.getText().toString());
		wxpyq.setText(title.getText().toString());
		wxpyq.setUrl("http://www.share-site.example/c");
		wxpyq.imagePath = pic_path;
		Platform weixin = ShareSDK.getPlatform (WechatMoments.NAME);
		weixin.setPlatformActionListener(new ResListener()); 
		weixin.share(wxpyq);
	}
	@OnClick(R.id.sharesina)
	void sharesinaListener(){
		Platform weibo = ShareSDK.getPlatform (SinaWeibo.NAME);
		weibo.setPlatformActionListener(new SinaWBResultListener()); 
		// Only authorizes here; the share itself is sent from the handler once
		// SinaWBResultListener reports success.
		weibo.authorize();// 先授权，授权成功后再分享
	}
	private void initView(){
		// May be null when the extra is missing; the same value feeds the image view and every
		// share.
		pic_path = getIntent().getStringExtra("pic_path");
		EvradorApplication.imageLoader.displayImage("file:///"+pic_path, pic, Constant.photo_options);
	}
	private class ResListener implements PlatformActionListener{
		@Override
		public void onCancel(Platform platform, int action) {
			handler.obtainMessage(102).sendToTarget();
		}
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> hash) {
			handler.obtainMessage(100).sendToTarget();
		}
		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			handler.obtainMessage(101).sendToTarget();
		}
	}
	/**
	 * Reacts to the authorization step only: success hands over to the handler via Sina_WeiBo,
	 * failure shows its own toast, and cancel does nothing.
	 */
	private class SinaWBResultListener implements PlatformActionListener{
		@Override
		public void onCancel(Platform platform, int action) {
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> hash) {
			Message msg = new Message();
			msg.what = Sina_WeiBo;
			handler.sendMessage(msg);
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			CustomToast.showMessage(LiveShareDialogActivity.this, "新浪微博授权失败", 3000);
		}
	}
	/**
	 * Same code mapping as ResListener, attached to the Weibo share that follows authorization.
	 */
	private class SinaWBListener implements PlatformActionListener{
		@Override
		public void onCancel(Platform platform, int action) {
			handler.obtainMessage(102).sendToTarget();
		}
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> hash) {
			handler.obtainMessage(100).sendToTarget();
		}
		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			handler.obtainMessage(101).sendToTarget();
		}
	}
	/**
	 * Created during field initialization, so it is bound to the looper of the thread that builds
	 * the activity, and its toasts and the Weibo share run there.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 100:
				CustomToast.showMessage(LiveShareDialogActivity.this, "分享成功", 3000);
				break;
			case 101:
				CustomToast.showMessage(LiveShareDialogActivity.this, "分享失败", 3000);
				break;
			case 102:
				CustomToast.showMessage(LiveShareDialogActivity.this, "分享取消", 3000);
				break;
			case Sina_WeiBo:
				Platform weibo = ShareSDK.getPlatform (SinaWeibo.NAME);
				SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
				sp.setShareType(4);
				// Weibo gets no separate URL field here; the link is appended straight after the
				// title text.
				sp.setText(title.getText()+"http://www.share-site.example/"+"c");
				sp.imagePath = pic_path;
				weibo.setPlatformActionListener(new SinaWBListener()); 
				weibo.share(sp);
				break;
			}
		}
	};
}
