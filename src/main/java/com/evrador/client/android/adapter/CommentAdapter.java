/*
 * Shows user comments, one row per CommBean, with name, smiley-rendered text, a star rating, the
 * post time, an avatar and a grid of attached pictures. The constructor works out a square
 * thumbnail size from the screen width. getView builds each row once, lays out the pictures four
 * to a row at that size, and caches the row by position in lmap. Tapping a thumbnail opens
 * ImageVisibilityDialog with the tapped full-size url and all of the comment's full-size urls, and
 * the avatar is loaded again on every getView call, cached row or not.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CommBean;
import com.evrador.client.android.bean.UserPicBean;
import com.evrador.client.android.ui.ImageVisibilityDialog;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.SmileyParser;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tnt.technology.util.tool.DisplayUtil;
import com.tnt.technology.view.imageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends BaseAdapter 
{
	private Activity context;
	private List<CommBean> list;
	private LayoutInflater inflater;
	/**
	 * Row cache keyed by position; filled in getView and never cleared, so a bean changed later is
	 * not re-bound for a position already shown.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>(); 
	
	private int typeLayWidth = 0;//图片的显示的高度和宽度
	public CommentAdapter(List<CommBean> list,Activity context)
	{
		this.list = list;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		WindowManager wm = context .getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int w = DisplayUtil.px2dip(context, width);
		// Takes 30 off the width for margins and gaps, splits the rest into four columns and
		// removes 10 more per column; for w = 360 that is 330 / 4 = 82 by integer division, minus
		// 10, giving 72, which dip2px then turns into the pixel side length.
		int temp_w = (w-10-10-5-5)/4-10;
		typeLayWidth = DisplayUtil.dip2px(context, temp_w);
		System.out.println("宽度comment："+temp_w);
	}

	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewholder = null;
		// The bean is read before the cache check because the avatar load after the if/else needs
		// it on both paths.
		CommBean bean = list.get(position);
		if(lmap.get(position) == null)
		{
			convertView = inflater.inflate(R.layout.comment_list_item, null);
			viewholder = new ViewHolder(convertView);
			
			viewholder.user_name.setText(bean.user_name);
			
			// init is called with the activity before getInstance on each new row; keep that order
			// if this call is moved.
			SmileyParser.init(context);
	    	SmileyParser parser = SmileyParser.getInstance();
			
			viewholder.content.setText(parser.addSmileySpans(bean.content));
			
			// total is parsed as a float and halved, so a total of "8" shows 4 stars; a null or
			// non-numeric total throws here.
			viewholder.room_ratingbar.setRating(Float.parseFloat(bean.total)/2f);
			//评论提交时间
			if(bean.addtime != null && !bean.addtime.trim().equals(""))
			{
				// addtime holds seconds, so it is multiplied by 1000 for milliseconds; a blank
				// value skips this and leaves the layout's default text.
				String shopListDetailAddTime=getdate(Long.parseLong(bean.addtime)*1000);
				viewholder.replytime.setText(shopListDetailAddTime);
			}
			if(bean.userpic!=null && bean.userpic.size() > 0)
			{
				View ts_view = null;
				ImageView img1 = null;
				ImageView img2 = null;
				ImageView img3 = null;
				ImageView img4 = null;
				ArrayList<String> imglist = new ArrayList<String>();
				// Pictures go four to a pic_4 row: index 0 inflates a row, sizes all four slots
				// and fills the first, indices 1 to 3 fill the rest. With six pictures, row one
				// holds indices 0 to 3 and row two holds 4 and 5 in its first two slots, while its
				// last two slots keep whatever visibility pic_4 gives them.
				for(int i=0; i<bean.userpic.size(); i++)
				{
					imglist.add(bean.userpic.get(i).pic_m);
					if(i%4 == 0)
					{
						ts_view = inflater.inflate(R.layout.pic_4, null);
						img1 = (ImageView)ts_view.findViewById(R.id.pic);
						img2 = (ImageView)ts_view.findViewById(R.id.pic_other);
						img3 = (ImageView)ts_view.findViewById(R.id.pic_other2);
						img4 = (ImageView)ts_view.findViewById(R.id.pic_other3);
						
						//宽高都相等
						img1.setLayoutParams(new LinearLayout.LayoutParams(typeLayWidth, typeLayWidth));
						img2.setLayoutParams(new LinearLayout.LayoutParams(typeLayWidth, typeLayWidth));
						img3.setLayoutParams(new LinearLayout.LayoutParams(typeLayWidth, typeLayWidth));
						img4.setLayoutParams(new LinearLayout.LayoutParams(typeLayWidth, typeLayWidth));
						
						ImageViewAware iva1 = new ImageViewAware(img1);
						EvradorApplication.imageLoader.displayImage(bean.userpic.get(i).pic_m, iva1, Constant.img_r_options);
						img1.setVisibility(View.VISIBLE);
						img1.setOnClickListener(new PhotoViewListener(bean.userpic,bean.userpic.get(i).pic));
						
					}else if(i%4 == 1)
					{
						ImageViewAware iva1 = new ImageViewAware(img2);
						EvradorApplication.imageLoader.displayImage(bean.userpic.get(i).pic_m, iva1, Constant.img_r_options);
						img2.setVisibility(View.VISIBLE);
						img2.setOnClickListener(new PhotoViewListener(bean.userpic,bean.userpic.get(i).pic));
						
					}else if(i%4 == 2)
					{
						ImageViewAware iva1 = new ImageViewAware(img3);
						EvradorApplication.imageLoader.displayImage(bean.userpic.get(i).pic_m, iva1, Constant.img_r_options);
						img3.setVisibility(View.VISIBLE);
						img3.setOnClickListener(new PhotoViewListener(bean.userpic,bean.userpic.get(i).pic));
						
					}else if(i%4 == 3)
					{
						ImageViewAware iva1 = new ImageViewAware(img4);
						EvradorApplication.imageLoader.displayImage(bean.userpic.get(i).pic_m, iva1, Constant.img_r_options);
						img4.setVisibility(View.VISIBLE);
						img4.setOnClickListener(new PhotoViewListener(bean.userpic,bean.userpic.get(i).pic));
						
					}
					
					// The row is attached as soon as its first slot is filled; slots filled in
					// later iterations still appear because img2 to img4 keep referring to views
					// inside that same row.
					if(i%4 == 0 && ts_view!=null)
					{
						viewholder.userpic_lay.addView(ts_view);
					}
				}
				viewholder.userpic_lay.setVisibility(View.VISIBLE);
			}else
			{
				viewholder.userpic_lay.setVisibility(View.GONE);
			}
			lmap.put(position, convertView);
			convertView.setTag(viewholder);
		}else
		{
			convertView = lmap.get(position);
			viewholder = (ViewHolder)convertView.getTag();
		}
		// Runs for cached and new rows alike, so the avatar is requested on every call.
		ImageViewAware iva = new ImageViewAware(viewholder.avatar);
		EvradorApplication.imageLoader.displayImage(bean.avatar, iva, Constant.head_options);
		return convertView;
	}
	
	/**
	 * Click handler for one thumbnail, holding the comment's picture list and the full-size url of
	 * the tapped picture.
	 */
	private class PhotoViewListener implements View.OnClickListener
	{
		private List<UserPicBean> userList;
		private String picurl;
		
		public PhotoViewListener(List<UserPicBean> list,String url)
		{
			this.userList = list;
			this.picurl = url;
		}

		@Override
		public void onClick(View v) 
		{
			
			// Collects the full-size pic of every picture, in list order, so the dialog can page
			// through all of them starting from url.
			ArrayList<String> temp = new ArrayList<String>();
			for(UserPicBean bean:userList)
			{
				temp.add(bean.pic);
			}
			Intent intent = new Intent(context,ImageVisibilityDialog.class);
			intent.putExtra("url", picurl);
			intent.putStringArrayListExtra("urllist", temp);
			context.startActivity(intent);
		}
		  
	  }

	public static class ViewHolder 
	{

		@InjectView(R.id.replytime)TextView replytime;
		@InjectView(R.id.userpic_lay)LinearLayout userpic_lay;
		@InjectView(R.id.content)TextView content;
		@InjectView(R.id.user_name)TextView user_name;
		@InjectView(R.id.room_ratingbar)RatingBar room_ratingbar;
		@InjectView(R.id.avatar)CircleImageView avatar;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	/**
	 * Formats a millisecond timestamp as MM-dd HH:mm in the default time zone; zero or a negative
	 * value falls back to the current time.
	 */
	public String getdate(long ms)
    {
	    Date d;
	    if( ms > 0 )
	    {
	        d = new Date( ms );
	    } else 
	    {
	        d = new Date();
	    }
	    
	    SimpleDateFormat sdf = new SimpleDateFormat( "MM-dd HH:mm" );
	    
	    return sdf.format( d );
    }
	
	
}
