/*
 * Shows friend messages in a list, each row with the author's nickname and avatar, reply count,
 * send time and position, message text with emoticon images and a colored recipient, an optional
 * recommendation line and the message's pictures. getView builds each row once per position and
 * caches it in lmap, so later calls for that position only reload the avatar. A row tap opens the
 * detail screen and stores the message id in selectedMsgId. changeRepeatNum and delMSG then update
 * or remove that message and clear lmap so rows are rebuilt. Avatar taps open the profile and
 * picture taps open a picture viewer.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.FriendMsg;
import com.evrador.client.android.ui.FriendDetailsScrollActivity;
import com.evrador.client.android.ui.FriendPersonalDataActivity;
import com.evrador.client.android.ui.ImageVisibilityDialog;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.SmileyParser;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 
 * @ClassName: FriendListAdapter
 * @Description: 交友消息
 */
public class FriendListAdapter extends BaseAdapter {
	/**
	 * This is the caller's list, never copied: getView indexes it by position and delMSG removes
	 * from it in place.
	 */
	private List<FriendMsg> list;
	private Activity context;
	private boolean ischange = false;
	/**
	 * Holds built row views keyed by position. A cached position is returned unchanged, so a
	 * changed or removed message only shows after this map is cleared.
	 */
	public HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	/**
	 * Only DetailsListener sets this. While it is null, changeRepeatNum and delMSG return without
	 * doing anything.
	 */
	private String selectedMsgId;

