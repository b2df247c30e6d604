/*
 * Binds a list of FriendMsg posts into rows and handles commenting on posts and deleting them.
 * Each row shows the author, time and place, an optional recommend line, content with emoji
 * images, and a nested list of comments. A row is built once per position and cached in lmap;
 * later getView calls return the cached view, so any data change must clear lmap before
 * notifyDataSetChanged, as both network callbacks do. Commenting runs from creatBottomView through
 * the text watcher and send to SendCallBackListener, and deleting runs from showDelDialog through
 * delete to DelCallBackListener. The fields sendIds, pointString and edit_con carry the reply
 * target between these steps.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.FriendMsg;
import com.evrador.client.android.bean.RepeatBean;
import com.evrador.client.android.bean.RobCommentBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.ui.FriendPersonalDataActivity;
import com.evrador.client.android.ui.UserLoginActivity;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.SmileyParser;
import com.evrador.client.android.util.Smileys;
import com.evrador.client.android.util.UtilTool;
import com.evrador.client.android.util.Utils;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tandong.bottomview.view.BottomView;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.BottomDialog;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class RobFoodListAdapter extends BaseAdapter {
	/**
	 * Row views bound by ButterKnife from robfood_list_item; the holder is stored as the row's tag
	 * so a cached row can hand it back.
	 */
	public static class ViewHolder {
		@InjectView(R.id.head_img)
		CircleImageView head_img;
		@InjectView(R.id.tel_num)
		TextView tel_num;
		@InjectView(R.id.tel_recommend)
		TextView tel_recommend;
		@InjectView(R.id.comment_list)
		LinearLayout comment_list;
		@InjectView(R.id.del_imgs)
		ImageView del_imgs;
		@InjectView(R.id.comment_lay)
		LinearLayout comment_lay;
		@InjectView(R.id.address)
		TextView address;
		@InjectView(R.id.comment_img)
		ImageView comment_img;
		@InjectView(R.id.tel_content)
		TextView tel_content;
		@InjectView(R.id.item_right)
		LinearLayout item_right;
		@InjectView(R.id.userid)
		TextView userid;
		@InjectView(R.id.reply_num)
		TextView reply_num;

		/**
		 * Injection must run before any field is read, otherwise every view field stays null.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	private Activity context;
	private List<FriendMsg> list;
	/**
	 * Built row views keyed by list position; a cached view is returned for its position whatever
	 * convertView is, so entries are valid only while the list order and content are unchanged.
	 */
	public HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	/**
	 * The comment sheet opened most recently; each creatBottomView call replaces it, and a
	 * successful send dismisses it.
	 */
	private BottomView bottomDialog;
	private Button send;
	/**
	 * User id of the comment author being replied to, sent as user_ids; null means a plain comment
	 * on the post.
	 */
	private String sendIds;
	private String pointString = "";
	private EditText edit_con;
	private ImageView bg;
	private GridView gv_emotion;
	/**
	 * Progress dialog shown while a delete or send request runs; the callbacks dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Ids saved by delete for the callback; each request fills exactly one of the two, which
	 * decides whether a whole post or a single comment is removed.
	 */
	private String lmdeltetid;
	private String hfdeleteid;
	/**
	 * Post id of the pending comment request; the callback appends the new comment to the post
	 * with this id.
	 */
	private String Sendlmid;
	private String selectedMsgId;

	public RobFoodListAdapter(List<FriendMsg> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * A null list counts as empty.
	 */
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds the row only the first time a position is shown; later calls reuse the cached view
	 * and only reload the avatar.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		// The bean is read before the cache check because the avatar code after the branch needs
		// it on both paths.
		FriendMsg bean = list.get(position);
		String recommend = "【求推荐】 ";
		if (lmap.get(position) == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.robfood_list_item, null);
			holder = new ViewHolder(view);

			holder.tel_num.setText(bean.nick_name);

			// 回复数量
			if (bean.repeat_nums == null || bean.repeat_nums.equals("")) {
				// An empty or missing reply count is shown as "0".
				holder.reply_num.setText("0");
			} else {
				holder.reply_num.setText(bean.repeat_nums);
			}
			
			// Send time and position are joined with two spaces.
			holder.address.setText(bean.send_time + "  " + bean.position);
			// These spans are created once per build and reused for the recommend line, the
			// content and every comment row built in this call.
			ForegroundColorSpan spRed = new ForegroundColorSpan(Color.RED);
			Color color = new Color();
			ForegroundColorSpan spOr = new ForegroundColorSpan(
					color.rgb(253, 140, 2));
			color = new Color();
			ForegroundColorSpan sp = new ForegroundColorSpan(color.rgb(75, 85,
					112));
			color = new Color();
			BackgroundColorSpan backYallow = new BackgroundColorSpan(
					color.rgb(239, 239, 239));

			// 是否推荐
			if (bean.is_recommend != null && bean.is_recommend.equals("1")) {
				// The text is the prefix, then order_time, a space, order_nums and the person
				// suffix; only posts whose is_recommend is "1" get this line.
				holder.tel_recommend.setText(recommend
						+ bean.order_time
						+ " "
						+ bean.order_nums
						+ "人");
				String commentcon = holder.tel_recommend.getText().toString();
				SpannableStringBuilder builder = new SpannableStringBuilder(
						commentcon);
				// Red covers the prefix characters [0, 6), because the prefix is 5 symbols plus a
				// space; the grey background covers everything after it.
				builder.setSpan(spRed, 0, recommend.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(backYallow, recommend.length(),
						holder.tel_recommend.getText().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tel_recommend.setText(builder);
				holder.tel_recommend.setVisibility(View.VISIBLE);
			}
			// recv_name is appended after the content, so a red span starting at content.length
			// colours only the name; for content "hi" and name "@Tom" the text is "hi@Tom" and red
			// covers [2, 6).
			holder.tel_content.setText(bean.content + (bean.recv_name != null ? bean.recv_name : ""));
			String content = holder.tel_content.getText().toString();
			SpannableStringBuilder builder = new SpannableStringBuilder(content);
			if (bean.recv_name != null && !bean.recv_name.equals("")) {
				builder.setSpan(spRed, bean.content.length(),
						holder.tel_content.getText().toString().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// 情绪解析
			SmileyParser.init(context);
			// The parser is initialised with the context before its shared instance is fetched.
			SmileyParser parser = SmileyParser.getInstance();
			Matcher matcher = parser.pattern.matcher(holder.tel_content
					.getText().toString());
			// Each match of a smiley key in the full text, the appended name included, is replaced
			// by an ImageSpan of the resource mapped to that key.
			while (matcher.find()) {
				String key = matcher.group();
				int resId = parser.smileyMap.get(key);
				builder.setSpan(new ImageSpan(context, resId), matcher.start(),
						matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			holder.tel_content.setText(builder);

			holder.userid.setText(bean.user_id);

			// Only the current user's own posts show the delete icon, and its listener deletes the
			// whole post with no comment id.
			if (bean.user_id.equals(EvradorApplication.mkp.user_id)) {
				holder.del_imgs.setVisibility(View.VISIBLE);
				holder.del_imgs.setOnClickListener(new deleteRobFoodMsg(
						bean.msg_id, null));
			} else {
				holder.del_imgs.setVisibility(View.GONE);
			}
			
			// Tapping the avatar opens that author's profile.
			holder.head_img.setOnClickListener(new HeadImgListener(bean.user_id));

			// The comment icon opens the comment sheet for this post.
			holder.comment_img
					.setOnClickListener(new CommentButtonListener(bean.msg_id));

			// Comment rows are inflated and appended only when the row is first built; cached rows
			// are never rebuilt, so comments are not added twice.
			if (bean.rev_list != null && bean.rev_list.size() > 0) {
				holder.comment_lay.setVisibility(View.VISIBLE);
				for (int j = 0; j < bean.rev_list.size(); j++) {
					RobCommentBean rcb = bean.rev_list.get(j);
					View ts_view = inflater.inflate(
							R.layout.rob_food_comment_item, null);
					LinearLayout rep_comment_lay = (LinearLayout) ts_view
							.findViewById(R.id.rep_comment_lay);
					TextView name = (TextView) ts_view.findViewById(R.id.name);
					TextView con = (TextView) ts_view.findViewById(R.id.con);
					TextView userid = (TextView) ts_view
							.findViewById(R.id.userid);
					name.setText(rcb.nick_name);
					con.setText(rcb.content + (rcb.recv_name != null ? rcb.recv_name : ""));
					String concon = con.getText().toString();
					SpannableStringBuilder buildercon = new SpannableStringBuilder(
							concon);
					if (rcb.recv_name != null && !rcb.recv_name.equals("")) {
						buildercon.setSpan(spRed, rcb.content.length(),
								con.getText().toString()
										.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// Colours the last full-width parenthesised segment, closing bracket included,
					// when the opening bracket is past index 0 and the closing one follows it; for
					// "nice（2）" the span is [4, 7).
					if(rcb.content.lastIndexOf("（") > 0
							&& rcb.content.lastIndexOf("）") > rcb.content.lastIndexOf("（")){
						buildercon.setSpan(spOr, rcb.content.lastIndexOf("（"), rcb.content.lastIndexOf("）") + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// 情绪解析
					Matcher matchercon = parser.pattern.matcher(con.getText()
							.toString());
					while (matchercon.find()) {
						String key = matchercon.group();
						int resId = parser.smileyMap.get(key);
						buildercon.setSpan(new ImageSpan(context, resId),
								matchercon.start(), matchercon.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					con.setText(buildercon);
					// Tapping your own comment offers to delete it; tapping anyone else's opens a
					// reply to them on the parent post.
					if (rcb.user_id.equals(EvradorApplication.mkp.user_id)) {
						rep_comment_lay.setOnClickListener(new deleteRobFoodMsg(
								null, rcb.msg_id));
					} else {
						rep_comment_lay
								.setOnClickListener(new PointListener(
										rcb.user_id, rcb.nick_name, bean.msg_id));
					}

					userid.setText(rcb.user_id);
					holder.comment_list.addView(ts_view);
				}
			} else {
				holder.comment_lay.setVisibility(View.GONE);
			}
			// The view is cached and tagged with its holder so the else branch can restore both.
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			view = lmap.get(position);
			holder = (ViewHolder) view.getTag();
		}
		// The avatar is loaded on every call, for fresh and cached rows alike.
		String headImgUrl = bean.avatar;
		ImageViewAware imageViewAware = new ImageViewAware(holder.head_img);
		EvradorApplication.imageLoader.displayImage(headImgUrl, imageViewAware,
				Constant.head_options);
		return view;
	}

	/**
	 * Opens the profile screen for the user, passing the id as friend_user_id, then runs the
	 * screen transition.
	 */
	private class HeadImgListener implements OnClickListener {
		private String userid;

		private HeadImgListener(String userid) {
			this.userid = userid;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,
					FriendPersonalDataActivity.class);
			intent.putExtra("friend_user_id", userid);
			context.startActivity(intent);
			new AminActivity(context).EnderOutNullActivity();
		}

	}

	/**
	 * Opens the comment sheet for the post id it was created with.
	 */
	private class CommentButtonListener implements OnClickListener {
		private String Selectlmid;

		public CommentButtonListener(String selectlmid) {
			Selectlmid = selectlmid;
		}

		@Override
		public void onClick(View v) {
			creatBottomView(Selectlmid);
		}

	}

	/**
	 * Each call shows a new bottom sheet and rebinds send, bg, edit_con and gv_emotion to that
	 * sheet's views, so the other methods always work on the latest sheet.
	 */
	public void creatBottomView(String selectlmid) {
		bottomDialog = BottomDialog.show(context,
				R.layout.bottom_rob_comment_view, true);
		send = (Button) bottomDialog.getView().findViewById(R.id.send);
		send.setOnClickListener(new SendListener(selectlmid));
		bg = (ImageView) bottomDialog.getView().findViewById(R.id.bg);
		bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// 0 is View.VISIBLE, so a click toggles the emoji grid, and the keyboard is hidden
				// whenever the grid is shown.
				if (gv_emotion.getVisibility() == 0) {
					gv_emotion.setVisibility(View.GONE);
				} else {
					gv_emotion.setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							edit_con.getWindowToken(), 0);
				}
			}

		});
		// 截取输入的内容
		edit_con = (EditText) bottomDialog.getView().findViewById(R.id.edit_con);
		// gv_emotion must be assigned before initgridview runs below, because that method sets the
		// grid's adapter.
		gv_emotion = (GridView) bottomDialog.getView().findViewById(
				R.id.gv_emotion);

		edit_con.addTextChangedListener(new TextChange());

		initgridview();
	}

	private class PointListener implements OnClickListener {
		private String nick_name;
		private String userid;
		private String Selectlmid;

		public PointListener(String userid, String name, String Selectlmid) {
			this.nick_name = name;
			this.userid = userid;
			this.Selectlmid = Selectlmid;
		}

		@Override
		public void onClick(View v) {
			// The sheet must exist first, because the following lines write into the new edit_con;
			// pointString is reset before the text is changed so the watcher ignores those edits.
			creatBottomView(Selectlmid);
			sendIds = null;
			pointString = "";
			edit_con.setText("");
			setEditCont("@" + nick_name);
			// sendIds is set last, after all text edits, so nothing reset during those edits can
			// clear it.
			sendIds = userid;
		}

	}

	/**
	 * Sends a comment on the post id it was created with.
	 */
	private class SendListener implements OnClickListener {
		private String Selectlmid;

		public SendListener(String selectlmid) {
			Selectlmid = selectlmid;
		}

		@Override
		public void onClick(View v) {
			send(Selectlmid);
		}
	}

	/**
	 * Adds one grid entry per icon in Smileys.sIconIds and binds only the image; the grid position
	 * equals the icon index, which ItemClickListener relies on.
	 */
	private void initgridview() {
		// 图标
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < Smileys.sIconIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", Smileys.sIconIds[i]);
			map.put("ItemText", "NO." + String.valueOf(i));
			lstImageItem.add(map);
		}
		// 生成适配器的ImageItem与动态数组的元素相对应
		SimpleAdapter saImageItems = new SimpleAdapter(context, lstImageItem,
				R.layout.item_gridview_emotion, new String[] { "ItemImage" },
				new int[] { R.id.blog_sendmsg_emotion });
		// The grid gets its adapter and click listener again each time a new sheet is created.
		gv_emotion.setAdapter(saImageItems);
		gv_emotion.setOnItemClickListener(new ItemClickListener());
	}

	// 点击情绪弹框
	private class ItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * The clicked position indexes default_smiley_name, so that array must list names in the
		 * same order as Smileys.sIconIds.
		 */
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			String[] cons = context.getResources().getStringArray(
					R.array.default_smiley_name);
			// The smiley is inserted at the cursor rather than appended.
			int cursor = edit_con.getSelectionStart();
			edit_con.getText().insert(cursor,
					UtilTool.txtToImg(arg2, cons[arg2], context));

		}

	}

	private class TextChange implements TextWatcher {
		private String oldString;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// The text before the edit is kept so the part after the prefix can be recovered.
			oldString = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String allStr = s.toString();
			// For example, with pointString "@Tom" and old text "@Tomhi", deleting the "m" gives
			// "@Tohi"; splitting the old text yields ["", "hi"], so the box becomes "hi" and
			// sendIds is cleared.
			if (!pointString.equals("") && !allStr.contains(pointString)) {
				// If the old text was only the prefix, the box is simply cleared.
				if (oldString.equals(pointString)) {
					sendIds = null;
					pointString = "";
					edit_con.setText("");
				} else {
					// Pattern.quote keeps characters in the nick from being read as regex syntax.
					String[] temp = oldString.split(Pattern.quote(pointString));
					if (temp.length > 0) {
						sendIds = null;
						pointString = "";
						edit_con.setText(temp.length > 1 ? temp[1] : "");
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * Carries either a post id or a comment id, the other being null, through to the confirmation
	 * dialog.
	 */
	private class deleteRobFoodMsg implements OnClickListener {
		private String lmmsgid;
		private String hfmsgid;

		public deleteRobFoodMsg(String lmmsgid, String hfmsgid) {
			this.lmmsgid = lmmsgid;
			this.hfmsgid = hfmsgid;
		}

		@Override
		public void onClick(View v) {
			showDelDialog(lmmsgid, hfmsgid);
		}
	}

	// 删除
	private void showDelDialog(final String lmid, final String hfid) {
		// Confirmation dialog; only the positive button shows a progress dialog and sends the
		// delete request.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				context);
		builder.setTitle("确定要删除吗？");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The progress dialog is created before the request starts so the callback always
				// has one to dismiss.
				dialog = LoadDialog.createProgressDialog(context,
						R.string.delete_load);
				delete(lmid, hfid);
				arg0.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 删除请求
	private void delete(String lmid, String hfid) {
		// Both ids are saved for DelCallBackListener, which uses them to decide what to remove
		// locally.
		lmdeltetid = lmid;
		hfdeleteid = hfid;
		String id;
		// When no post id is given, the comment id is sent as msg_id.
		if (lmid == null) {
			id = hfid;
		} else {
			id = lmid;
		}
		TNTHttpRequest request = new TNTHttpRequest(
				"https://api.foodapp.example/v1/Gang/delMsg", DelData(id),
				new DelCallBackListener(), context, 0);
		// The request runs on the thread pool; the result arrives in DelCallBackListener.
		ThreadPoolUtils.execute(request);
	}

	/**
	 * Builds the single msg_id field of the delete request.
	 */
	private List<BasicNameValuePair> DelData(String id) {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("msg_id", id));
		return Data;
	}

	/**
	 * On success, removes the deleted post or comment from the list and redraws it.
	 */
	private class DelCallBackListener extends TNTResult {
		@Override
		public void Back(String callbackdata) {
			super.Back(callbackdata);
			LoadDialog.dissmis(dialog);
			RepeatBean result = (RepeatBean) JsonHelper.parseObject(callbackdata,
					RepeatBean.class);
			// A parsed result whose stat is not "0" shows the server message and leaves the list
			// as it is.
			if (result != null && !"0".equals(result.stat)) {
				CustomToast.showMessage(context, result.msg, 3000);
				return;
			}
			List<FriendMsg> templist = new ArrayList<FriendMsg>();
			// Deleting a post drops it by msg_id; otherwise every post's comment list is rebuilt
			// without the deleted comment id.
			if (lmdeltetid != null) {
				for (FriendMsg bean : list) {
					if (!bean.msg_id.equals(lmdeltetid)) {
						templist.add(bean);
					}
				}
			} else {
				for (int i = 0; i < list.size(); i++) {
					FriendMsg fmsg = list.get(i);
					List<RobCommentBean> rclist = new ArrayList<RobCommentBean>();
					for (int j = 0; j < fmsg.rev_list.size(); j++) {
						RobCommentBean rcb = fmsg.rev_list.get(j);
						if (!rcb.msg_id.equals(hfdeleteid)) {
							rclist.add(rcb);
						}
					}
					fmsg.rev_list = rclist;
					templist.add(fmsg);
				}
			}
			// Refilled in place, so the adapter keeps sharing the list passed to the constructor.
			list.clear();
			list.addAll(templist);
			// The row cache must be emptied, otherwise getView would keep returning the old rows
			// for each position.
			lmap.clear();
			// edit_con is null until a sheet has been opened at least once.
			if (edit_con != null) {
				sendIds = null;
				pointString = "";
				edit_con.setText("");
			}
			notifyDataSetChanged();
		}

		@Override
		public void ErrorData(String callbackdata) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(callbackdata);
			CustomToast.showMessage(context, R.string.result_error, 3000);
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
		// 重新定位光标当前位置
		edit_con.setSelection(edit_con.getText().toString().length());
	}

	private String getEditCont() {
		String con = edit_con.getText().toString();
		if (con.contains(pointString) && !pointString.equals("")) {
			// Only the segment after the first occurrence of the prefix is kept, so any text
			// before the prefix is dropped.
			String[] temp = con.split(Pattern.quote(pointString));
			if (temp.length > 1) {
				con = temp[1];
			} else {
				con = "";
			}
		}
		return con;
	}

	// 评论
	private void send(String msgid) {
		// Checks run in order: empty text, a quick second click, then login; if any check fails,
		// nothing is sent.
		if (getEditCont().equals("")) {
			CustomToast.showMessage(context, "亲，还没填写内容", 3000);
			return;
		}
		if (PreventContinuousClick.isFastDoubleClick()) {
			Utils.quickClick(context);
			return;
		}
		// A user who is not logged in is sent to the login screen instead.
		if (Utils.isLogin(context)) {
			dialog = LoadDialog.createProgressDialog(context,
					R.string.date_repeat, 2);
			// The post id is saved so the callback knows which post gets the new comment.
			Sendlmid = msgid;
			TNTHttpRequest request = new TNTHttpRequest(
					"https://api.foodapp.example/v1/Gang/repeatMsg",
					sendData(msgid), new SendCallBackListener(), context, 0);
			ThreadPoolUtils.execute(request);
		} else {
			Intent intent = new Intent();
			intent.setClass(context, UserLoginActivity.class);
			context.startActivity(intent);
			new AminActivity(context).EnderOutNullActivity();
		}
	}

	/**
	 * content is the text without the prefix; user_ids is added only when replying; lat and lng
	 * come from the application's location holder.
	 */
	private List<BasicNameValuePair> sendData(String id) {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("content", getEditCont()));
		Data.add(new BasicNameValuePair("msg_id", id));
		if (sendIds != null) {
			Data.add(new BasicNameValuePair("user_ids", sendIds));
		}
		Data.add(new BasicNameValuePair("lat", EvradorApplication.mkp
				.getLatitude()));
		Data.add(new BasicNameValuePair("lng", EvradorApplication.mkp
				.getLongitude()));
		return Data;
	}

	/**
	 * On stat "0", adds the sent comment to the list locally instead of reloading the list.
	 */
	private class SendCallBackListener extends TNTResult {
		@Override
		public void Back(String callbackdata) {
			LoadDialog.dissmis(dialog);
			super.Back(callbackdata);
			RepeatBean bean = (RepeatBean) JsonHelper.parseObject(callbackdata,
					RepeatBean.class);
			if (bean != null) {
				if (bean.stat.equals("0")) {
					List<FriendMsg> templist = new ArrayList<FriendMsg>();
					for (int i = 0; i < list.size(); i++) {
						FriendMsg fmbean = list.get(i);
						if (fmbean.msg_id.equals(Sendlmid)) {
							List<RobCommentBean> rev_list = fmbean.rev_list;
							RobCommentBean rcbean = new RobCommentBean();
							rcbean.user_id = EvradorApplication.mkp.user_id;
							rcbean.nick_name = EvradorApplication.mkp.nick_name;
							// pointString and getEditCont are read here, before the reset below
							// clears them, so the new comment keeps its "@nick" and its text.
							rcbean.recv_name = pointString;
							rcbean.content = getEditCont();
							// The id comes from the response, so the new comment can be deleted
							// later.
							rcbean.msg_id = bean.msg_id;
							rev_list.add(rcbean);
							fmbean.rev_list = rev_list;
						}
						templist.add(fmbean);
					}
					// The list is refilled in place and the cache cleared so the changed post's
					// row is rebuilt with the new comment.
					list.clear();
					list.addAll(templist);
					lmap.clear();
					notifyDataSetChanged();
					// The reply state is reset and the sheet closed only after the comment has
					// been built from it.
					sendIds = null;
					pointString = "";
					edit_con.setText("");
					bottomDialog.dismissBottomView();
				} else {
					CustomToast.showMessage(context, bean.msg, 3000);
				}
			}
		}

		/**
		 * Network failure: the progress dialog is dismissed and a generic error toast is shown.
		 */
		@Override
		public void ErrorData(String callbackdata) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(callbackdata);
			CustomToast.showMessage(context, R.string.result_error, 3000);
		}
	}
}
