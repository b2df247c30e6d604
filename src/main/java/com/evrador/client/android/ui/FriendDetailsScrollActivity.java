/*
 * Shows one posted message with its author header, pictures and a paged list of replies, and lets
 * the user reply, mention a replier with "@", or delete the message. onCreate binds views and
 * builds the header and emoji grid. It then fires the detail request and, unless the "dashan"
 * extra is set, the first reply-page request; each request runs on a thread pool and reports to an
 * inner TNTResult subclass. The list callbacks share currentPage, totalPage and isloading, which
 * decide whether the scroll listener fetches another page. Mention text is tracked in pointString
 * and sendIds and kept in step by setEditCont, TextChange and getEditCont.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.FriendDetailsAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.FriendDetailBean;
import com.evrador.client.android.bean.FriendListBean;
import com.evrador.client.android.bean.FriendMsg;
import com.evrador.client.android.bean.RepeatBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.SmileyParser;
import com.evrador.client.android.util.Smileys;
import com.evrador.client.android.util.UtilTool;
import com.evrador.client.android.util.Utils;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.util.tool.SharedPrefer;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

/**
 * 建议详情
 */
public class FriendDetailsScrollActivity extends SwipeBackActivity implements OnScrollListener,
		OnItemClickListener {

	private TextView tj_num, tel_num, shapname;
	private CircleImageView head_img;
	private ImageView sex;
	private TextView address, tel_recommend;
	private TextView context;
	private LinearLayout userpic_lay;
	private Dialog dialog;

	@InjectView(R.id.gv_emotion)
	GridView gv_emotion;

	@InjectView(R.id.edit_con)
	EditText edit_con;

	@InjectView(R.id.bg)
	ImageView bg;

	/**
	 * userid comes from the "friend_user_id" extra. sendIds holds the user ID of the replier
	 * picked by tapping a row, and sendData sends it as user_ids unless it is the current user.
	 */
	private String userid,sendIds;
	private String pointString = ""; // 要@的人
	/**
	 * Reply count from the first successful list load; onDestroy compares it with the latest count
	 * to decide whether to broadcast a change.
	 */
	private String initNum = "0";
	private boolean isfrist = true;
	public TNTHttpRequest do_getList, do_friendDetails;
	/**
	 * 1-based page that getListData sends. onScrollStateChanged advances it before getMore, and
	 * the more-callback steps it back when that request fails.
	 */
	private int currentPage = 1;
	/**
	 * onepage is the page size sent with every list request. msgid comes from the "friend_msg_id"
	 * extra and identifies the message in every request and in the auto-refresh broadcast.
	 */
	private String msgid, onepage = "20";
	private List<FriendMsg> FriendMsgList;
	private FriendDetailsAdapter fdAdapter;

	@InjectView(R.id.pull_refresh_list)
	ListView datalist;

	private View headView;
	private EvradorApplication evradorApplication;
	private int totalPage = 0; // 总页码
	private int visibleItemCount;
	/**
	 * List position of the last visible row, counting the header at position 0; onScroll refreshes
	 * it and onScrollStateChanged compares it.
	 */
	private int visibleLastIndex = 0;
	/**
	 * This is true only while the last loaded page is below totalPage and no next-page request is
	 * pending. The scroll listener fetches the next page only when it is true.
	 */
	private boolean isloading = false;
	/**
	 * Static handle to the running screen. It is set at the end of onCreate and cleared on the
	 * hardware back key and in onDestroy.
	 */
	public static FriendDetailsScrollActivity fdsa = null;

	@InjectView(R.id.del_imgs)
	ImageView del_imgs;

	private DeleteRepeatReciver drReciver;
	private String unreadunm = null; // 未读信息数量
	private String type = "0";// 推送消息类型

	private FriendDetailBean bean;

	private FriendListBean flistbean;

	@InjectView(R.id.send_lay)
	LinearLayout send_lay;

	/**
	 * Set from the "dashan" intent extra. When true, the reply bar and parts of the header are
	 * hidden, and the reply list is never requested, so the list gets an empty adapter.
	 */
	private boolean dasahn = false;

	private SwipeBackLayout mSwipeBackLayout;

	@OnClick(R.id.top_left)
	void backListener() { // 返回

		scrollToFinishActivity();
	}

	@OnClick(R.id.top_right)
	void delListener() { // 删除

		ShowDelDialog();
	}

	@OnClick(R.id.bg)
	void bgListener() { // 隐藏键盘表情

		// Toggles the emoji grid; when the grid opens, the soft keyboard is hidden at the same
		// time.
		if (gv_emotion.getVisibility() == View.VISIBLE) {
			gv_emotion.setVisibility(View.GONE);
		} else {
			gv_emotion.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit_con.getWindowToken(), 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_fetails_list);
		// Must run before initView, which reads send_lay and datalist.
		ButterKnife.inject(this);

		// initView adds the header view before any adapter is set; on older Android releases
		// addHeaderView is not allowed after setAdapter.
		initView();
		initgridview();
		initDetail();
		// Without the "dashan" flag the first reply page is fetched. With it, the loading dialog
		// is closed here and an empty adapter is installed instead.
		if(!dasahn){
			
			initList();
		}else{
			
			
			LoadDialog.dissmis(dialog);
			FriendMsgList = new ArrayList<FriendMsg>();
			fdAdapter = new FriendDetailsAdapter(FriendDetailsScrollActivity.this, FriendMsgList,true);
			datalist.setAdapter(fdAdapter);
		}
		
		// The receiver lowers the shown reply count when a reply is deleted and reloads the list
		// when a push concerns this message.
		drReciver = new DeleteRepeatReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrador.client.android.delete.repeat.action");
		filter.addAction("com.evrador.client.android.push.details.auto.action");
		registerReceiver(drReciver, filter);
		fdsa = this;
	}

	/**
	 * The red span starts at 4 because the fixed prefix before the count is four characters long,
	 * and it ends after the count's digits; for count "12" it covers characters 4 to 6. flistbean
	 * must already be loaded.
	 */
	private void setNum() {

		tj_num.setText("妙友荐言" + flistbean.count + "条");
		SpannableStringBuilder builder = new SpannableStringBuilder(tj_num.getText().toString());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		builder.setSpan(redSpan, 4, flistbean.count.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tj_num.setText(builder);
	}

	private void initView() {
		
		// Swipe-back closing is limited to the left edge.
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		
		Intent intent = getIntent();
		msgid = intent.getStringExtra("friend_msg_id");
		userid = intent.getStringExtra("friend_user_id");
		unreadunm = intent.getStringExtra("userletter");
		type = intent.getStringExtra("type");
		dasahn = intent.getBooleanExtra("dashan",false);
		// A missing or empty "type" extra falls back to "0", so the unread-count adjustment in
		// CallBackListener runs only when type is "1".
		if (type == null || type.equals("")) {

			type = "0";
		}
		
		if(dasahn){
			
			send_lay.setVisibility(View.GONE);
		}
		
		evradorApplication = (EvradorApplication) getApplication();

		// This header holds the author, text and picture widgets, so they are looked up in
		// headView rather than in the activity layout.
		headView = getLayoutInflater().inflate(R.layout.friend_fetails_head, null);
		datalist.addHeaderView(headView);

		tj_num = (TextView) headView.findViewById(R.id.tj_num);
		tel_num = (TextView) headView.findViewById(R.id.tel_num);
		head_img = (CircleImageView) headView.findViewById(R.id.head_img);
		sex = (ImageView) headView.findViewById(R.id.sex);
		address = (TextView) headView.findViewById(R.id.address);
		tel_recommend = (TextView) headView.findViewById(R.id.tel_recommend);
		context = (TextView) headView.findViewById(R.id.context);
		userpic_lay = (LinearLayout) headView.findViewById(R.id.userpic_lay);

		shapname = (TextView) headView.findViewById(R.id.shop_name);
		
		if(dasahn){
		LinearLayout line = (LinearLayout) headView.findViewById(R.id.item_con_line);
		LinearLayout huifulay = (LinearLayout) headView.findViewById(R.id.huifulay);
		LinearLayout lay_bg = (LinearLayout) headView.findViewById(R.id.lay_bg);
		line.setVisibility(View.GONE);
		huifulay.setVisibility(View.GONE);
		lay_bg.setVisibility(View.GONE);
		}
	}

	private void initgridview() {

		// Creates one grid entry per smiley icon. Only "ItemImage" is mapped to the cell, so
		// "ItemText" is never displayed. The item position is also the smiley index that
		// ItemClickListener uses.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < Smileys.sIconIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", Smileys.sIconIds[i]);
			map.put("ItemText", "NO." + String.valueOf(i));
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.item_gridview_emotion,
				new String[] { "ItemImage" }, new int[] { R.id.blog_sendmsg_emotion });

		gv_emotion.setAdapter(saImageItems);
		gv_emotion.setOnItemClickListener(new ItemClickListener());

	}

	/**
	 * 初始化
	 */
	private void initDetail() {

		// The dialog is closed by the list callbacks, by this request's ErrorData, or directly in
		// onCreate in "dashan" mode.
		dialog = LoadDialog.createProgressDialog(FriendDetailsScrollActivity.this, R.string.data_loading, 1);
		do_friendDetails = new TNTHttpRequest("http://api.example/v1/Gang/getMsgDetail", getData(), new CallBackListener(),
				FriendDetailsScrollActivity.this, 0);
		ThreadPoolUtils.execute(do_friendDetails);

	}

	private List<BasicNameValuePair> getData() {

		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("msg_id", msgid));
		return Data;
	}

	private void initList() {

		// Requests the page held in currentPage. It runs on create, after a successful reply with
		// currentPage reset to 1, and on the auto-refresh broadcast.
		do_getList = new TNTHttpRequest("http://api.example/v1/Gang/getMsgList", getListData(), new ListCallBackListener(),
				FriendDetailsScrollActivity.this, 0);
		ThreadPoolUtils.execute(do_getList);
	}

	private List<BasicNameValuePair> getListData() {

		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		// page is taken from currentPage, so getMore depends on currentPage having been advanced
		// before it runs.
		Data.add(new BasicNameValuePair("page", currentPage + ""));
		Data.add(new BasicNameValuePair("onepage", onepage));
		Data.add(new BasicNameValuePair("msg_id", msgid));
		Data.add(new BasicNameValuePair("lat", evradorApplication.getLatitude()));
		Data.add(new BasicNameValuePair("lng", evradorApplication.getLongitude()));
		return Data;
	}

	/**
	 * Fills the header from the detail response. Stat "0" means success; any other stat shows the
	 * server message, and a null parse result does nothing.
	 */
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {

			super.Back(result);
			bean = (FriendDetailBean) JsonHelper.parseObject(result, FriendDetailBean.class);
			if (bean != null) {

				if (bean.stat.equals("0")) {

					// When the screen was opened from a type "1" push with an unread count, that
					// count is subtracted from the stored "push_num", floored at 0, and a
					// broadcast reports the reduction. For example, 5 stored and 3 unread leaves
					// 2, while 2 stored and 3 unread leaves 0.
					if (unreadunm != null && !unreadunm.equals("") && type != null && type.equals("1")) {

						// 减掉未读信息数
						int num = EvradorApplication.systemSet.getInt("push_num", 0);
						if (num - Integer.valueOf(unreadunm) < 0) {

							num = 0;
						} else {

							num -=Integer.valueOf(unreadunm);
						}

						SharedPrefer sp = new SharedPrefer();
						sp.setInt(EvradorApplication.systemSet, "push_num", num);
						sendBroadcast(new Intent("com.evrador.client.android.push.reduce.action"));
					}

					ImageViewAware iva = new ImageViewAware(head_img);
					EvradorApplication.imageLoader.displayImage(bean.avatar, iva, Constant.head_options);

					shapname.setText(bean.shop_name);
					tel_num.setText(bean.nick_name);

					edit_con.addTextChangedListener(new TextChange());

					// The delete icon is shown only to the message's own author.
					if (bean.user_id != null && bean.user_id.equals(evradorApplication.getUser_id())) {

						del_imgs.setVisibility(View.VISIBLE);
					}

					if (bean.sex != null && bean.sex.equals("1")) {

						sex.setImageResource(R.drawable.friend_nan);
					} else if (bean.sex != null && bean.sex.equals("2")) {

						sex.setImageResource(R.drawable.friend_nv);
					}

					address.setText(bean.send_time + "  " + bean.position);

					// In normal mode the text is content plus recv_name. The recv_name tail is
					// coloured red from content.length() to the end, and every smiley code the
					// parser's pattern matches becomes an image span on the same builder. In
					// "dashan" mode only smiley spans are added.
					if(!dasahn){
						ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
						
						String recommend = "【求推荐】 ";
						if (bean.is_recommend != null && bean.is_recommend.equals("1")) {
							
							tel_recommend.setText(recommend+bean.order_time + " " + bean.order_nums + "人");
							SpannableStringBuilder builderR = new SpannableStringBuilder(tel_recommend.getText().toString());
							// Only the fixed label is red, because the span length is
							// recommend.length() and so tracks that literal.
							builderR.setSpan(redSpan, 0, recommend.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tel_recommend.setText(builderR);
							tel_recommend.setVisibility(View.VISIBLE);
						}
	
						context.setText(bean.content+(bean.recv_name == null ? "" : bean.recv_name));//推荐人
						
						SpannableStringBuilder builder = new SpannableStringBuilder(context.getText().toString());
						
						if(bean.recv_name != null && !bean.recv_name.equals("")){
							
							builder.setSpan(redSpan, bean.content.length(),context.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						
						SmileyParser.init(FriendDetailsScrollActivity.this);
						SmileyParser parser = SmileyParser.getInstance();
						Matcher matcher = parser.pattern.matcher(context.getText().toString());
						while (matcher.find()) {
							// The matched text is the key into smileyMap, so the pattern and the
							// map must describe the same codes.
							int resId = parser.smileyMap.get(matcher.group());
							builder.setSpan(new ImageSpan(FriendDetailsScrollActivity.this, resId), matcher.start(), matcher.end(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						context.setText(builder);
					}else{
						
						SmileyParser.init(FriendDetailsScrollActivity.this);
						SmileyParser parser = SmileyParser.getInstance();
						context.setText(parser.addSmileySpans(bean.content));
					}
					
					
					// The layout depends on the picture count. One picture uses pic_1, two to four
					// fill the first slots of the four-slot pic_2, and five or more go into pic_3
					// rows of three. Tapping a picture opens the viewer with the whole URL list
					// and that picture's URL.
					if (bean.pic_path_more != null && bean.pic_path_more.size() > 0) {

						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

						if (bean.pic_path_more.size() == 1) {

							View ts_view = inflater.inflate(R.layout.pic_1, null);
							ImageView img = (ImageView) ts_view.findViewById(R.id.pic);
							ImageViewAware iva1 = new ImageViewAware(img);
							EvradorApplication.imageLoader.displayImage(bean.pic_path_more.get(0).toString(),
									iva1, Constant.img_r_options);
							ts_view.setOnClickListener(new PhotoViewListener((ArrayList) bean.pic_path_more, bean.pic_path_more.get(0).toString()));
							userpic_lay.addView(ts_view);
							
						} else {

							if (bean.pic_path_more.size() < 5) // 2*2
							{
								View ts_view = inflater.inflate(R.layout.pic_2, null);
								ImageView img1 = (ImageView) ts_view.findViewById(R.id.pic1);
								ImageView img2 = (ImageView) ts_view.findViewById(R.id.pic2);
								ImageView img3 = (ImageView) ts_view.findViewById(R.id.pic3);
								ImageView img4 = (ImageView) ts_view.findViewById(R.id.pic4);

								ArrayList<String> imglist = new ArrayList<String>();

								for (int i = 0; i < bean.pic_path_more.size(); i++) {

									imglist.add(bean.pic_path_more.get(i).toString());
									if (i == 0) {

										ImageViewAware iva1 = new ImageViewAware(img1);
										EvradorApplication.imageLoader.displayImage(
												bean.pic_path_more.get(i).toString(), iva1,
												Constant.img_r_options);
										img1.setVisibility(View.VISIBLE);
										img1.setOnClickListener(new PhotoViewListener((ArrayList) bean.pic_path_more, bean.pic_path_more.get(0).toString()));
									} else if (i == 1) {

										ImageViewAware iva1 = new ImageViewAware(img2);
										EvradorApplication.imageLoader.displayImage(
												bean.pic_path_more.get(i).toString(), iva1,
												Constant.img_r_options);
										img2.setVisibility(View.VISIBLE);
										img2.setOnClickListener(new PhotoViewListener((ArrayList) bean.pic_path_more, bean.pic_path_more.get(1).toString()));
									} else if (i == 2) {

										ImageViewAware iva1 = new ImageViewAware(img3);
										EvradorApplication.imageLoader.displayImage(
												bean.pic_path_more.get(i).toString(), iva1,
												Constant.img_r_options);
										img3.setVisibility(View.VISIBLE);
										img3.setOnClickListener(new PhotoViewListener((ArrayList) bean.pic_path_more, bean.pic_path_more.get(2).toString()));
									} else if (i == 3) {

										ImageViewAware iva1 = new ImageViewAware(img4);
										EvradorApplication.imageLoader.displayImage(
												bean.pic_path_more.get(i).toString(), iva1,
												Constant.img_r_options);
										img4.setVisibility(View.VISIBLE);
										img4.setOnClickListener(new PhotoViewListener((ArrayList) bean.pic_path_more, bean.pic_path_more.get(3).toString()));
									}
								}

								userpic_lay.addView(ts_view);

							} else {

								View ts_view = null;
								ImageView img1 = null, img2 = null, img3 = null;

								ArrayList<String> imglist = new ArrayList<String>();
								for (int i = 0; i < bean.pic_path_more.size(); i++) {

									imglist.add(bean.pic_path_more.get(i).toString());
									// A new row is inflated and added whenever i is a multiple of
									// 3, and the next two indexes fill its second and third slots.
									// For example, seven pictures give rows at i = 0, 3 and 6, and
									// the last row holds one picture.
									if (i % 3 == 0) {

										ts_view = inflater.inflate(R.layout.pic_3, null);
										img1 = (ImageView) ts_view.findViewById(R.id.pic);
										img2 = (ImageView) ts_view.findViewById(R.id.pic_other);
										img3 = (ImageView) ts_view.findViewById(R.id.pic_other2);

										ImageViewAware iva1 = new ImageViewAware(img1);
										EvradorApplication.imageLoader.displayImage(
												bean.pic_path_more.get(i).toString(), iva1,
												Constant.img_r_options);
										img1.setVisibility(View.VISIBLE);
										img1.setOnClickListener(new PhotoViewListener((ArrayList) bean.pic_path_more, bean.pic_path_more.get(i).toString()));
									} else if (i % 3 == 1) {
										ImageViewAware iva1 = new ImageViewAware(img2);
										EvradorApplication.imageLoader.displayImage(
												bean.pic_path_more.get(i).toString(), iva1,
												Constant.img_r_options);
										img2.setVisibility(View.VISIBLE);
										img2.setOnClickListener(new PhotoViewListener((ArrayList) bean.pic_path_more, bean.pic_path_more.get(i).toString()));
									} else if (i % 3 == 2) {
										ImageViewAware iva1 = new ImageViewAware(img3);
										EvradorApplication.imageLoader.displayImage(
												bean.pic_path_more.get(i).toString(), iva1,
												Constant.img_r_options);
										img3.setVisibility(View.VISIBLE);
										img3.setOnClickListener(new PhotoViewListener((ArrayList) bean.pic_path_more, bean.pic_path_more.get(i).toString()));
									}
									if (i % 3 == 0 && ts_view != null) {

										userpic_lay.addView(ts_view);
									}
								}
							}

						}
						userpic_lay.setVisibility(View.VISIBLE);

					} else {

						userpic_lay.setVisibility(View.GONE);
					}
				} else {

					CustomToast.showMessage(FriendDetailsScrollActivity.this, bean.msg + "", 3000);

				}
			}
		}

		@Override
		public void ErrorData(String result) {

			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(FriendDetailsScrollActivity.this, R.string.result_error, 3000);
		}

		@Override
		public void OperatingData(String result) {

			super.OperatingData(result);
		}
	}

	/**
	 * On a tap, passes the chosen URL as "url" and the whole list as "urllist" to
	 * ImageVisibilityDialog.
	 */
	private class PhotoViewListener implements OnClickListener {

		private ArrayList<String> userList;
		private String picurl;
		
		public PhotoViewListener(ArrayList<String> list,String url){
			
			userList = list;
			picurl = url;
		}
		
		@Override
		public void onClick(View v) {

			Intent intent = new Intent(FriendDetailsScrollActivity.this, ImageVisibilityDialog.class);
			intent.putExtra("url", picurl);
			intent.putStringArrayListExtra("urllist", userList);
			startActivity(intent);
		}

	}

	/**
	 * Opens ImageDialog with the detail's single pic_path, so it needs the detail response to have
	 * loaded first.
	 */
	private class LookImage implements OnClickListener {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(FriendDetailsScrollActivity.this, ImageDialog.class);
			intent.putExtra("url", bean.pic_path);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key clears the static handle before the swipe-out finish; every key returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fdsa = null;
			scrollToFinishActivity();
		}
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// The header sits at position 0, so the last data row is at position getCount(), not
		// getCount() - 1. With 20 replies the last row is position 20, and lastIndex is 20.
		int itemsLastIndex = fdAdapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1;

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {

			// 如果拉到最后，开始载入下一页数据
			if (isloading) {

				isloading = false;
				currentPage++;
				getMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		this.visibleItemCount = visibleItemCount;
		// For example, a first visible position of 15 with 6 rows on screen gives 20.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	private void getMore() {

		TNTHttpRequest request = new TNTHttpRequest("http://api.example/v1/Gang/getMsgList", getListData(),
				new MoreCallBackListener(), FriendDetailsScrollActivity.this, 0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * Appends a further page to the list the adapter already holds and notifies the adapter; page
	 * and totalPage come from the response. If parsing fails, currentPage is stepped back and
	 * isloading set again, so the next bottom scroll retries the same page.
	 */
	private class MoreCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {

			super.Back(result);

			FriendListBean bean = (FriendListBean) JsonHelper.parseObject(result, FriendListBean.class);
			if (bean != null) {

				if (bean.stat != null && bean.stat.equals("0")) {

					currentPage = bean.page == null ? 1 : Integer.valueOf(bean.page);
					// totalPage is the ceiling of count / onepage. With 45 replies at 20 per page,
					// 45 % 20 = 5, so the result is 45 / 20 + 1 = 3; 40 replies give exactly 2. A
					// non-numeric count or onepage throws NumberFormatException.
					totalPage = Integer.valueOf(bean.count) % Integer.valueOf(bean.onepage) == 0 ? Integer
							.valueOf(bean.count) / Integer.valueOf(bean.onepage) : Integer.valueOf(bean.count)
							/ Integer.valueOf(bean.onepage) + 1;
					if (bean.list != null) {

						for (FriendMsg pr : bean.list) {

							FriendMsgList.add(pr);
						}
					}
					
					
				}
				if (FriendMsgList != null) {

					refresh();
					if (currentPage >= totalPage) {

						isloading = false;
					} else {

						isloading = true;
					}
				} else {

					CustomToast.showMessage(FriendDetailsScrollActivity.this, bean.msg, 3000);
				}
			} else {
				currentPage--;
				isloading = true;
			}

		}

		@Override
		public void ErrorData(String result) {

			super.ErrorData(result);
			// Undoes the currentPage++ from onScrollStateChanged and sets isloading again, so the
			// same page is requested on the next bottom scroll.
			currentPage--;
			isloading = true;
			CustomToast.showMessage(FriendDetailsScrollActivity.this, R.string.result_error, 3000);
		}
	}

	/**
	 * Replaces the whole list with the page from the response and builds a fresh adapter. The
	 * scroll and item-click listeners are attached only here, so paging and mentions start working
	 * once this callback has run.
	 */
	private class ListCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {

			LoadDialog.dissmis(dialog);
			super.Back(result);
			flistbean = (FriendListBean) JsonHelper.parseObject(result, FriendListBean.class);
			if (flistbean != null) {

				if (flistbean.stat != null && flistbean.stat.equals("0")) {

					currentPage = flistbean.page == null ? 1 : Integer.valueOf(flistbean.page);
					totalPage = Integer.valueOf(flistbean.count) % Integer.valueOf(flistbean.onepage) == 0 ? Integer
							.valueOf(flistbean.count) / Integer.valueOf(flistbean.onepage) : Integer
							.valueOf(flistbean.count) / Integer.valueOf(flistbean.onepage) + 1;

					// For example, page 1 of 3 turns paging on, while page 3 of 3 turns it off.
					if (currentPage < totalPage) {

						isloading = true;
					} else {

						isloading = false;
					}

					if (flistbean.list != null && flistbean.list.size() > 0) {

						FriendMsgList = new ArrayList<FriendMsg>();
						// The response's own list object becomes FriendMsgList, so later pages are
						// appended to it.
						FriendMsgList = flistbean.list;

						// The first successful load records the starting count for onDestroy.
						if (isfrist) {
							
							initNum = flistbean.count;
							isfrist = !isfrist;
						}
						setNum();
						
						fdAdapter = new FriendDetailsAdapter(FriendDetailsScrollActivity.this, FriendMsgList,true);
						datalist.setAdapter(fdAdapter);
						datalist.setOnScrollListener(FriendDetailsScrollActivity.this);
						datalist.setOnItemClickListener(FriendDetailsScrollActivity.this);
					} else {
						
						FriendMsgList = new ArrayList<FriendMsg>();
						if(isfrist){
							
							initNum = "0";
							isfrist = !isfrist? true : false;
						}
						setNum();
						
						fdAdapter = new FriendDetailsAdapter(FriendDetailsScrollActivity.this, FriendMsgList,true);
						datalist.setAdapter(fdAdapter);
						datalist.setOnScrollListener(FriendDetailsScrollActivity.this);
						datalist.setOnItemClickListener(FriendDetailsScrollActivity.this);
					}
				} else {

					CustomToast.showMessage(FriendDetailsScrollActivity.this, flistbean.msg + "", 3000);
				}
			}

		}

		@Override
		public void ErrorData(String result) {

			LoadDialog.dissmis(dialog);
			super.ErrorData(result);

			CustomToast.showMessage(FriendDetailsScrollActivity.this, R.string.result_error, 3000);
		}

		@Override
		public void OperatingData(String result) {

			super.OperatingData(result);
		}
	}

	/**
	 * Redraws the rows after getMore has appended to the list the adapter holds.
	 */
	private void refresh() {

		fdAdapter.notifyDataSetChanged();
	}

	private class DeleteRepeatReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.evrador.client.android.delete.repeat.action")) {

				// A deleted reply lowers the shown count by one, floored at 0: "5" becomes "4",
				// and both "1" and "0" become "0". flistbean must already be loaded.
				int t = Integer.valueOf(flistbean.count);
				if (t - 1 > 0) {
					flistbean.count = String.valueOf(t - 1);
				} else {

					flistbean.count = "0";
				}

				setNum();

			} else if (intent.getAction().equals("com.evrador.client.android.push.details.auto.action")) {

				// Reloads only when the push's "msgid" matches this screen's message; currentPage
				// is not reset here.
				String id = intent.getStringExtra("msgid");
				if (msgid.equals(id)) {

					initList();
				}
			}
		}
	}

	private class ItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The grid position indexes both the icon array and default_smiley_name, so the two
			// arrays must be in the same order. The smiley image is inserted at the cursor.
			String[] smileyTexts = getResources().getStringArray(R.array.default_smiley_name);
			int cursor = edit_con.getSelectionStart(); // 获取光标所在位置
			edit_con.getText().insert(cursor, UtilTool.txtToImg(position, smileyTexts[position], FriendDetailsScrollActivity.this));
		}
	}

	/**
	 * Tapping a reply row puts "@" plus its nickname at the front of the input and remembers its
	 * user ID. Rows without a userid view and the user's own rows are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		TextView neck_name = (TextView) view.findViewById(R.id.neck_name);
		TextView userid = (TextView) view.findViewById(R.id.userid);
		if (userid == null || userid.getText().toString().equals(evradorApplication.getUser_id())) {

		} else {

			setEditCont("@" + neck_name.getText().toString());
			sendIds = userid.getText().toString();
		}

	}

	private void setEditCont(String potString) {

		String con = edit_con.getText().toString();
		if (con.contains(pointString) && !pointString.equals("")) {

			con = con.replace(pointString, potString);
			pointString = potString;
			edit_con.setText(con);
		} else {

			edit_con.setText(potString + con);
			pointString = potString;
		}

		edit_con.setSelection(edit_con.getText().toString().length());
	}

	/**
	 * Removes a mention as a whole once an edit breaks it. beforeTextChanged keeps the previous
	 * text. If the new text no longer contains pointString, the field is cleared when the old text
	 * was only the mention, or set to the text that followed the mention, and the mention state is
	 * reset. pointString is emptied before setText, so the nested callback that setText triggers
	 * finds no active mention and returns.
	 */
	private class TextChange implements TextWatcher {

		private String oldString;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			oldString = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			String allStr = s.toString();
			if (!pointString.equals("") && !allStr.contains(pointString)) {

				if (oldString.equals(pointString)) {

					sendIds = null;
					pointString = "";
					edit_con.setText("");
				} else {

					String[] temp = oldString.split(Pattern.quote(pointString));
					if (temp.length > 1) {

						sendIds = null;
						pointString = "";
						edit_con.setText(temp[1]);
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * Checks run in order: empty text after the mention is stripped, then a fast double tap, then
	 * login. A logged-in user's reply is sent only once the detail has loaded with a user_id; a
	 * user who is not logged in gets the login screen.
	 */
	@OnClick(R.id.send)
	void sendButtonListener() {

		if (getEditCont().equals("")) {

			CustomToast.showMessage(FriendDetailsScrollActivity.this, "亲，还没填写内容", 3000);
		} else if (PreventContinuousClick.isFastDoubleClick()) {

			Utils.quickClick(FriendDetailsScrollActivity.this);
		} else {

			if (Utils.isLogin(FriendDetailsScrollActivity.this)) {

				if (bean != null && bean.user_id != null) {

					dialog = LoadDialog.createProgressDialog(FriendDetailsScrollActivity.this,
							R.string.date_repeat, 2);
					TNTHttpRequest request = new TNTHttpRequest("http://api.example/v1/Gang/repeatMsg",
							sendData(), new SendCallBackListener(), FriendDetailsScrollActivity.this, 0);
					ThreadPoolUtils.execute(request);
				}
			} else {

				Intent intent = new Intent();
				intent.setClass(FriendDetailsScrollActivity.this, UserLoginActivity.class);
				startActivity(intent);
				new AminActivity(FriendDetailsScrollActivity.this).EnderOutNullActivity();
			}
		}
	}

	private List<BasicNameValuePair> sendData() {

		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("content", getEditCont()));
		Data.add(new BasicNameValuePair("msg_id", msgid));
		// user_ids is sent only when the mentioned replier is not the current user.
		if (sendIds != null && !sendIds.equals(evradorApplication.getUser_id())) {

			Data.add(new BasicNameValuePair("user_ids", sendIds));
		}

		Data.add(new BasicNameValuePair("lat", evradorApplication.getLatitude()));
		Data.add(new BasicNameValuePair("lng", evradorApplication.getLongitude()));
		return Data;
	}

	/**
	 * On success, a new loading dialog opens and the list reloads from page 1. isloading is
	 * cleared, so no page fetch runs until that load sets it again. The mention state and the
	 * input are then cleared.
	 */
	private class SendCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {

			LoadDialog.dissmis(dialog);
			super.Back(result);
			RepeatBean bean = (RepeatBean) JsonHelper.parseObject(result, RepeatBean.class);
			if (bean != null) {

				if (bean.stat.equals("0")) {

					dialog = LoadDialog.createProgressDialog(FriendDetailsScrollActivity.this,
							R.string.repeatdata_loading, 2);
					currentPage = 1;
					isloading = false;
					initList();
					sendIds = null;
					pointString = "";
					
					edit_con.setText("");
				} else {

					CustomToast.showMessage(FriendDetailsScrollActivity.this, bean.msg, 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {

			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(FriendDetailsScrollActivity.this, R.string.result_error, 3000);
		}
	}

	private String getEditCont() {

		String con = edit_con.getText().toString();
		if (con.contains(pointString) && !pointString.equals("")) {

			String[] temp = con.split(Pattern.quote(pointString));
			if (temp.length > 1) {
				
				con = temp[1];
			}else{
				
				con = "";
			}
		}
		return con;

	}

	/**
	 * Asks for confirmation first, and only the positive button calls delete().
	 */
	private void ShowDelDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确定要删除吗？");
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		builder.setPositiveButton("删除", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				delete();
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	private void delete() {

		TNTHttpRequest request = new TNTHttpRequest("http://api.example/v1/Gang/delMsg", DelData(),
				new DelCallBackListener(), FriendDetailsScrollActivity.this, 0);
		ThreadPoolUtils.execute(request);
	}

	private List<BasicNameValuePair> DelData() {

		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("msg_id", msgid));
		return Data;
	}

	/**
	 * Every response that reaches Back, whatever its content, broadcasts a list change and closes
	 * the screen.
	 */
	private class DelCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {

			super.Back(result);
			sendBroadcast(new Intent("com.evrador.client.android.repeat.list.change.action"));
			scrollToFinishActivity();
		}

		@Override
		public void ErrorData(String result) {

			super.ErrorData(result);
			CustomToast.showMessage(FriendDetailsScrollActivity.this, R.string.result_error, 3000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// If the reply count has changed since the first load, the new count is broadcast when the
		// screen is destroyed.
		if (initNum != null && flistbean != null && !initNum.equals(flistbean.count)) {

			Intent inte = new Intent("com.evrador.client.android.repeat.change.action");
			inte.putExtra("repeat_change_num", flistbean.count);
			sendBroadcast(inte);
		}

		// Unregisters the receiver added in onCreate. fdsa is cleared only if it still points at
		// this instance, so a newer screen's handle is kept.
		unregisterReceiver(drReciver);
		if (fdsa == this) {
			fdsa = null;
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the onPause call so the analytics agent can track the time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
