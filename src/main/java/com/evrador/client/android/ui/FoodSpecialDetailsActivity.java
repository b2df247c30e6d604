/*
 * Shows one food entry's details and a paged comment list, and lets a logged-in user post comments
 * and share the entry. onCreate binds the views, inflates a header with the text fields and an
 * auto-scrolling image pager into the list, and then starts two background requests. The details
 * go to CallBackListener and the first comment page goes to CommCallBackListener. Scrolling to the
 * bottom while isloading is true increments currentPage and calls getMore, whose
 * MoreCallBackListener appends to fscommentlist; a successful post resets to page one and reloads.
 * The share fields start as prefixes that the details callback completes, and the share sheet, the
 * handler and the Sina Weibo listeners use them.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.evrador.client.android.adapter.FoodSpecialCommentAdapter;
import com.evrador.client.android.adapter.ImageAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.bean.FSComment;
import com.evrador.client.android.bean.FSCommentListBean;
import com.evrador.client.android.bean.FoodSpecialDetailsListBean;
import com.evrador.client.android.bean.FoodSpecialImgList;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.UtilTool;
import com.evrador.client.android.util.Utils;
import com.evrador.client.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tandong.bottomview.view.BottomView;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.BottomDialog;
import com.tnt.technology.view.dialog.CustomDialog;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is its own list scroll listener, so onScroll and onScrollStateChanged drive comment
 * paging; the swipe-back base class supplies getSwipeBackLayout and scrollToFinishActivity.
 */
