/*
 * Shows one dish's details and lets a logged-in user rate it. onCreate binds views and reads the
 * dish id and shop name from the launching intent, then posts the id to a details endpoint on a
 * thread pool. CallBackListener fills the labels and seeds three rating counters. Tapping one of
 * three rating rows either opens the login screen or posts a score, and CommentCallBackListener
 * bumps the matching counter and label when the server accepts it. Both requests share the single
 * dialog field, which each callback dismisses.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.MyFoodCommentBean;
import com.evrador.client.android.bean.MyFoodDetailsBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Constant;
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

import org.apache.http.message.BasicNameValuePair;

/**
 * 菜品详情
 *
 */
public class MyFoodDetailsActivity extends SwipeBackActivity {
	private SwipeBackLayout mSwipeBackLayout;
	private MyFoodDetailsBean bean;
	private String foodid;
	/**
	 * Replaced by each new request, so a callback dismisses whichever progress dialog was created
	 * last.
	 */
	private Dialog dialog;
	private String name;
    @InjectView(R.id.type)
	TextView type;
    @InjectView(R.id.top_text)
	TextView top_text;
    @InjectView(R.id.shopname)
	TextView shopname;
    @InjectView(R.id.bads)
	TextView bads;
    @InjectView(R.id.cont)
    TextView cont;
    @InjectView(R.id.yiban)
	TextView yiban;
    @InjectView(R.id.foodimg)
    ImageView foodimg;
    @InjectView(R.id.goods)
	TextView goods;
	/**
	 * These counters start at 0 and keep their previous value when the details response leaves a
	 * count null or empty. Rating callbacks add 1 locally rather than refetching.
	 */
	private int goosnum=0;
	private int ybnum=0;
	private int badnum=0;
	@OnClick(R.id.top_left)
	void backListener(){
		scrollToFinishActivity();
	}

