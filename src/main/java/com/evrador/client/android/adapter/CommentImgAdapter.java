/*
 * Shows the pictures picked for a new comment as a grid, followed by one extra cell with a "+"
 * button. Each picture cell decodes its local file, straightens it by the rotation UtilTool reads
 * from it, and offers a close button. Close and "+" call back into the owning CommentActivity,
 * which is told to remove the url or to open its bottom view; on close this adapter also keeps its
 * own filtered list and refreshes itself.
 */
package com.evrador.client.android.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.bean.CommentImgBean;
import com.evrador.client.android.ui.CommentActivity;
import com.evrador.client.android.util.UtilTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommentImgAdapter extends BaseAdapter 
{
	private CommentActivity mContext;
	
	private List<CommentImgBean> list;
	  
	private LayoutInflater inflater;
	
	public CommentImgAdapter(CommentActivity mContext,List<CommentImgBean> list)
	{
		this.mContext = mContext;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// One more than the picture count for the trailing add cell; a null list still yields that
		// single cell.
		return list!=null?list.size()+1:1;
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
		//最后一项为“＋”添加图片
		CommentImgBean bean = null;
		// Only positions before the last have a bean; the last stays null and becomes the add
		// cell.
		if(position < getCount()-1)
		{
			bean = list.get(position);
		}
		
		// A new cell is inflated on every call; convertView is not reused here.
		View view = inflater.inflate(R.layout.comment_grid_item, parent, false);
		ViewHolder holder = new ViewHolder(view);
		if(bean == null )
		{
			// getCount() < 10 means at most eight pictures, so the add button shows; at nine
			// pictures the count is 10 and the last cell hides both parts.
			if(getCount()<10)
			{
				holder.img_lay.setVisibility(View.GONE);
				holder.add.setVisibility(View.VISIBLE);
				
				holder.add.setOnClickListener(new AddImage());
			}else
			{
				holder.add.setVisibility(View.GONE);
				holder.img_lay.setVisibility(View.GONE);
			}
		}else
		{
			holder.add.setVisibility(View.GONE);
			holder.closeimg.setOnClickListener(new CloseListener(bean.url));
			holder.url.setText(bean.url);
			int degree = UtilTool.readPictureDegree(bean.url);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// The file is decoded at full size, since inJustDecodeBounds is false and no sample
			// size is set.
			Bitmap bitmap = BitmapFactory.decodeFile(bean.url, options);
			if (degree != 0)
			{
				// 旋转图片 动作
				bitmap = UtilTool.rotaingImageView(degree, bitmap);
				try {
					// The rotated bitmap is written back over the source file as PNG at quality
					// 100; an IOException is only printed and the rotated bitmap is still shown.
					FileOutputStream out = new FileOutputStream(new File(bean.url));
					try {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} finally {
						out.close();
					}
				} catch (IOException e) {
			        e.printStackTrace();
				} 
				}
			holder.img.setImageBitmap(bitmap);
		}
		return view;
	}
	
	/**
	 * 关闭已添加的照片
	 */
	private class CloseListener implements View.OnClickListener
	{
		private String url;
		public CloseListener(String url)
		{
			this.url = url;
		}
		@Override
		public void onClick(View v) 
		{
			// Builds a new list without every entry whose url equals this one, so duplicates go
			// too, and swaps it in; the list given to the constructor is not changed by this.
			List<CommentImgBean> temp = new ArrayList<CommentImgBean>();
			for(CommentImgBean bean:list)
			{
				if(!bean.url.equals(this.url))
				{
					temp.add(bean);
				}
			}
			list = temp;
			
			// The activity is told of the removal before the grid redraws.
			mContext.RemoveURL(this.url);
			
			CommentImgAdapter.this.notifyDataSetChanged();
			
		}
		
	}
	
	/**
	 * 点击“＋”添加图片
	 */
	private class AddImage implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			mContext.creatBottomView();
		}
		
	}

	public static class ViewHolder {

		@InjectView(R.id.url)TextView url;
		@InjectView(R.id.img)ImageView img;
		@InjectView(R.id.closeimg)TextView closeimg;
		@InjectView(R.id.img_lay)FrameLayout img_lay;
		@InjectView(R.id.add)ImageView add;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	
	/**
	 * 计算图片的缩放值
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
	            int reqWidth, int reqHeight)
	{
		// 原图的大小
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth)
		{
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			// Rounds each side's ratio and keeps the larger: 4000 by 3000 against 800 by 600 gives
			// 5; 1000 wide by 3000 high against 500 by 500 gives 2 and 6, so 6. An image within
			// both bounds keeps 1.
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最大的比率作为inSampleSize的值
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
			}
		return inSampleSize;
	}
}
