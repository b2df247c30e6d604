/*
 * Shows one merchant's profile header and three paged tabs. onCreate reads merchant_id and shop_id
 * from the Intent and queues a details request with agent_id on ThreadPoolUtils.
 * GetDetailsCallBackListener fills the header from the parsed MerchantBean, and only on success
 * builds the ViewPager with interaction, photo and video fragments. The tab rows and swipes share
 * that pager, and PageChange restyles the three labels on each selection. Tapping zan_lay sends a
 * praise request whose callback raises the shown count locally.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.FragmentTNTAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.bean.MerchantBean;
import com.evrador.client.android.fragment.interaction.InteractionFragment;
import com.evrador.client.android.fragment.interaction.PhotoFragment;
import com.evrador.client.android.fragment.interaction.VideoFragment;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 商家界面
 */
public class MerchantActivity extends FragmentActivity {
	@InjectView(R.id.hd_lay)
	RelativeLayout hd_lay;
	@InjectView(R.id.zan_num)
	TextView zan_num;
	@InjectView(R.id.tipe)
	TextView tipe;
	@InjectView(R.id.rq)
	TextView rq;
	@InjectView(R.id.cjl)
	TextView cjl;
	@InjectView(R.id.xc_lay)
	RelativeLayout xc_lay;
	@InjectView(R.id.sp_lay)
	RelativeLayout sp_lay;
	@InjectView(R.id.xc_tipe)
	LinearLayout xc_tipe;
	@InjectView(R.id.hd_text)
	TextView hd_text;
	@InjectView(R.id.sp_text)
	TextView sp_text;
	@InjectView(R.id.vip)
	ImageView vip;
	@InjectView(R.id.top_left)
	LinearLayout top_left;
	@InjectView(R.id.zan_lay)
	LinearLayout zan_lay;
	@InjectView(R.id.dd)
	TextView dd;
	@InjectView(R.id.viewpager)
	ViewPager viewpager;
	@InjectView(R.id.xc_text)
	TextView xc_text;
	@InjectView(R.id.hd_tipe)
	LinearLayout hd_tipe;
	@InjectView(R.id.head_view)
	CircleImageView head_view;
	@InjectView(R.id.zan_img)
	ImageView zan_img;
	@InjectView(R.id.top_text)
	TextView top_text;
	@InjectView(R.id.yuding)
	ImageView yuding;
	@InjectView(R.id.hfl)
	TextView hfl;
	@InjectView(R.id.sp_tipe)
	LinearLayout sp_tipe;
	
	/**
	 * Holds whichever progress dialog is current; initDetails and AddZan each overwrite it, and
	 * both callback paths of each request dismiss it.
	 */
	private Dialog dialog;
	/**
	 * mid comes from the merchant_id extra and is sent as agent_id; shop_id is used only in the
	 * praise request.
	 */
	private String mid,shop_id;
	/**
	 * Set by the details callback and read later by ReserveListener when yuding is tapped.
	 */
	public MerchantBean mbean;

	/**
	 * Fragments in page order (0 interaction, 1 photo, 2 video), matching the indexes used by the
	 * tab handlers and PageChange.
	 */
	private ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();
	private FragmentTNTAdapter mAdapter;

	private InteractionFragment mInteractionFragment;
	private PhotoFragment mPhotoFragment;
	private VideoFragment mVideoFragment;

	private Color colo;
	/**
	 * rgb packs the channels into an opaque ARGB int: 253,140,2 gives 0xFFFD8C02 and 220,220,220
	 * gives 0xFFDCDCDC; yel marks the selected label and gry the others.
	 */
	private int yel = colo.rgb(253, 140, 2);// 橙色
	private int gry = colo.rgb(220, 220, 220);// 灰色

	@OnClick(R.id.top_left)
	void backListener() {
		finish();
		new AminActivity(this).ExitActivity();
	}

	@OnClick(R.id.hd_lay)
	void hd_layListener() {
		// setCurrentItem to a different index also fires PageChange.onPageSelected, so tab clicks
		// restyle the labels through the same path as swipes.
		viewpager.setCurrentItem(0);
	}
	
