/*
 * Plays one device's video channel in a fragment, with an optional chat room beside it. onCreate
 * reads the device id, title and shop extras. A shop id opens a chat room conversation, and the
 * device id is sent to Business as a one-item filter for an asynchronous channel list. When the
 * reply names at least one channel, createPlayUI hides the chat input for users who are not logged
 * in and loads MediaPlayOnlineFragment for the first channel's uuid. A failed reply shows an error
 * toast with its code and closes the activity.
 */
package com.evrador.client.android.ui.hsview.mediaplay;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.ui.ConversationListener;
import com.evrador.client.android.ui.hsview.business.Business;
import com.evrador.client.android.ui.hsview.business.ChannelInfo;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.view.toast.CustomToast;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.InputView;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayActivity extends FragmentActivity implements View.OnClickListener
{
	/**
	 * 标题状态
	 */
	public static class TitleConstant
	{
		/**
		 * Integer codes for the title bar buttons' states, as stored by chanageTitle into
		 * iLeftTitleState and iRightTitleState.
		 */
		public static final Integer	MESSAGE_LEFT_TOGGLE			= 0x00;
		public static final Integer	MESSAGE_LEFT_BACK			= 0x01;
		public static final Integer	MESSAGE_RIGHT_MANAGER		= 0x02;
		public static final Integer	MESSAGE_RIGHT_SWITCH_IMAGE	= 0x03;
		public static final Integer	MESSAGE_RIGHT_EDIT			= 0x04;
	}
	

	/**
	 * Keys for intent extras and fragment arguments; of these, onCreate reads MEDIA_TITLE and
	 * createPlayUI writes MEDIA_PLAY_CHANNEL_ID.
	 */
	public static final String MEDIA_PLAY_RECORD_ID = "MEDIA_PLAY_RECORD_ID";
	public static final String MEDIA_PLAY_BACK_FILE_URL = "MEDIA_PLAY_BACK_FILE_URL";
	public static final String MEDIA_PLAY_CHANNEL_ID = "MEDIA_PLAY_CHANNEL_ID";
	public static final String IS_VIDEO_LOCAL_FILE = "IS_VIDEO_LOCAL_FILE";
	public static final String IS_VIDEO_REMOTE_RECORD = "IS_VIDEO_REMOTE_RECORD";
	public static final String IS_VIDEO_ONLINE = "IS_VIDEO_ONLINE";
	public static final String IS_VIDEO_ALARM_RECORD = "IS_VIDEO_ALARM_RECORD";
	
	public static final String MEDIA_TITLE = "MEDIA_TITLE";
	
	private String device_id;

	@InjectView(R.id.top_text) TextView top_text;
	
	/**
	 * 左按钮状态的标志位
	 */
	private Integer					iLeftTitleState		= null;
	
	/**
	 * 右按钮状态的标志位
	 */
	private Integer					iRightTitleState	= null;
	
	private ChannelInfo info;
	/**
	 * 通道列表信息
	 */
	private List<ChannelInfo>	mChannelInfoList	= null;
	
	/**
	 * Set in onDestroy and checked by the channel-list callback so a late reply does not touch a
	 * destroyed activity.
	 */
	private boolean mDestroyed = false;
	
	@Override
	protected void onDestroy()
	{
		mDestroyed = true;
		super.onDestroy();
	}
	
	
	@OnClick(R.id.top_left) void backListener(){
		finish();
		new AminActivity(this).ExitActivity();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_video_play);
		ButterKnife.inject(this);
		findViewById();
		if (this.getIntent() != null) {
			device_id = this.getIntent().getStringExtra("device_id");
			String title = this.getIntent().getStringExtra(MEDIA_TITLE);
			top_text.setText(title);
			
			String shop_id = this.getIntent().getStringExtra("shop_id");
			String shopname = this.getIntent().getStringExtra("shop_name");
			// Without a shop id no conversation fragment is added, and char_content stays empty.
			if (shop_id!=null) {
				initChar(shop_id,shopname);
			}
			List<String> filterlist = new ArrayList<String>();
			// device_id is added even when the extra is missing, so the filter can hold a single
			// null.
			filterlist.add(device_id);
			Business.getInstance().getChannelList(filterlist, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (mDestroyed) {
						return;
					}
					// A what of 0 means success with the channel list in obj; an empty or null
					// list leaves the screen without a player and without an error.
					if (msg.what == 0) {
						mChannelInfoList = (List<ChannelInfo>) msg.obj;
						if (mChannelInfoList != null && mChannelInfoList.size() > 0) {
							info = mChannelInfoList.get(0);
							createPlayUI();
						}
					} else {
						// arg1 carries the error code from Business; the activity is closed right
						// after the toast.
						String content = "加载通道列表失败，请点击列表区域刷新。错误码" + msg.arg1;
						CustomToast.showMessage(MediaPlayActivity.this,	content , 3000);
		                finish();
		                new AminActivity(MediaPlayActivity.this).ExitActivity();
					}
				}
			});
		}
	}
	/**
	 * Needs info to be set, so it is only called after the channel list produced a first entry.
	 */
	private void createPlayUI() {
		
		// 未登录时隐藏聊天输入框
		LinearLayout lv=(LinearLayout)findViewById(R.id.char_tnt);
		// Walks char_tnt three levels down, through FrameLayout children and their RelativeLayout
		// children, and hides every InputView found there when Utils.isLogin is false.
		for (int i = 0; i < lv.getChildCount();i++) {
			View v = lv.getChildAt(i);
			if (v instanceof FrameLayout) {
				FrameLayout fl = (FrameLayout) lv.getChildAt(i);
				for (int j = 0; j < fl.getChildCount(); j++) {
		            View fv=fl.getChildAt(j);
		            if (fv instanceof RelativeLayout) {
		            	RelativeLayout rlayout=(RelativeLayout) fl.getChildAt(j);
		            	for (int k = 0; k < rlayout.getChildCount(); k++) {
		            		View  vv=rlayout.getChildAt(k);
		            		if (vv instanceof InputView) {
		            			InputView myImageView=(InputView)rlayout.getChildAt(k);
		            			if (!Utils.isLogin(this)) {
		            				myImageView.setVisibility(View.GONE);
								}
		            		}
							
						}
					}
				}
			}
		}
		MediaPlayFragment mediaPlayOnlineFragment = new MediaPlayOnlineFragment();
		Bundle b = new Bundle();
		b.putString(MEDIA_PLAY_CHANNEL_ID, info.getUuid());
		mediaPlayOnlineFragment.setArguments(b);
		// false keeps this first player off the back stack, so back closes the activity instead of
		// leaving an empty frame.
		changeFragment(mediaPlayOnlineFragment,false);
	}
	private void initChar(String shop_id,String shop_name){
		ConversationFragment fragment = new ConversationFragment();
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
		         .appendPath("conversation").appendPath("chatroom")
		         .appendQueryParameter("targetId", shop_id)
		         .appendQueryParameter("title",shop_name != null ? shop_name : "").build();
		fragment.setUri(uri);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	    transaction.add(R.id.char_content, fragment);
	    transaction.commit();
	    // Sets RongIM's conversation behavior listener each time a chat room is opened.
	    RongIM.setConversationBehaviorListener(new ConversationListener());
	}
	private void findViewById()
	{
	}

	/**
	 * 记录标题栏左右按钮的状态
	 * 
	 * @param leftCode
	 *            左按钮状态
	 * @param leftRes
	 *            左按钮资源
	 * @param rightCode
	 *            右按钮状态
	 * @param rightRes
	 *            右按钮资源
	 * @param title
	 *            标题
	 */
	public void chanageTitle(Integer leftCode, int leftRes, Integer rightCode, int rightRes, String title)
	{
		iLeftTitleState = leftCode;
		iRightTitleState = rightCode;
	}
	
	/**
	 * 切换碎片 如果参加到堆栈中就点击后退按钮还支持
	 * 
	 * @param targetFragment
	 *            当前碎片
	 * @param isAddToStack
	 *            是否加入堆栈中。
	 */
	public void changeFragment(Fragment targetFragment, boolean isAddToStack)
	{
		// commitAllowingStateLoss lets the replacement go through even after the activity's state
		// was saved, as can happen when the channel reply arrives late, at the cost of that change
		// not being restored.
		if (isAddToStack)
		{
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, targetFragment).addToBackStack(null).commitAllowingStateLoss();
		}
		else
		{
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, targetFragment).commitAllowingStateLoss();
		}
	}
	
	public void toggleTitle(boolean isShow)
	{
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
