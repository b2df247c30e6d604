/*
 * Shows another user's profile (avatar, nickname, sex icon, signature, follow state) and a paged
 * list of that user's messages, fetched from web endpoints on a thread pool. onCreate reads
 * friend_user_id from the intent and requests the profile. The profile callback, on success or
 * error, starts the first list request, and the list callback closes the progress dialog opened
 * for the profile. Pull-up loads later pages through getMore, with currentPage advanced before the
 * request and rolled back on failure. When the server allows editing, tapping the signature swaps
 * it for an edit box and save button, and a registered broadcast removes the last opened message
 * from the list.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.FriendPersonalDataAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.bean.FollowBean;
import com.evrador.client.android.bean.FriendListBean;
import com.evrador.client.android.bean.FriendMsg;
import com.evrador.client.android.bean.FriendPersionBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 好友个人信息Activity
 * 
 * 
 */
public class FriendPersonalDataActivity extends SwipeBackActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	@InjectView(R.id.head_img)
	CircleImageView head_img;
	@InjectView(R.id.phonenum)
	TextView phonenum;
	@InjectView(R.id.qm_text)
	TextView qm_text;
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	@InjectView(R.id.top_left)
	LinearLayout top_left;
	@InjectView(R.id.qm)
	EditText qm;
	@InjectView(R.id.gz)
	TextView gz;
	@InjectView(R.id.sex)
	ImageView sex;

	@InjectView(R.id.save)
	Button save;
	/**
	 * Identifies the viewed user and is sent as user_id in the profile and list requests and as
	 * follow_user_id when following. It is null if the intent lacks the extra.
	 */
	private String userid; // 点击用户的id
	private ListView dataListView;
	private List<FriendMsg> FriendMsgList;// 列表对象
	private FriendPersionBean bean;
	private FriendListBean flistbean; // 数据列表请求的javabean
	private Dialog dialog; // 加载数据进度
	/**
	 * Assigned together with FriendMsgList in ListCallBackListener; refresh and FPDReciver rely on
	 * it being set whenever that list is.
	 */
	private FriendPersonalDataAdapter fpdAdapter = null;
	/**
	 * One-based page number sent with each list request, and overwritten by the page the server
	 * reports.
	 */
	private int currentPage = 1;
	/**
	 * Stays 0 until the first list response computes it.
	 */
	private int totalPage = 0;
	/**
	 * True only between a pull-down refresh and its response, so the list callback knows to end
	 * the refresh indicator.
	 */
	private boolean isXiaLa = false; // 下拉的标记
	/**
	 * Page size, kept as the string the request pair needs.
	 */
	private String onepage = "20"; // 默认每页显示数量
	private SwipeBackLayout mSwipeBackLayout;
	private EvradorApplication evradorApplication;

	@OnClick(R.id.top_left)
	void backListener() {
		scrollToFinishActivity();
	}

	@OnClick(R.id.head_img)
	void headimgListener() {
		// The avatar tap opens UserDataActivity only when the profile shown is the signed-in
		// user's own. For anyone else it does nothing.
		if (userid != null) {
			if (userid.equals(evradorApplication.getUser_id())) {
				Intent intent = new Intent(this, UserDataActivity.class);
				startActivity(intent);
			}
		}
		
	}

	@OnClick(R.id.save)
	void saveListener() {
		// Rapid repeat taps go to Utils.quickClick instead of sending another save request.
		if (PreventContinuousClick.isFastDoubleClick()) {
			Utils.quickClick(this);
		} else {
			setTag();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_personal_data_activity);
		// Views must be injected before initView touches mPullRefreshListView and before any
		// callback writes to them.
		ButterKnife.inject(this);
		initView();
		initData();
		// Registered here and unregistered in onDestroy. The action added is the one FPDReciver
		// checks.
		fpdReciver = new FPDReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.evrador.client.android.repeat.list.change.action");
		this.registerReceiver(fpdReciver, intentFilter);

	}

	private void initView() {
		evradorApplication = (EvradorApplication) this.getApplication();
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(1);

		// Starts in pull-up mode. ListCallBackListener later switches it to DISABLED once the last
		// page is loaded.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
		dataListView.setOnItemClickListener(this);
		userid = getIntent().getStringExtra("friend_user_id");

	}

	private void initData() {

		// The profile callback does not close this dialog on success. ListCallBackListener
		// dismisses it when the follow-up list request returns.
		dialog = LoadDialog.createProgressDialog(this,
				R.string.data_loading, 1);
		TNTHttpRequest http = new TNTHttpRequest(
				"http://ajson.service.example/v1/Gang/getPersonalInfo", getData(),
				new CallBackListener(), this, 0);
		ThreadPoolUtils.execute(http);

	}

	private List<BasicNameValuePair> getData() {

		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("user_id", userid));
		return Data;

	}

	private void initList() {

		TNTHttpRequest http = new TNTHttpRequest("http://ajson.service.example/v1/Gang/getMsgList",
				getListData(), new ListCallBackListener(), this, 0);
		ThreadPoolUtils.execute(http);
	}

	private List<BasicNameValuePair> getListData() {

		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		// currentPage + "" turns the int into the string the pair needs; for example, 2 becomes
		// "2".
		Data.add(new BasicNameValuePair("page", currentPage + ""));
		Data.add(new BasicNameValuePair("onepage", onepage));
		Data.add(new BasicNameValuePair("user_id", userid));
		return Data;

	}

	private void getMore() {

		// Same request as initList except for the callback, which appends results instead of
		// replacing the list.
		TNTHttpRequest http = new TNTHttpRequest("http://ajson.service.example/v1/Gang/getMsgList",
				getListData(), new MoreCallBackListener(), this, 0);
		ThreadPoolUtils.execute(http);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the signature editor is open (save visible), Back closes it and restores the text
		// view. Otherwise the activity slides out.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(save.getVisibility() == View.VISIBLE){
				save.setVisibility(View.GONE);
				qm.setVisibility(View.GONE);
				qm_text.setVisibility(View.VISIBLE);
			}else{
				scrollToFinishActivity();
			}
		}
		// Returns false for every key, and super.onKeyDown is never called.
		return false;
	}

	private class CallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			
			// The list request starts before parsing, so it runs whether or not the profile result
			// is usable.
			initList();
			bean = (FriendPersionBean) JsonHelper.parseObject(result, FriendPersionBean.class);
			if (bean != null) {
				if (bean.stat.equals("0")) {
					ImageViewAware iva = new ImageViewAware(head_img);
					EvradorApplication.imageLoader.displayImage(
							bean.avatar, iva, Constant.head_options);
					phonenum.setText(bean.nick_name);
                    // Only "1" and "2" pick an icon and show it. Any other value leaves the sex
                    // view as the layout set it.
                    if (bean.sex.equals("1")) {
						sex.setImageResource(R.drawable.friend_nan);
						sex.setVisibility(View.VISIBLE);
					} else if(bean.sex.equals("2")){
						sex.setImageResource(R.drawable.friend_nv);
						sex.setVisibility(View.VISIBLE);
					} 
					
					
					// A null or empty introduction shows the tip string instead. qm still receives
					// the raw value, so editing starts from the server's text.
					if (bean.introduction != null
							&& !bean.introduction.equals("")) {
						qm_text.setText(bean.introduction);
					}else{
						qm_text.setText(R.string.tipe_text);
					}
					qm.setText(bean.introduction);

					// Editing is offered only when is_edit is "1"; otherwise tapping the signature
					// does nothing.
					if (bean.is_edit.equals("1")) {
						qm_text.setOnClickListener(new TagListener());
					}
					
					// The follow control appears only when is_show_follow is "1". An is_follow of
					// "1" shows the followed label, and any other value shows the not-followed
					// one.
					if(bean.is_show_follow.equals("1")){
						gz.setVisibility(View.VISIBLE);
						if (bean.is_follow.equals("1")) {
							gz.setText(R.string.ygz);
						} else {
							gz.setText(R.string.ngz);
						}
						gz.setOnClickListener(new AttentionListener());	
					}
					
					
				} else {
					CustomToast.showMessage(FriendPersonalDataActivity.this, bean.msg, 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			// A failed profile request still loads the message list.
			initList();
			CustomToast.showMessage(FriendPersonalDataActivity.this, R.string.result_error, 3000);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private class TagListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Acts only while the editor is closed, so repeat taps during editing change nothing.
			if(save.getVisibility() == View.GONE){
				qm.setVisibility(View.VISIBLE);
				qm.setFocusable(true);
				qm.setFocusableInTouchMode(true);
				qm.requestFocus();
				qm_text.setVisibility(View.GONE);
				save.setVisibility(View.VISIBLE);
			}
			
		}

	}
	
	private class AttentionListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Reassigns the shared dialog field, which FollowCallBackListener then dismisses.
			dialog = LoadDialog.createProgressDialog(FriendPersonalDataActivity.this, R.string.set_data, 2);
			TNTHttpRequest http = new TNTHttpRequest(
					"http://ajson.service.example/v1/Gang/followUser", FollowData(),
					new FollowCallBackListener(), FriendPersonalDataActivity.this, 0);
			ThreadPoolUtils.execute(http);
		}
	}
	
	private class SetCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result,
					DefaultBean.class);
			if (bean != null) {
				// On success the edited text becomes both the displayed signature and the app-wide
				// introduction. The server message is shown whether or not the save succeeded.
				if (bean.stat.equals("0")) {
					
					save.setVisibility(View.GONE); //隐藏保存按钮
					qm.setVisibility(View.GONE); //隐藏保存标签编辑
					qm_text.setText(qm.getText().toString()); //显示标签
					qm_text.setVisibility(View.VISIBLE); //显示标签文本
					evradorApplication.setIntroduction(qm.getText().toString()); //修改个性签名
				}
				CustomToast.showMessage(FriendPersonalDataActivity.this, bean.msg, 3000);
			}

		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(FriendPersonalDataActivity.this, R.string.result_error, 3000);
		}

	}
	
	private class FollowCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			FollowBean bean = (FollowBean) JsonHelper.parseObject(result, FollowBean.class);
			if (bean != null) {
				if (bean.stat.equals("0")) {
					// The response's is_follow gives the new state: "1" shows the followed label
					// and "0" the not-followed one. Other values leave the label unchanged.
					if (bean.is_follow.equals("1")) {//1是增加关注
						gz.setText(R.string.ygz);
					} else if(bean.is_follow.equals("0")){//0是取消关注
						gz.setText(R.string.ngz);
					} 
				}else{					
					CustomToast.showMessage(FriendPersonalDataActivity.this, bean.msg, 3000);
				}
				
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(FriendPersonalDataActivity.this, R.string.result_error, 3000);
		}

	}

	private class ListCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			flistbean = (FriendListBean) JsonHelper.parseObject(result, FriendListBean.class);
			if (flistbean != null) {
				if (flistbean.stat != null && flistbean.stat.equals("0")) {
					// The server's page replaces the local counter, and a missing page falls back
					// to 1.
					currentPage = flistbean.page == null ? 1 : Integer.valueOf(flistbean.page);
					// Example: count "45" with onepage "20" gives remainder 5, so totalPage =
					// 45/20 + 1 = 3. Count "40" gives remainder 0 and totalPage 2.
					int remainder = Integer.valueOf(flistbean.count) % Integer.valueOf(flistbean.onepage);
					totalPage = remainder == 0 ? Integer.valueOf(flistbean.count) / Integer.valueOf(flistbean.onepage)
								: Integer.valueOf(flistbean.count)/ Integer.valueOf(flistbean.onepage) + 1;
					// Pull-up stays enabled only while pages remain beyond the current one.
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					} else {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					}
					// An empty or missing list leaves any adapter already set in place.
					if (flistbean.list != null && flistbean.list.size() > 0) {
						FriendMsgList = new ArrayList<FriendMsg>();
						// FriendMsgList ends up referring to the parsed list itself, so pages
						// appended by MoreCallBackListener go into the same list given to the
						// adapter.
						FriendMsgList = flistbean.list;
						fpdAdapter = new FriendPersonalDataAdapter(
								FriendMsgList,
								FriendPersonalDataActivity.this);
						dataListView.setAdapter(fpdAdapter);
						dataListView.setOnItemClickListener(FriendPersonalDataActivity.this);
						dataListView.setOnScrollListener(new PauseOnScrollListener(
								ImageLoader.getInstance(), false, true));
					}
				} else {
					CustomToast.showMessage(
							FriendPersonalDataActivity.this, flistbean.msg + "",
							3000);
				}
				// Ends the pull-down indicator and clears the flag, after both success and a
				// server error.
				if (isXiaLa) {
					isXiaLa = isXiaLa ? false : true;
						mPullRefreshListView.onRefreshComplete();
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			if (isXiaLa) {
				isXiaLa = !isXiaLa;
				mPullRefreshListView.onRefreshComplete();
			}
			CustomToast.showMessage(FriendPersonalDataActivity.this, R.string.result_error, 3000);
		}

	}

	private class MoreCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			FriendListBean bean = (FriendListBean) JsonHelper.parseObject(result, FriendListBean.class);
			if (bean == null) {
				mPullRefreshListView.onRefreshComplete();
			}
			// Undoes the increment from onPullUpToRefresh when the response cannot be parsed or
			// stat is not "0", so the next pull asks for the same page again.
			if (bean == null || !"0".equals(bean.stat)) {
				currentPage--;
			}
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {
					currentPage = bean.page == null ? 1 : Integer.valueOf(bean.page);
					totalPage = Integer.valueOf(bean.count) % Integer.valueOf(bean.onepage) == 0 ? Integer.valueOf(bean.count)/ Integer.valueOf(bean.onepage) 
							: Integer.valueOf(bean.count)/ Integer.valueOf(bean.onepage)+ 1;
					// New items are appended only if an earlier first-page load has already
					// created FriendMsgList.
					if (bean.list != null && FriendMsgList != null) {
						for (FriendMsg prd : bean.list) {
							FriendMsgList.add(prd);
						}
					} 
				}	
				// refresh also ends the pull indicator. Once currentPage reaches totalPage,
				// pull-up is disabled, and this callback never re-enables it.
				if (FriendMsgList!= null) {
						refresh();
						if (currentPage >= totalPage) {
							mPullRefreshListView
									.setMode(PullToRefreshBase.Mode.DISABLED);
						}
				} else {
					mPullRefreshListView.onRefreshComplete();
					CustomToast.showMessage(FriendPersonalDataActivity.this, bean.msg, 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Rolls back the page advanced in onPullUpToRefresh.
			currentPage--;
			mPullRefreshListView.onRefreshComplete();
			CustomToast.showMessage(FriendPersonalDataActivity.this, R.string.result_error, 3000);
		}

	}

	private class FPDReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.evrador.client.android.repeat.list.change.action")) {
				if (selectMsgId != null) {
					// The break right after remove stops the for-each iterator over the changed
					// list, avoiding a ConcurrentModificationException.
					for (FriendMsg fMsg : FriendMsgList) {
						if (fMsg.msg_id.equals(selectMsgId)) {
							FriendMsgList.remove(fMsg);
							fpdAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
	}

	private void refresh() {
		fpdAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();

	}

	private FPDReciver fpdReciver;
	private String selectMsgId = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The message id comes from the tapped row's msgid TextView, not from position or id.
		TextView msgid = (TextView) view.findViewById(R.id.msgid);
		Intent intent = new Intent(FriendPersonalDataActivity.this,
				FriendDetailsScrollActivity.class);
		intent.putExtra("friend_msg_id", msgid.getText().toString());
		// Remembered so FPDReciver can remove this message when its broadcast arrives.
		selectMsgId = msgid.getText().toString();
		intent.putExtra("friend_user_id", userid);
		startActivity(intent);
		new AminActivity(this).EnderOutNullActivity();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		this.unregisterReceiver(fpdReciver);
		super.onDestroy();
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Resets to the first page and marks a pull-down, so ListCallBackListener ends the
		// indicator.
		currentPage = 1;
		isXiaLa = true;
		initList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advanced before getMore so getListData sends the next page. MoreCallBackListener rolls
		// it back on failure.
		currentPage++;
		getMore();
	}

	private void setTag(){
		dialog = LoadDialog.createProgressDialog(this, R.string.set_data, 2);
		TNTHttpRequest get = new TNTHttpRequest(
				"http://ajson.service.example/v1/Gang/setPersonalTag", SetData(),
				new SetCallBackListener(), this, 0);
		ThreadPoolUtils.execute(get);
	}
	
	private List<BasicNameValuePair> SetData(){
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        // The posted tag is the editor text at the moment the request is built.
        Data.add(new BasicNameValuePair("tag", qm.getText().toString()));
        return Data;
	}
	
	private List<BasicNameValuePair> FollowData(){
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("follow_user_id", userid));
        return Data;
	}
}
