/*
 * Shows one agent's profile and a paged list of shop comments. onCreate reads agent_id from the
 * launching Intent, requests the profile and fills the header views in that callback, then
 * requests comment page 1. Comment responses travel through customHandler, which addShopComm
 * creates, into handleMessage; it appends one inflated row per entry. The count and page fields
 * are shared between that handler and the "more" click handler, which decides when to stop paging.
 * shop_id and true_name, captured from the profile reply, are forwarded by agentGetToAdvance.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.net.NewsRequestUtils;
import com.evrador.client.android.net.RequestRunnable;
import com.tnt.technology.view.imageview.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentGetActivity extends Activity {

	private static final String TAG = "AgentGetActivity";
	private String agent_id = null;
	/**
	 * Total comment count as sent by the server; stays null until the first comment response is
	 * parsed.
	 */
	private String count = null;
	/**
	 * One-based index of the last comment page requested; only agentGetReceiveCommMore increments
	 * it.
	 */
	private int page = 1;
	/**
	 * Page size sent to the server as a string and parsed back for the paging arithmetic.
	 */
	private String onepage = "1";
	private Handler customHandler = null;

	private String shop_id = null;
	private String true_name = null;

	private void initBase() {
		// Registers this instance under TAG with the application-wide activityManager.
		EvradorApplication.activityManager.putActivity(TAG, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_agent_get);

		// 初始化基本信息
		initBase();

		agent_id = getIntent().getStringExtra("agent_id");

		Map<String, String> params = new HashMap<String, String>();
		params.put("agent_id", agent_id);
		// Profile request; on success the server message is always toasted, but the views are
		// filled only when stat is "0".
		NewsRequestUtils.findGetAgent(params, (EvradorApplication) getApplication(),
				new RequestRunnable.RequestCallbackListener() {

					@Override
					public void onRequestSuccess(String url, String result) {
						try {
							JSONObject dataJson = new JSONObject(result);
							String stat = dataJson.getString("stat");
							String msg = dataJson.getString("msg");

							Toast.makeText(AgentGetActivity.this, msg, Toast.LENGTH_SHORT).show();

							if (stat.equals("0")) {

								// Stored for agentGetToAdvance; it stays null if the profile has
								// not arrived or failed.
								shop_id = dataJson.getString("shop_id");

								true_name = dataJson.getString("true_name");
								String agent_user_pic = dataJson.getString("agent_user_pic");
								// The VIP badge shows only for the exact string "true"; any other
								// value hides it.
								String is_vip = dataJson.getString("is_vip");
								String shop_order_count = dataJson.getString("shop_order_count");
								String deal_percent = dataJson.getString("deal_percent");
								String vote_num = dataJson.getString("vote_num");
								String reply_percent = dataJson.getString("reply_percent");
								String motto = dataJson.getString("motto");
								String shop_name = dataJson.getString("shop_name");

								TextView agentGetTrueName_view = (TextView) findViewById(R.id.agentGetTrueName);
								agentGetTrueName_view.setText(true_name);

								CircleImageView agentGetAgentUserPic_view = (CircleImageView) findViewById(R.id.agentGetAgentUserPic);
								EvradorApplication.imageLoader.displayImage(agent_user_pic, agentGetAgentUserPic_view);

								ImageView agentGetIsVip_view = (ImageView) findViewById(R.id.agentGetIsVip);
								if (is_vip.equals("true")) {
									agentGetIsVip_view.setVisibility(View.VISIBLE);
								} else {
									agentGetIsVip_view.setVisibility(View.GONE);
								}

								TextView agentGetShopOrderCount_view = (TextView) findViewById(R.id.agentGetShopOrderCount);
								agentGetShopOrderCount_view.setText(shop_order_count);

								TextView agentGetVoteNum_view = (TextView) findViewById(R.id.agentGetVoteNum);
								agentGetVoteNum_view.setText(vote_num);

								TextView agentGetDealPercent_view = (TextView) findViewById(R.id.agentGetDealPercent);
								agentGetDealPercent_view.setText(deal_percent);

								TextView agentGetReplyPercent_view = (TextView) findViewById(R.id.agentGetReplyPercent);
								agentGetReplyPercent_view.setText(reply_percent);

								TextView agentGetMotto_view = (TextView) findViewById(R.id.agentGetMotto);
								agentGetMotto_view.setText(motto);

								TextView agentShopName_view = (TextView) findViewById(R.id.agentGetShopName);
								agentShopName_view.setText(shop_name);

							}
						} catch (JSONException e) {
							// Any missing key makes getString throw, which leaves the remaining
							// profile views unchanged.
							e.printStackTrace();
						}
					}
				});

		// 获取用户评论列表
		params.put("shop_id", agent_id);
		params.put("page", String.valueOf(page));
		params.put("onepage", onepage);
		getShopComm(params);

		// 添加用户评论
		addShopComm();

	}

	/**
	 * Click handler that requests the next comment page and hides the "more" view once this page
	 * reaches the total.
	 */
	public void agentGetReceiveCommMore(View view) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("shop_id", agent_id);

		// No comment response yet, so there is no total to page against.
		if (count == null) {
			return;
		}
		page++;
		int countnum = Integer.parseInt(count);
		int onepagenum = Integer.parseInt(onepage);
		// Example with count 3 and onepage 1: the first click makes page 2 (2 < 3, keep going);
		// the second makes page 3 (3 >= 3), which hides the view and toasts, yet page 3 is still
		// requested below. A non-numeric count throws NumberFormatException.
		if (page * onepagenum >= countnum) {
			TextView agentGetCommMore_view = (TextView) view.findViewById(R.id.agentGetCommMore);
			agentGetCommMore_view.setVisibility(View.GONE);
			Toast.makeText(this.getBaseContext(), "用户评论加载完毕", Toast.LENGTH_SHORT).show();
		}

		params.put("page", String.valueOf(page));
		params.put("onepage", onepage);
		getShopComm(params);
	}

	/**
	 * Fetches one comment page with the given parameters and forwards the raw JSON string to
	 * customHandler for parsing and display.
	 */
	public void getShopComm(Map params) {

		NewsRequestUtils.listShopComm(params, (EvradorApplication) getApplication(),
				new RequestRunnable.RequestCallbackListener() {

					@Override
					public void onRequestSuccess(String url, String result) {
						Message message = new Message();
						message.obj = result;
						customHandler.sendMessage(message);
					}
				});

	}

	/**
	 * Builds the handler that turns a comment-page response into rows.
	 */
	public void addShopComm() {

		customHandler = new Handler() {

			@Override
			public void handleMessage(Message message) {
				String getShopCommJsonString = (String) message.obj;
				try {
					JSONObject dataJson = new JSONObject(getShopCommJsonString);
					// These keys are read with getString, so a response missing any of them aborts
					// the whole page before any view changes.
					String shop_id_str = dataJson.getString("shop_id");
					count = dataJson.getString("count");
					String page_str = dataJson.getString("page");
					String onepage_str = dataJson.getString("onepage");
					String stat = dataJson.getString("stat");
					String msg = dataJson.getString("msg");

					TextView agentGetCommMore_view = (TextView) AgentGetActivity.this.findViewById(R.id.agentGetCommMore);
					TextView agentGetCommMoreNoData_view = (TextView) AgentGetActivity.this.findViewById(R.id.agentGetCommMoreNoData);
					int intCount = Integer.parseInt(count);
					// A total of 0 shows the no-data label; a total of 1 fits in the first page,
					// so the "more" view is hidden in both cases.
					if (intCount == 0) {
						agentGetCommMoreNoData_view.setVisibility(View.VISIBLE);
						agentGetCommMore_view.setVisibility(View.GONE);
					} else if (intCount == 1){
						agentGetCommMore_view.setVisibility(View.GONE);
					}

					LayoutInflater inflater = (LayoutInflater) AgentGetActivity.this
							.getLayoutInflater();
					// Rows are appended, never cleared, so each loaded page adds below the ones
					// before it.
					LinearLayout linearLayout = (LinearLayout) findViewById(R.id.agentGetlistComm);

					JSONArray jsonArray = dataJson.getJSONArray("list");
					// A missing key in one entry throws out of the loop; rows added before it stay
					// on screen.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String avatar = jsonObject.getString("avatar");
						String user_name = jsonObject.getString("user_name");
						String addtime = jsonObject.getString("addtime");
						String content = jsonObject.getString("content");
						String replytime = jsonObject.getString("replytime");
						String reply = jsonObject.getString("reply");

						View view = inflater.inflate(R.layout.activity_agent_get_shopcomm, null);

						CircleImageView agentGetShopCommAvatar_view = (CircleImageView) view.findViewById(R.id.agentGetShopCommAvatar);
						EvradorApplication.imageLoader.displayImage(avatar, agentGetShopCommAvatar_view);

						TextView agentGetShopCommUserName_view = (TextView) view.findViewById(R.id.agentGetShopCommUserName);
						agentGetShopCommUserName_view.setText(user_name);
						TextView agentGetShopCommAddTime_view = (TextView) view.findViewById(R.id.agentGetShopCommAddTime);

						// addtime is in seconds; for example 1500000000 becomes 1500000000000 ms
						// before formatting.
						agentGetShopCommAddTime_view.setText(getdate(Long.parseLong(addtime) * 1000));

						TextView agentGetShopCommContent_view = (TextView) view.findViewById(R.id.agentGetShopCommContent);
						agentGetShopCommContent_view.setText(content);

						// With no reply text, the reply, reply time, owner label and both spacer
						// views are all hidden.
						if (reply == null || reply.trim().equals("") || reply.trim().length() <= 0) {
							TextView agentGetShopCommReply_view = (TextView) view.findViewById(R.id.agentGetShopCommReply);
							TextView agentGetShopCommReplytime_view = (TextView) view.findViewById(R.id.agentGetShopCommReplytime);
							TextView agentGetShopCommBoss_view = (TextView) view.findViewById(R.id.agentGetShopCommBoss);
							TextView emptyBlack1_view = (TextView) view.findViewById(R.id.emptyBlack1);
							TextView emptyBlack2_view = (TextView) view.findViewById(R.id.emptyBlack2);

							agentGetShopCommReply_view.setVisibility(View.GONE);
							agentGetShopCommReplytime_view.setVisibility(View.GONE);
							agentGetShopCommBoss_view.setVisibility(View.GONE);
							emptyBlack1_view.setVisibility(View.GONE);
							emptyBlack2_view.setVisibility(View.GONE);
						} else {
							TextView agentGetShopCommReply_view = (TextView) view.findViewById(R.id.agentGetShopCommReply);
							agentGetShopCommReply_view.setText(reply);

							// A reply with an empty reply time keeps the layout's default text in
							// that view.
							if (replytime != null && !replytime.trim().equals("")
									&& replytime.trim().length() > 0) {
								TextView agentGetShopCommReplytime_view = (TextView) view.findViewById(R.id.agentGetShopCommReplytime);
								agentGetShopCommReplytime_view.setText(getdate(Long.parseLong(replytime) * 1000));
							}
						}

						linearLayout.addView(view);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}

	/**
	 * Formats epoch milliseconds with the default time zone; zero or negative input falls back to
	 * the current time.
	 */
	public String getdate(long ms) {
		Date d = null;
		if (ms > 0) {
			d = new Date(ms);
		} else {
			d = new Date();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(d);
	}

	public void agentGetBack(View view) {
		finish();
	}

	/**
	 * Opens ShopListAdvanceActivity, passing the agent's true_name as the shop_name extra; both
	 * extras are null before a successful profile load.
	 */
	public void agentGetToAdvance(View view) {
		Intent intent = new Intent();
		intent.putExtra("shop_id", shop_id);
		intent.putExtra("shop_name", true_name);
		intent.setClass(AgentGetActivity.this, ShopListAdvanceActivity.class);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards lifecycle changes to the Umeng analytics agent, which expects onResume and
		// onPause in pairs.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