	private EvradorApplication evradorApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_food_details_activity);
		// Must follow setContentView, because injection looks up the views in the inflated layout.
		ButterKnife.inject(this);
		// initView runs first so that foodid is set before initData builds the request parameters
		// from it.
		initView();
		initData();
		Utils.initSystemBar(this);
	}
	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		  // Either extra may be null if the caller omits it. foodid is sent as is, and name is
		  // shown as the shop label.
		  foodid=getIntent().getStringExtra("foodid");
		  name=getIntent().getStringExtra("shopname");


	}
	private void initData() {
		dialog = LoadDialog.createProgressDialog(this,
				R.string.data_loading, 1);
		// The request runs on ThreadPoolUtils' pool. Results arrive through CallBackListener's
		// Back or ErrorData, and both dismiss the dialog.
		TNTHttpRequest do_Details = new TNTHttpRequest("http://api.foodapp.example/v1/Shop/shopFoodinfo", getData(), new CallBackListener(),
				MyFoodDetailsActivity.this, 0);
		ThreadPoolUtils.execute(do_Details);
	}
	/**
	 * 上参
	 * 
	 * @return
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("food_id",foodid));
		return Data;
	}
	@OnClick(R.id.goodlay)
	void  goodlayListener(){
		// Logged-out users are sent to the login screen instead, and no score is posted.
		if(Utils.isLogin(this)){
			Comment("1");
		}else{
			Intent intent=new Intent(this,UserLoginActivity.class);
			startActivity(intent);
			new AminActivity(this);
		}
	}
	@OnClick(R.id.yibanlay)
	void  yibanlayListener(){
		if(Utils.isLogin(this)){
			Comment("0");
		}else{
			Intent intent=new Intent(this,UserLoginActivity.class);
			startActivity(intent);
			new AminActivity(this);
		}
	}
	@OnClick(R.id.badlay)
	void  badlayListener(){
		if(Utils.isLogin(this)){
			Comment("-1");
		}else{
			Intent intent=new Intent(this,UserLoginActivity.class);
			startActivity(intent);
			new AminActivity(this);
		}
	}
	/**
	 * score is "1", "0" or "-1" from the three row handlers. CommentCallBackListener matches the
	 * score the server echoes back against these same strings.
	 */
	private void Comment(String score){
		dialog = LoadDialog.createProgressDialog(this,
				R.string.set_data, 2);
		TNTHttpRequest request = new TNTHttpRequest("http://api.foodapp.example/v1/Shop/commentFood", getCommentData(score), new CommentCallBackListener(),
				MyFoodDetailsActivity.this, 0);
		ThreadPoolUtils.execute(request);
	}
	/**
	 * 上参
	 *
	 * @return
	 */
	private List<BasicNameValuePair> getCommentData(String score) {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("food_id",foodid));
		Data.add(new BasicNameValuePair("score",score));
		return Data;
	}
	/**
	 * 获取数据
	 *
	 */
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			// bean is kept in the field. A null parse result makes the callback do nothing beyond
			// dismissing the dialog.
			bean=JsonHelper.parseObject(result, MyFoodDetailsBean.class);
			if (bean!=null) {
				// stat "0" marks success; any other value shows the server's msg for three
				// seconds.
				if (bean.stat.equals("0")) {
					top_text.setText(bean.food_name);
					// Example: s1 "12" sets goosnum to 12 and the label reads "好 12". A null or
					// empty s1 leaves the counter unchanged.
					if(bean.s1!=null&&!bean.s1.equals("")){
						goosnum=Integer.valueOf(bean.s1);
					}
					if(bean.s0!=null&&!bean.s0.equals("")){
						ybnum=Integer.valueOf(bean.s0);
					}
					if(bean.s_1!=null&&!bean.s_1.equals("")){
						badnum=Integer.valueOf(bean.s_1);
					}
					goods.setText("好 " +goosnum);
					yiban.setText("一般 " +ybnum);
					bads.setText("差 " +badnum);
					StringBuffer temp=new StringBuffer();
					// A classification of null or "0" is skipped. With only type_classify "X"
					// present, the text keeps its three leading spaces: "   类型：X".
					if(bean.material_classify!=null&&!bean.material_classify.equals("0")){
						temp.append("口味："+bean.material_classify);
					}
					if(bean.type_classify!=null&&!bean.type_classify.equals("0")){
						temp.append("   类型："+bean.type_classify);
					}
					if(bean.flavor_classify!=null&&!bean.flavor_classify.equals("0")){
						temp.append("   工艺："+bean.flavor_classify);
					}
					if(bean.technology_classify!=null&&!bean.technology_classify.equals("0")){
						temp.append("   主材："+bean.technology_classify);
					}
					type.setText(temp.toString());
					shopname.setText(name);
					cont.setText(bean.description);
					EvradorApplication.imageLoader.displayImage(bean.food_img, foodimg,Constant.img_r_options);

				}else{
					CustomToast.showMessage(MyFoodDetailsActivity.this, bean.msg,
							3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			// On the error path only a generic error toast is shown, and counters and labels stay
			// as they were.
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(MyFoodDetailsActivity.this, R.string.result_error,
					3000);
		}
	}
	/**
	 * 提交评价
	 *
	 */
	private class CommentCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			MyFoodCommentBean  bean=JsonHelper.parseObject(result, MyFoodCommentBean.class);
					if (bean!=null) {
						if (bean.stat.equals("0")) {
							// Only the echoed score picks the counter. For example, "1" after a
							// count of 12 shows "好 13"; an unrecognised score changes nothing.
							if(bean.score.equals("1")){
								goosnum=goosnum+1;
								goods.setText("好 " +goosnum);							}
							else if(bean.score.equals("0")) {
								ybnum = ybnum + 1;
								yiban.setText("一般 " + ybnum);
							}
							else if(bean.score.equals("-1")) {
								badnum = badnum + 1;
								bads.setText("差 " + badnum);
							}
						}else{
							CustomToast.showMessage(MyFoodDetailsActivity.this, bean.msg,
									3000);
						}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(MyFoodDetailsActivity.this, R.string.result_error,
					3000);
		}
	}
	//侧滑结束
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the swipe-out finish. false is returned for every key, and super.onKeyDown
		// is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
		}
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent sees each resume and pause of this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
