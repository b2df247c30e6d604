/*
 * Fills a grid of photos for one photo category, each cell holding the image, a caption run
 * through the smiley parser, the photo id, its url and, for dishes, a price. getView builds a cell
 * once per position and caches it in lmap with its ViewHolder as tag. On every call, new or
 * cached, it asks the shared image loader to show the photo again. picType, fixed at construction,
 * decides whether the price line shows and how lookBigPic builds the caption it passes to
 * ImageDialog.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.evrador.client.android.bean.PhotoDetiaList;
import com.evrador.client.android.ui.ImageDialog;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.SmileyParser;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.HashMap;
import java.util.List;

public class PhotoDetailsGridAdapter extends BaseAdapter {

	
	
	private List<PhotoDetiaList> list;
	
	public  HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	
	
	private Activity context;
	private String picType;
	public PhotoDetailsGridAdapter(List<PhotoDetiaList> list,Activity context,String picType)
	{
		this.list=list;
		this.context=context;
		this.picType=picType;
	}
	@Override
	public int getCount() {
		return (list != null ? list.size() : 0);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Read before the cache check because the image load below needs the bean for both new and
		// cached cells; a position past the list's end throws here.
		PhotoDetiaList bean2 = list.get(position);
		View mView;
		ViewHolder viewHolder;
		
		if (lmap.get(position) == null)
		{
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = inflate.inflate(R.layout.photo_details_grid_item,null);
			viewHolder = new ViewHolder(mView);
			
			
			//设置数据
			SmileyParser.init(context);
			SmileyParser parser = SmileyParser.getInstance();
			
			viewHolder.tipe.setText(parser.addSmileySpans(bean2.title));
			viewHolder.imageid.setText(bean2.pic_id);
			viewHolder.imgurl.setText(bean2.pic);
			// Only the foodpic type shows the price; other types keep the visibility set in the
			// layout, and a null picType throws here.
			if(picType.equals("foodpic"))
			{
				viewHolder.price.setText(bean2.price);
				viewHolder.price.setVisibility(View.VISIBLE);
			}
			
			
			
			
			lmap.put(position, mView);
			mView.setTag(viewHolder);
		}
		
		else
		{
			 mView = lmap.get(position);
			 viewHolder = (ViewHolder)mView.getTag();
			
		}
		// Runs for cached cells too, so the image is requested again each time a position is
		// drawn; ImageViewAware wraps the ImageView as the loader's display target.
		ImageViewAware photo_main_viewAware = new ImageViewAware(viewHolder.img);
		EvradorApplication.imageLoader.displayImage(bean2.pic, photo_main_viewAware, Constant.photo_options);
		
		return mView;
	}
	public static class ViewHolder {
		@InjectView(R.id.imgurl) TextView imgurl;
		@InjectView(R.id.img) ImageView img;
		@InjectView(R.id.price) TextView price;
		@InjectView(R.id.img_lay) LinearLayout img_lay;
		@InjectView(R.id.tipe) TextView tipe;
		@InjectView(R.id.imageid) TextView imageid;
				public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	/**
	 * Opens ImageDialog for one photo, passing its url and a caption whose form depends on
	 * picType.
	 */
	private class lookBigPic implements View.OnClickListener
	{
		private String picurl,price,content,name;
		public  lookBigPic(String pic,String pri,String con,String ne){
			picurl=pic;
			price=pri;
			content=con;
			name=ne;
		}
		
		
		@Override
		public void onClick(View v) {
			
			// Built with the activity as context, so the dialog starts from the screen that holds
			// this grid.
			Intent intent = new Intent(context, ImageDialog.class);
			intent.putExtra("url", picurl);
			// For foodpic the caption joins name, price and content; userpic and roompic send
			// content alone; any other type sends no photo_con extra.
			if(picType.equals("foodpic"))
				intent.putExtra("photo_con", name+"   价格："+price+"   "+content);
			else if(picType.equals("userpic"))
				intent.putExtra("photo_con", content);
			else if(picType.equals("roompic"))
				intent.putExtra("photo_con", content);
		
			context.startActivity(intent);
			
			
		}
		
	}
	
	
}