	public FriendListAdapter(List<FriendMsg> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	public int getCount() {

		return list != null ? list.size() : 0;
	}

	/**
	 * Returns the position itself rather than the FriendMsg, and getItemId does the same.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is not used. Reuse comes from lmap instead, so each position keeps one view
	 * until the map is cleared.
	 */
	public View getView(int position, View convertView, ViewGroup arg2) {
		final FriendMsg bean = list.get(position);
		View view;
		final ViewHolder holder;
		// The first call for a position builds and fills the whole row. Later calls take the
		// cached view and the holder stored in its tag.
		if (lmap.get(position) == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.friend_list_item, null);
			holder = new ViewHolder(view);
			holder.tel_num.setText(bean.nick_name);
			// A null or empty reply count shows as 0.
			if (bean.repeat_nums != null && !bean.repeat_nums.equals("")) {
				holder.reply_num.setText(bean.repeat_nums);
			} else {
				holder.reply_num.setText("0");
			}
			holder.address.setText(bean.send_time + "  " + bean.position);

			// 设置 图片
			if (bean.pic_path_more != null && bean.pic_path_more.size() > 0) {
				if (bean.pic_path_more.size() == 1) {
					View ts_view = inflater.inflate(R.layout.pic_1, null);
					ImageView img = (ImageView) ts_view.findViewById(R.id.pic);
					ImageViewAware iva1 = new ImageViewAware(img);
					EvradorApplication.imageLoader.displayImage(
							bean.pic_path_more.get(0).toString(), iva1,
							Constant.img_r_options);
					// The cast needs pic_path_more to really be an ArrayList. The viewer gets the
					// whole URL list plus the tapped URL.
					ts_view.setOnClickListener(new PhotoViewListener(
							(ArrayList<String>) bean.pic_path_more, bean.pic_path_more.get(0).toString()));
					holder.userpic_lay.addView(ts_view);
				} else if (bean.pic_path_more.size() < 5) {
					View ts_view = inflater.inflate(R.layout.pic_2, null);
					ImageView img1 = (ImageView) ts_view.findViewById(R.id.pic1);
					ImageView img2 = (ImageView) ts_view.findViewById(R.id.pic2);
					ImageView img3 = (ImageView) ts_view.findViewById(R.id.pic3);
					ImageView img4 = (ImageView) ts_view.findViewById(R.id.pic4);
					ArrayList<String> imglist = new ArrayList<String>();
					for(int i=0;i<bean.pic_path_more.size();i++){
						imglist.add(bean.pic_path_more.get(i).toString());
						if(i==0){
							ImageViewAware iva1 = new ImageViewAware(img1);
							EvradorApplication.imageLoader.displayImage(
									bean.pic_path_more.get(i).toString(), iva1,Constant.img_r_options);
							img1.setVisibility(View.VISIBLE);
							img1.setOnClickListener(new PhotoViewListener((ArrayList<String>) bean.pic_path_more, bean.pic_path_more.get(0).toString()));
						}else if(i==1){
							ImageViewAware iva1 = new ImageViewAware(img2);
							EvradorApplication.imageLoader.displayImage(bean.pic_path_more.get(i).toString(), iva1,Constant.img_r_options);
							img2.setVisibility(View.VISIBLE);
							img2.setOnClickListener(new PhotoViewListener((ArrayList<String>) bean.pic_path_more, bean.pic_path_more.get(1).toString()));
						}else if(i==2){
							ImageViewAware iva1 = new ImageViewAware(img3);
							EvradorApplication.imageLoader.displayImage(bean.pic_path_more.get(i).toString(), iva1,Constant.img_r_options);
							img3.setVisibility(View.VISIBLE);
							img3.setOnClickListener(new PhotoViewListener((ArrayList<String>) bean.pic_path_more, bean.pic_path_more.get(2).toString()));
						}else if(i==3){
							ImageViewAware iva1 = new ImageViewAware(img4);
							EvradorApplication.imageLoader.displayImage(bean.pic_path_more.get(i).toString(), iva1,Constant.img_r_options);
							img4.setVisibility(View.VISIBLE);
							img4.setOnClickListener(new PhotoViewListener((ArrayList<String>) bean.pic_path_more, bean.pic_path_more.get(3).toString()));
						}
					}
					holder.userpic_lay.addView(ts_view);
				} else {
					View ts_view = null;
					ImageView img1 = null;
					ImageView img2 = null;
					ImageView img3 = null;
					ArrayList<String> imglist = new ArrayList<String>();
					for (int i = 0; i < bean.pic_path_more.size(); i++) {
						imglist.add(bean.pic_path_more.get(i).toString());
						// Each third picture (i = 0, 3, 6, …) inflates a new pic_3 row and fills
						// its first slot, and the next two fill that row's other slots. Seven
						// pictures give rows holding 0–2, 3–5 and 6, and the last row has only one
						// slot filled.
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
							img1.setOnClickListener(new PhotoViewListener((ArrayList<String>) bean.pic_path_more, bean.pic_path_more.get(i).toString()));
						} else if (i % 3 == 1) {
							ImageViewAware iva1 = new ImageViewAware(img2);
							EvradorApplication.imageLoader.displayImage(bean.pic_path_more.get(i).toString(), iva1,Constant.img_r_options);
							img2.setVisibility(View.VISIBLE);
							img2.setOnClickListener(new PhotoViewListener((ArrayList<String>) bean.pic_path_more, bean.pic_path_more.get(i).toString()));
						} else if (i % 3 == 2) {
							ImageViewAware iva1 = new ImageViewAware(img3);
							EvradorApplication.imageLoader.displayImage(bean.pic_path_more.get(i).toString(), iva1,Constant.img_r_options);
							img3.setVisibility(View.VISIBLE);
							img3.setOnClickListener(new PhotoViewListener((ArrayList<String>) bean.pic_path_more, bean.pic_path_more.get(i).toString()));
						}
						// The row is added right after it is inflated. The next two iterations
						// only set images on views already inside it.
						if (i % 3 == 0 && ts_view != null) {
							holder.userpic_lay.addView(ts_view);
						}
					}
				}
				holder.userpic_lay.setVisibility(View.VISIBLE);
			} else {
				holder.userpic_lay.setVisibility(View.GONE);
			}

			ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffff0000);
			String recommend = "【求推荐】 ";
			// Only is_recommend "1" shows this line. In every other case its visibility is not
			// changed here.
			if (bean.is_recommend != null && bean.is_recommend.equals("1")) {
				holder.tel_recommend.setText(recommend + bean.order_time + " "
						+ bean.order_nums + "人");
				SpannableStringBuilder builderR = new SpannableStringBuilder(
						holder.tel_recommend.getText().toString());
				// redSpan colors only the prefix. Its six characters span indices 0 to 6, so the
				// time and count after it keep the default color.
				builderR.setSpan(redSpan, 0, recommend.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tel_recommend.setText(builderR);
				holder.tel_recommend.setVisibility(View.VISIBLE);
			}
			// recv_name is appended to content so it can be colored as its own range. A null
			// recv_name adds nothing.
			holder.tel_content
					.setText(bean.content + (bean.recv_name != null ? bean.recv_name : ""));

			SpannableStringBuilder builder = new SpannableStringBuilder(
					holder.tel_content.getText().toString());

			if (bean.recv_name != null && !bean.recv_name.equals("")) {
				// The span runs from the end of content to the end of the whole text, which covers
				// recv_name alone. For example, content of 5 chars plus recv_name of 3 gives the
				// range 5–8.
				builder.setSpan(redSpan, bean.content.length(),
						holder.tel_content.getText().toString().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// 表情包转换
			SmileyParser.init(context);
			// init is called with the context before the shared instance is fetched, and this
			// happens on each newly built row.
			SmileyParser parser = SmileyParser.getInstance();

			// Matching runs on the plain text, but the spans go on builder. The red range and the
			// emoticon images are then applied together by the one setText below.
			Matcher matcher = parser.pattern.matcher(holder.tel_content
					.getText().toString());
			while (matcher.find()) {
				// Each string the pattern matches must be a key of smileyMap, because intValue()
				// is called on the lookup result.
				int resId = parser.smileyMap.get(matcher.group()).intValue();
				builder.setSpan(new ImageSpan(context, resId),
						matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.tel_content.setText(builder);
			
			holder.userid.setText(bean.user_id);
			
			//设置头像点击监听事件
			holder.head_img.setOnClickListener(new HeadImgListener(bean.user_id));
			holder.item_right.setOnClickListener(new DetailsListener(bean.msg_id,bean.user_id));
			
			// The else branch relies on this: it reads the cached view from the map and the holder
			// from the view's tag.
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			view = lmap.get(position);
			holder = (ViewHolder) view.getTag();
		}

		// 设置头像
		ImageViewAware iva = new ImageViewAware(holder.head_img);
		EvradorApplication.imageLoader.displayImage(bean.avatar, iva,Constant.head_options);
		return view;
	}

	/**
	 * 
	 * @Title: changeRepeatNum
	 * @Description: 改变评论次数
	 * @return void 返回类型
	 * @param num
	 */
	public void changeRepeatNum(String num) {
		// Sets the count on every message with the selected id, then rebuilds all rows. The list
		// stays the one passed to the constructor, so later pages appended to it still show.
		if (null == selectedMsgId) {
			return;
		}
		for (FriendMsg bean : list) {
			if (bean.msg_id.equals(selectedMsgId)) {
				bean.repeat_nums = num;
			}
		}
		// Without clearing lmap, notifyDataSetChanged would hand back the old cached rows and the
		// new count would not show.
		lmap.clear();
		ischange = true;
		notifyDataSetChanged();
	}

	/**
	 * 
	 * @Title: delMSG
	 * @Description: 删除选中的消息
	 * @return void 返回类型
	 */
	public void delMSG() {
		// Removes the first message with the selected id from the caller's list.
		if (null == selectedMsgId) {
			return;
		}
		for (FriendMsg bean : list) {
			if (bean.msg_id.equals(selectedMsgId)) {
				// Calling break right after remove means the for-each iterator is never advanced
				// over the changed list.
				list.remove(bean);
				// Removal shifts later positions down by one, so the cached rows from there on
				// would show the wrong messages.
				lmap.clear();
				break;
			}
		}
		ischange = true;
		notifyDataSetChanged();
	}
	/**
	 * ButterKnife.inject fills the annotated fields from the row view once, when the row is first
	 * built.
	 */
	public static class ViewHolder {
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		@InjectView(R.id.item_right)
		LinearLayout item_right;
		@InjectView(R.id.tel_num)
		TextView tel_num;
		@InjectView(R.id.tel_content)
		TextView tel_content;
		@InjectView(R.id.userid)
		TextView userid;
		@InjectView(R.id.address)
		TextView address;
		@InjectView(R.id.reply_num)
		TextView reply_num;
		@InjectView(R.id.userpic_lay)
		LinearLayout userpic_lay;
		@InjectView(R.id.tel_recommend)
		TextView tel_recommend;
		@InjectView(R.id.head_img)
        CircleImageView head_img;
	}
	/**
	 * @ClassName: DetailsListener
	 * @Description: 进入交友评论页面 监听
	 */
	private class DetailsListener implements View.OnClickListener {
		private String msgid;
		private String userid;
		
		public DetailsListener(String id,String userid) {
			this.msgid = id;
			this.userid = userid;
		}

		@Override
		public void onClick(View arg0) {
			// Storing the id before opening the detail screen is what lets changeRepeatNum and
			// delMSG target this message afterwards.
			selectedMsgId = msgid;
			Intent intent = new Intent(context, FriendDetailsScrollActivity.class);
			intent.putExtra("friend_msg_id", msgid);
			intent.putExtra("friend_user_id", userid);
			context.startActivity(intent);
			new AminActivity(context).EnderActivity();
		}
	}

	/**
	 * @ClassName: HeadImgListener
	 * @Description: 个人信息 进入 监听
	 */
	private class HeadImgListener implements View.OnClickListener {
		private String userid;

		private HeadImgListener(String id) {
			this.userid = id;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, FriendPersonalDataActivity.class);
			intent.putExtra("friend_user_id", userid);
			context.startActivity(intent);
			new AminActivity(context).EnderOutNullActivity();
		}
	}
	/**
	 * Opens ImageVisibilityDialog with the tapped picture under url and all of the message's
	 * picture URLs under urllist.
	 */
	private class PhotoViewListener implements View.OnClickListener{
		 private ArrayList<String> userList;
		    private String picurl;
		    
		    public PhotoViewListener(ArrayList<String> list,String url){
		    	this.userList = list; 
		    	this.picurl = url;
		    }
		    
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImageVisibilityDialog.class);
				intent.putExtra("url", picurl);
				intent.putStringArrayListExtra("urllist", userList);
				context.startActivity(intent);
			}
		}

}