public class FoodSpecialDetailsActivity extends SwipeBackActivity implements
		AbsListView.OnScrollListener {

	@InjectView(R.id.title)
	TextView title;
	/**
	 * These four header text views are found in headView in initView and are filled only by the
	 * details callback.
	 */
	private TextView votenum;
	private TextView info;
	private TextView foodtype;
	private TextView shopname;
	private SwipeBackLayout mSwipeBackLayout;
	private AutoScrollViewPager ad_pager;
	private LinearLayout adimg_mark;
	private View headView;
	private LayoutInflater inflater;
	/**
	 * Holds one indicator view per pager page, in page order. AdPageChangeListener indexes it by
	 * the selected page, so it must stay the same length as the pager's page list.
	 */
	private List<View> imageViewList;
	@InjectView(R.id.pull_refresh_list)
	ListView datalist;
	private FoodSpecialDetailsListBean bean;
	/**
	 * Shared by the loading and sending flows. Each callback dismisses whichever dialog is
	 * current, and a successful send replaces it with a new loading dialog before reloading.
	 */
	private Dialog dialog;
	// 适配器
	private FoodSpecialCommentAdapter fscAdapter;
	// 页数
	private int currentPage = 1;
	/**
	 * Sent as pagesize. totalPage is computed from the server's own onepage value in the response,
	 * not from this one.
	 */
	private String onepage = "20";
	// 总页数
	private int totalPage = 0;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	/**
	 * True only while more pages exist and no next-page request is in flight. onScrollStateChanged
	 * clears it before calling getMore, and the callbacks set it again.
	 */
	private boolean isloading = false;
	@InjectView(R.id.share)
	LinearLayout share;
	@InjectView(R.id.send)
	Button send;
	@InjectView(R.id.edit_con)
	EditText edit_con;
	@InjectView(R.id.main_lay)
	RelativeLayout main_lay;

	@OnClick(R.id.back)
	void backListener() {
		scrollToFinishActivity();
	}

	/**
	 * The checks run in order: login first, then the double-click guard, then non-empty text, and
	 * the comment is posted only when all three pass. Only the exact empty string is rejected, so
	 * text made only of spaces still gets sent.
	 */
	@OnClick(R.id.send)
	void sendListener() {
		if (Utils.isLogin(this)) {
			if (!PreventContinuousClick.isFastDoubleClick()) {
				if (edit_con.getText().toString().equals("")) {
					CustomToast.showMessage(FoodSpecialDetailsActivity.this, "请填写内容",
							3000);
				} else {
					sendComment();
				}
			} else {
				Utils.quickClick(this);
			}
		} else {
			CustomToast.showMessage(FoodSpecialDetailsActivity.this, "请先登录", 3000);
		}
	}

	@OnClick(R.id.share)
	void shareListener() {
		creatShareView();
	}

	private BottomView shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_special_details_activity);
		ButterKnife.inject(this);
		initView();
		// Created after initView and before the requests start, because CommCallBackListener
		// dismisses it when the first comment page returns.
		dialog = LoadDialog.createProgressDialog(this, R.string.data_loading,
				1);
		initData();
		initComment();
	}

	private String fid;
	private FSCommentListBean fslistbean;
	private List<FSComment> fscommentlist;
	/**
	 * Lets initNum record the comment total only from the first successful comment load, not from
	 * later reloads.
	 */
	private boolean isfrist = true;

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
		// fid comes from the launching intent and goes into every request, so it must be read here
		// before initData builds one.
		fid = getIntent().getStringExtra("fid");
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 加载标头
		headView = getLayoutInflater().inflate(
				R.layout.food_special_details_head, null);
		info = (TextView) headView.findViewById(R.id.info);
		votenum = (TextView) headView.findViewById(R.id.votenum);
		foodtype = (TextView) headView.findViewById(R.id.foodtype);
		shopname = (TextView) headView.findViewById(R.id.shopname);
		ad_pager = (AutoScrollViewPager) headView
				.findViewById(R.id.adview_pager);
		adimg_mark = (LinearLayout) headView.findViewById(R.id.adimg_mark);
		// 把标头加到listview
		datalist.addHeaderView(headView);
		// This listener only warns when a logged-out user focuses the field. Typing is still
		// allowed, and sendListener checks login again.
		edit_con.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!Utils.isLogin(FoodSpecialDetailsActivity.this)
						&& hasFocus) {
					CustomToast.showMessage(FoodSpecialDetailsActivity.this,
							"请先登录", 3000);
				}
			}
		});
	}

	private void initData() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.recipes.example/v1/Mingchi/votecon", getData(),
				new CallBackListener(), this,
				0);
		ThreadPoolUtils.execute(request);
	}

	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("fid", fid));
		return Data;
	}

	private void initComment() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.recipes.example/v1/Mingchi/ajax_commentlist", getCommData(),
				new CommCallBackListener(), this,
				0);
		ThreadPoolUtils.execute(request);
	}

	private List<BasicNameValuePair> getCommData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("pagesize", onepage));
		// p is read from currentPage when the list is built. The next-page path increments
		// currentPage before getMore, and the reload path resets it to 1 before initComment.
		Data.add(new BasicNameValuePair("p", currentPage + ""));
		Data.add(new BasicNameValuePair("fid", fid));
		return Data;
	}

	private void getMore() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.recipes.example/v1/Mingchi/ajax_commentlist", getCommData(),
				new MoreCallBackListener(), this,
				0);
		ThreadPoolUtils.execute(request);
	}

	private void sendComment() {
		// Replaces dialog with a sending dialog, which SendCommentCallBackListener dismisses.
		dialog = LoadDialog.createProgressDialog(this, "",
				2);
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.recipes.example/v1/Mingchi/ajax_addcomment", getAddCommData(),
				new SendCommentCallBackListener(), this,
				0);
		ThreadPoolUtils.execute(request);
	}

	private List<BasicNameValuePair> getAddCommData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		// The text is sent exactly as typed, without trimming.
		Data.add(new BasicNameValuePair("content", edit_con.getText()
				.toString()));
		Data.add(new BasicNameValuePair("fid", fid));
		return Data;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private class CallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			bean = (FoodSpecialDetailsListBean) JsonHelper.parseObject(result,
					FoodSpecialDetailsListBean.class);
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {
					info.setText(bean.foodInfo.info);
					// Example: a food_name of Dumplings gives the default prefix followed by
					// -《Dumplings》. share_url gets the food id appended in the same way.
					share_title = share_title + "-《" + bean.foodInfo.food_name
							+ "》";
					share_con = bean.foodInfo.info;
					share_url = share_url + bean.foodInfo.id;
					foodtype.setText("口味：" + bean.foodInfo.foodcat_name + "   类型："
							+ bean.foodInfo.foodcat_name1 + "   工艺："
							+ bean.foodInfo.foodcat_name2 + "   主材："
							+ bean.foodInfo.foodcat_name3);
					votenum.setText("目前投票：" + bean.foodInfo.vote_num);
					shopname.setText("商家：" + bean.foodInfo.shop_name);
					List<View> views = new ArrayList<View>();
					imageViewList = new ArrayList<View>();
					if (bean.foodInfo.img_path != null
							&& bean.foodInfo.img_path.size() > 0) {
						// Page i and indicator i are added in the same pass so the two lists stay
						// aligned by index. Only indicator 0 starts highlighted, matching the
						// pager's first page.
						for (int i = 0; i < bean.foodInfo.img_path.size(); i++) {
							View ad_view = inflater.inflate(
									R.layout.shop_ad_img, null);
							ImageView adimg = (ImageView) ad_view
									.findViewById(R.id.adimg);
							FoodSpecialImgList fsibean = bean.foodInfo.img_path
									.get(i);
							ImageViewAware iva = new ImageViewAware(adimg);
							EvradorApplication.imageLoader.displayImage(
									fsibean.img_path, iva);
							views.add(ad_view);
							View ad_mark = inflater.inflate(
									R.layout.shop_ad_img_mark, null);
							ImageView imgmark = (ImageView) ad_mark
									.findViewById(R.id.imgmark);
							if (i == 0) {
								imgmark.setImageResource(R.drawable.img_mark_show);
							}
							imageViewList.add(ad_mark);
							adimg_mark.addView(ad_mark);
						}
					} else {
						// With no images, a single placeholder page and one highlighted indicator
						// keep both lists at length one, so onPageSelected still finds index 0.
						View ad_view = inflater.inflate(R.layout.shop_ad_img,
								null);
						ImageView adimg = (ImageView) ad_view
								.findViewById(R.id.adimg);
						adimg.setImageResource(R.drawable.shxq110);
						views.add(ad_view);
						View ad_mark = inflater.inflate(
								R.layout.shop_ad_img_mark, null);
						ImageView imgmark = (ImageView) ad_mark
								.findViewById(R.id.imgmark);
						imgmark.setImageResource(R.drawable.img_mark_show);
						imageViewList.add(ad_mark);
						adimg_mark.addView(ad_mark);
					}
					// 广告区
					ad_pager.setAdapter(new ImageAdapter(views));
					// Pages advance every 4000 ms. startAutoScroll comes last, after the adapter
					// and the page listener are in place.
					ad_pager.setInterval(4000);
					ad_pager.setSwipeScrollDurationFactor(2);
					ad_pager.setBorderAnimation(true);
					ad_pager.setOnPageChangeListener(new AdPageChangeListener());
					ad_pager.startAutoScroll();
				} else {
					CustomToast.showMessage(FoodSpecialDetailsActivity.this,
							bean.msg, 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			CustomToast.showMessage(FoodSpecialDetailsActivity.this,
					R.string.result_error, 3000);
		}

	}

	private class CommCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			// Dismisses the loading dialog before parsing, so it closes on any response. The
			// adapter is then rebuilt from scratch; this is also the reload path after a
			// successful post, which is why it replaces the list rather than appending.
			LoadDialog.dissmis(dialog);
			super.Back(result);
			fslistbean = (FSCommentListBean) JsonHelper.parseObject(result,
					FSCommentListBean.class);
			if (fslistbean != null) {
				if (fslistbean.stat != null && fslistbean.stat.equals("0")) {
					currentPage = fslistbean.page == null ? 1 : Integer
							.valueOf(fslistbean.page);
					// Rounds up the page count. Example: count 45 and onepage 20 gives 45 % 20 =
					// 5, so 45 / 20 + 1 = 3 pages; count 40 gives exactly 2 pages; count 0 gives 0
					// pages.
					totalPage = Integer.valueOf(fslistbean.count)
							% Integer.valueOf(fslistbean.onepage) == 0 ? Integer
							.valueOf(fslistbean.count)
							/ Integer.valueOf(fslistbean.onepage) : Integer
							.valueOf(fslistbean.count)
							/ Integer.valueOf(fslistbean.onepage) + 1;
					// Example: page 1 of 3 allows more loading, while page 3 of 3 or a total of 0
					// pages does not.
					if (currentPage < totalPage) {
						isloading = true;
					} else {
						isloading = false;
					}
					if (fslistbean.list != null && fslistbean.list.size() > 0) {
						fscommentlist = new ArrayList<FSComment>();
						// fscommentlist ends up as the parsed list object itself. That same object
						// is handed to the adapter and is later appended to by
						// MoreCallBackListener.
						fscommentlist = fslistbean.list;
						if (isfrist) {
							initNum = fslistbean.count;
							isfrist = !isfrist;
						}
						fscAdapter = new FoodSpecialCommentAdapter(
								FoodSpecialDetailsActivity.this, fscommentlist);
						datalist.setAdapter(fscAdapter);
						datalist.setOnScrollListener(FoodSpecialDetailsActivity.this);
					} else {
						// An empty list still gets an adapter, so fscAdapter exists for the scroll
						// and more-page code when there are no comments.
						fscommentlist = new ArrayList<FSComment>();
						if (isfrist) {
							initNum = "0";
							isfrist = !isfrist;
						}
						fscAdapter = new FoodSpecialCommentAdapter(
								FoodSpecialDetailsActivity.this, fscommentlist);
						datalist.setAdapter(fscAdapter);
						datalist.setOnScrollListener(FoodSpecialDetailsActivity.this);
					}
					// 滚动时暂停图片加载，并继续转发给分页监听
					datalist.setOnScrollListener(new PauseOnScrollListener(
							ImageLoader.getInstance(), false,
							true, FoodSpecialDetailsActivity.this));
				} else {
					// Concatenating with an empty string makes a null msg show as the text null
					// instead of passing null.
					CustomToast.showMessage(FoodSpecialDetailsActivity.this,
							fslistbean.msg + "", 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(FoodSpecialDetailsActivity.this,
					R.string.result_error, 3000);
		}

	}

	private class SendCommentCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			// The input is cleared and the dialog dismissed on every response, before the result
			// is checked. On stat "0" a new loading dialog is shown and the list reloads from page
			// 1 through initComment, whose callback dismisses that dialog.
			LoadDialog.dissmis(dialog);
			edit_con.setText("");
			super.Back(result);
			DefaultBean temp = (DefaultBean) JsonHelper.parseObject(result,
					DefaultBean.class);
			if (temp != null) {
				if (temp.stat.equals("0")) {
					dialog = LoadDialog.createProgressDialog(
							FoodSpecialDetailsActivity.this,
							R.string.data_loading, 1);
					// Reset because getCommData reads currentPage for the p parameter.
					currentPage = 1;
					initComment();
				} else {
					CustomToast.showMessage(FoodSpecialDetailsActivity.this,
							temp.msg, 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(FoodSpecialDetailsActivity.this,
					R.string.result_error, 3000);
		}

	}

	private class MoreCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			// Appends the next page to fscommentlist. On a stat other than "0", or on a body that
			// does not parse, currentPage is decremented to undo the increment from
			// onScrollStateChanged, so the next attempt asks for the same page.
			super.Back(result);
			FSCommentListBean list = (FSCommentListBean) JsonHelper.parseObject(result,
					FSCommentListBean.class);
			if (list != null) {
				if (list.stat != null && list.stat.equals("0")) {
					currentPage = list.page == null ? 1 : Integer
							.valueOf(list.page);
					// The same ceiling as in CommCallBackListener; for example, count 45 with
					// onepage 20 gives 3.
					totalPage = Integer.valueOf(list.count)
							% Integer.valueOf(list.onepage) == 0 ? Integer
							.valueOf(list.count) / Integer.valueOf(list.onepage)
							: Integer.valueOf(list.count)
									/ Integer.valueOf(list.onepage) + 1;
					if (list.list != null) {
						for (FSComment pr : list.list) {
							fscommentlist.add(pr);
						}
					}
				} else {
					currentPage--;
					CustomToast.showMessage(FoodSpecialDetailsActivity.this,
							list.msg + "", 3000);
				}
				// isloading is recomputed after a parsed response. For example, page 2 of 3
				// re-enables loading and page 3 of 3 stops it.
				if (fscommentlist != null) {
					fscAdapter.notifyDataSetChanged();
					if (currentPage >= totalPage) {
						isloading = false;
					} else {
						isloading = true;
					}
				} else {
					CustomToast.showMessage(FoodSpecialDetailsActivity.this,
							list.msg, 3000);
				}
			} else {
				// A body that does not parse re-enables loading, so scrolling to the bottom again
				// retries the same page.
				currentPage--;
				isloading = true;
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// A request error rolls back the page and re-enables loading in the same way as a body
			// that does not parse.
			currentPage--;
			isloading = true;
			CustomToast.showMessage(FoodSpecialDetailsActivity.this,
					R.string.result_error, 3000);
		}

	}

	private class AdPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int select) {
			for (View view : imageViewList) {
				ImageView imgmark = (ImageView) view
						.findViewById(R.id.imgmark);
				imgmark.setImageResource(R.drawable.img_mark);
			}
			ImageView imgmark = (ImageView) imageViewList.get(select)
					.findViewById(R.id.imgmark);
			imgmark.setImageResource(R.drawable.img_mark_show);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The adapter count equals the last list position because the header takes position 0.
		// Example: with 20 comments the positions run from 0 to 20, so lastIndex is 20.
		int itemsLastIndex = fscAdapter.getCount() - 1; // 数据集最后一项的索引

		int lastIndex = itemsLastIndex + 1; // 加上列表头部的项
		// Loads only when scrolling stops with the last row visible and more pages remain.
		// isloading is cleared first, so repeated idle events at the bottom send no second request
		// before the callback runs.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex && isloading) {
			// 滚动到底部时加载下一页
			currentPage++;
			isloading = false;
			getMore();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Example: firstVisibleItem 15 with 6 visible rows gives 20, which matches lastIndex when
		// there are 20 comments plus the header.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	private void creatShareView() {
		// Opens the bottom share sheet and wires its four targets. The QZone and both Wechat
		// buttons share at once, using the current share fields and a snapshot of main_lay saved
		// by UtilTool.saveBitmap. Sina Weibo only authorizes here and continues through
		// SinaWBResultListener and the handler.
		shareDialog = BottomDialog.show(this, R.layout.bottom_share_view, true);
		ImageView shareqq = (ImageView) shareDialog.getView().findViewById(
				R.id.shareqq);
		ImageView sharewx = (ImageView) shareDialog.getView().findViewById(
				R.id.sharewx);
		ImageView sharewxring = (ImageView) shareDialog.getView().findViewById(
				R.id.sharewxring);
		ImageView sharesina = (ImageView) shareDialog.getView().findViewById(
				R.id.sharesina);
		Button cal_button = (Button) shareDialog.getView().findViewById(
				R.id.cal_button);
		shareqq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QZone.ShareParams sp = new QZone.ShareParams();
				sp.setTitle(share_title);
				sp.setTitleUrl(share_url); // 标题的超链接
				sp.setText(share_con);
				String r = UtilTool.saveBitmap(main_lay, "qqffx");
				sp.imagePath = r;// 确保SDcard下面存在此张图片
				sp.setSite("美食之家");
				sp.setSiteUrl("http://www.recipes.example/");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new ResultListener());
				qzone.share(sp);
			}
		});
		sharewx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Platform.ShareParams wx = new Platform.ShareParams();
				wx.setShareType(4);
				wx.setTitle(share_title);
				wx.setText(share_con);
				wx.setUrl(share_url);
				String r = UtilTool.saveBitmap(main_lay, "qqffx");
				wx.imagePath = r;// 确保SDcard下面存在此张图片
				Platform weixin = ShareSDK.getPlatform(Wechat.NAME);

				weixin.setPlatformActionListener(new ResultListener());
				weixin.share(wx);
			}
		});
		sharewxring.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Platform.ShareParams wxpyq = new Platform.ShareParams();
				wxpyq.setShareType(4);
				wxpyq.setTitle(share_title);
				wxpyq.setText(share_con);
				wxpyq.setUrl(share_url);
				String r = UtilTool.saveBitmap(main_lay, "qqffx");
				wxpyq.imagePath = r;// 确保SDcard下面存在此张图片
				Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
				weixin.setPlatformActionListener(new ResultListener());
				weixin.share(wxpyq);
			}
		});
		sharesina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(new SinaWBResultListener());
				// Only authorization happens here. The share itself is sent after authorization
				// completes, through the Sina_WeiBo message and the confirmation dialog.
				weibo.authorize();
			}
		});
		cal_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareDialog.dismissBottomView();
			}
		});
	}

	/**
	 * Ignores every outcome, so QZone and Wechat shares give no feedback from this activity.
	 */
	private class ResultListener implements PlatformActionListener {
		@Override
		public void onCancel(Platform arg0, int arg1) {
		}

		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
		}
	}

	private class SinaWBResultListener implements PlatformActionListener {
		@Override
		public void onCancel(Platform arg0, int arg1) {
		}

		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			// Posts a message instead of building the dialog here. The handler runs on the thread
			// that created it, which is the main thread that constructs the activity.
			Message msg = new Message();
			msg.what = Sina_WeiBo;
			handler.sendMessage(msg);
		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			CustomToast.showMessage(FoodSpecialDetailsActivity.this,
					"新浪微博授权失败!", 3000);
		}
	}

	private class SinaWBListener implements PlatformActionListener {
		@Override
		public void onCancel(Platform arg0, int arg1) {
		}

		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			CustomToast.showMessage(FoodSpecialDetailsActivity.this, "分享成功!",
					3000);
		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			CustomToast.showMessage(FoodSpecialDetailsActivity.this, "分享失败!",
					3000);
		}
	}

	/**
	 * Holds the comment total from the first successful load as a string, or "0" if that load had
	 * no comments.
	 */
	private String initNum = "0";
	private int num = 0;
	public static final int Sina_WeiBo = 11;
	// 分享
	private String share_title = "美食山东•齐鲁名吃";
	private String share_con = "";
	/**
	 * Only a base; the details callback appends the food id.
	 */
	private String share_url = "http://m.recipes.example/mingchi/fooddetail/fid/";
	/**
	 * Handles the Sina_WeiBo message after authorization. It builds a preview with share_con and a
	 * fresh main_lay snapshot and shows it in a dialog. Only when the user presses that dialog's
	 * share button does it post the text with the url appended and that image, reporting the
	 * result through SinaWBListener.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Sina_WeiBo:
				LayoutInflater factory = (LayoutInflater) FoodSpecialDetailsActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = factory.inflate(R.layout.sinawb_show, null);
				ImageView img = (ImageView) v.findViewById(R.id.shareimg);
				TextView sharetext = (TextView) v.findViewById(R.id.sharetext);
				sharetext.setText(share_con);
				final String r = UtilTool
						.saveBitmap(main_lay, "qqfx");
				EvradorApplication.imageLoader.displayImage("file:///" + r, img);
				CustomDialog.CreateViewDialog(FoodSpecialDetailsActivity.this,
						"分享到新浪微博", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Platform weibo = ShareSDK
										.getPlatform(SinaWeibo.NAME);
								SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
								sp.setShareType(4);
								sp.setText(share_con + " " + share_url);
								sp.imagePath = r;
								weibo.setPlatformActionListener(new SinaWBListener());
								weibo.share(sp);

							}
						}, v, "分享");
				break;
			}
		}
	};

}