	@OnClick(R.id.xc_lay)
	void xc_layListener() {
		viewpager.setCurrentItem(1);
	}
	
	@OnClick(R.id.sp_lay)
	void sp_layListener() {
		viewpager.setCurrentItem(2);
	}
	
	@OnClick(R.id.zan_lay)
	void addZanListener() {
		// A tap that PreventContinuousClick judges too close to the previous one goes to
		// Utils.quickClick instead of AddZan, so repeated taps do not send duplicate praise
		// requests.
		if (PreventContinuousClick.isFastDoubleClick()) {
			Utils.quickClick(this);
		} else {
			AddZan();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_activity);
		ButterKnife.inject(this);
		// mid must be read before initDetails runs, because getData puts it in the request.
		mid = getIntent().getStringExtra("merchant_id");
		shop_id = getIntent().getStringExtra("shop_id");
		initDetails();
		Utils.initSystemBar(this);
	}

	private void initDetails() {
		// The dialog is shown before the request is queued and is dismissed first thing in both
		// Back and ErrorData.
		dialog = LoadDialog.createProgressDialog(this, R.string.data_loading, 1);// 等待框
		TNTHttpRequest request = new TNTHttpRequest(
				"http://ajson.shopapp.example/v1/Find/getAgent", getData(),
				new GetDetailsCallBackListener(), this, 0);
		ThreadPoolUtils.execute(request);
	}
	
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("agent_id", mid));
		return Data;
	}
	/**
	 * Called only from a details response with stat "0", so the pager has no adapter or fragments
	 * until the merchant data has loaded.
	 */
	private void initFramgent() {
		mInteractionFragment = new InteractionFragment();
		mPhotoFragment = new PhotoFragment();
		mVideoFragment = new VideoFragment();
		pagerItemList.add(mInteractionFragment);
		pagerItemList.add(mPhotoFragment);
		pagerItemList.add(mVideoFragment);
		mAdapter = new FragmentTNTAdapter(getSupportFragmentManager(),pagerItemList);
		viewpager.setAdapter(mAdapter);
		viewpager.setOnPageChangeListener(new PageChange());
	}

	private class PageChange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Page 0 only restyles the tabs, while pages 1 and 2 also call initPhoto or initVideo on
		 * their fragment each time they are selected.
		 */
		@Override
		public void onPageSelected(int arg0) {
			if (arg0 == 0) {
				initPager1();
			} else if (arg0 == 1) {
				initPager2();
				mPhotoFragment.initPhoto();
			} else if (arg0 == 2) {
				initPager3();
				mVideoFragment.initVideo();
			}
		}
	}

	// 三个按钮的颜色等切换
	private void initPager1() {
		// Each initPagerN colors its own label yel and shows its indicator, then colors the other
		// two gry and hides their indicators with GONE.
		hd_text.setTextColor(yel);
		hd_tipe.setVisibility(View.VISIBLE);
		xc_text.setTextColor(gry);
		xc_tipe.setVisibility(View.GONE);
		sp_text.setTextColor(gry);
		sp_tipe.setVisibility(View.GONE);
	}
	private void initPager2() {
		hd_text.setTextColor(gry);
		hd_tipe.setVisibility(View.GONE);
		xc_text.setTextColor(yel);
		xc_tipe.setVisibility(View.VISIBLE);
		sp_text.setTextColor(gry);
		sp_tipe.setVisibility(View.GONE);
	}
	private void initPager3() {
		hd_text.setTextColor(gry);
		hd_tipe.setVisibility(View.GONE);
		xc_text.setTextColor(gry);
		xc_tipe.setVisibility(View.GONE);
		sp_text.setTextColor(yel);
		sp_tipe.setVisibility(View.VISIBLE);
	}
	
	private class GetDetailsCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			// The dialog is dismissed before parsing so it closes even when the response yields no
			// usable bean.
			LoadDialog.dissmis(dialog);
			super.Back(result);
			mbean = (MerchantBean) JsonHelper.parseObject(result, MerchantBean.class);

			// A null bean leaves the header unchanged and shows no message.
			if (mbean != null) {
				// stat "0" marks success; any other value shows the server's msg with duration
				// 3000, and the pager is never built.
				if (mbean.stat.equals("0")) {
					zan_num.setText(mbean.shop_praise_num);// 赞
					top_text.setText(mbean.true_name);//标题
					dd.setText(mbean.shop_order_count);//订单量
					cjl.setText(mbean.deal_percent);//出基率
					rq.setText(mbean.vote_num);//人气
					hfl.setText(mbean.reply_percent);//回复率
					tipe.setText(mbean.motto);//tips
					// Only isparise equal to "1" selects zan_han_p, the same image set after a
					// successful praise; null or any other value selects zan_hand.
					if(mbean.isparise != null && mbean.isparise.equals("1")){
						zan_img.setImageResource(R.drawable.zan_han_p);
					}else{
						zan_img.setImageResource(R.drawable.zan_hand);	
					}
					
					EvradorApplication.imageLoader.displayImage(mbean.agent_user_pic,head_view, Constant.head_options);
					
					// vip shows only for a balance that parses above zero, such as "12.5"; "0", ""
					// or null hide it.
					if(mbean.balance != null && !mbean.balance.equals("") && Float.valueOf(mbean.balance)>0){
						vip.setVisibility(View.VISIBLE);//是否为vip
					}else{
						vip.setVisibility(View.GONE);
					}
					// yuding is visible and clickable only when tel is non-empty; its listener
					// opens ShopListAdvanceActivity with mbean's shop_id and shop_name.
					if(mbean.tel != null && !mbean.tel.equals("")){
						yuding.setVisibility(View.VISIBLE);
						yuding.setOnClickListener(new ReserveListener());
					}else{
						yuding.setVisibility(View.GONE);
					}
					initFramgent();
				}else{
					CustomToast.showMessage(MerchantActivity.this, mbean.msg,3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			// On a failed request the generic result_error text is shown, not a server message,
			// and the pager is not built.
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(MerchantActivity.this,R.string.result_error, 3000);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	private void AddZan() {
		dialog = LoadDialog.createProgressDialog(this,R.string.data_loading, 2);// 等待框
		TNTHttpRequest request = new TNTHttpRequest(
				"http://ajson.shopapp.example/v1/User/doShopPraise", ZanData(),
				new ZanCallBackListener(), this, 0);
		ThreadPoolUtils.execute(request);
	}

	private List<BasicNameValuePair> ZanData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		// shop_id is the Intent's extra, and mid is sent again as agent_id, the same key the
		// details request uses.
		Data.add(new BasicNameValuePair("shop_id", shop_id));
		Data.add(new BasicNameValuePair("agent_id", mid));
		return Data;
	}
	
	private class ZanCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result,DefaultBean.class);
			if (bean != null) {
				// On success the count is raised locally without reloading details: a shown "41"
				// becomes "42", and an empty label becomes "1".
				if (bean.stat != null && bean.stat.equals("0")) {
					String num = zan_num.getText().toString();
					if(num != null && !num.equals("")){
						int temp = Integer.valueOf(num) + 1;
						zan_num.setText(new StringBuilder().append(temp).toString());
					}else{
						zan_num.setText("1");
					}
					// Switches to the same image the details response shows when isparise is "1".
					zan_img.setImageResource(R.drawable.zan_han_p);
				} else {
					CustomToast.showMessage(MerchantActivity.this, bean.msg,3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(MerchantActivity.this,
					R.string.result_error, 3000);
		}
	}

	private class ReserveListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			// Applies the same fast-tap filter as addZanListener before opening the next screen.
			if (PreventContinuousClick.isFastDoubleClick()) {
				Utils.quickClick(MerchantActivity.this);
			} else {
				Intent intent = new Intent();
				// mbean is non-null here, because this listener is attached only inside the
				// details callback after the null check and a stat of "0".
				intent.putExtra("shop_id", mbean.shop_id);
				intent.putExtra("shop_name", mbean.shop_name);
				intent.setClass(MerchantActivity.this, ShopListAdvanceActivity.class);
				startActivity(intent);
				new AminActivity(MerchantActivity.this).EnderOutNullActivity();
			}		
		}	
	}
	
}
