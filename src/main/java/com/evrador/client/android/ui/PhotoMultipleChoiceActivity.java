/*
 * Lets the user pick device images from the external media store, up to a limit, and broadcasts
 * the chosen file paths. onCreate binds views, reads the "overnum" limit (default 9) and loads
 * every image row via getMultiDatas into the grid adapter. Each tap toggles a cell's check mark
 * and adds or removes its path in photolist while the label shows how many picks remain.
 * completeListener sends photolist in a broadcast and finishes with the swipe-back animation.
 */
package com.evrador.client.android.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.PhotoMultipleChoiceGridAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.ImageBean;
import com.evrador.client.android.util.Utils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 多图选择
 * 
 * 
 */
public class PhotoMultipleChoiceActivity extends SwipeBackActivity {
	@InjectView(R.id.complete)
	TextView complete;
	@InjectView(R.id.over_num)
	TextView over_num;
	@InjectView(R.id.photogridview)
	GridView photogridview;
	
	private PhotoMultipleChoiceGridAdapter pmcAdapter;
	
	/**
	 * Holds paths in the order they were tapped; sent as the "photosselect" extra.
	 */
	private ArrayList<String> photolist=new ArrayList<String>();//选择的图片地址；
	private int overnum=9;//最多选择的图片个数；
	
	private SwipeBackLayout mSwipeBackLayout;
	
	@OnClick(R.id.back)
	void backListener(){
		scrollToFinishActivity();
	}
	@OnClick(R.id.complete)
    void completeListener(){
		// The selection reaches callers only through receivers registered for this action; no
		// activity result is set.
		Intent intent=new Intent("com.evrador.client.android.select.photos.action");
		intent.putStringArrayListExtra("photosselect", photolist);
		sendBroadcast(intent);
		
		scrollToFinishActivity();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_multiple_choice);
		
		ButterKnife.inject(this);
		initView();
		initData();
		Utils.initSystemBar(this);
		
	}
	private void initView(){
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
		// Read after the views are bound, because the label shows overnum right away.
		overnum=getIntent().getIntExtra("overnum", 9);
		over_num.setText("最多选择"+overnum+"个");
	}
	private void initData(){
		ArrayList<ImageBean> list =getMultiDatas(PhotoMultipleChoiceActivity.this);
		pmcAdapter=new PhotoMultipleChoiceGridAdapter(list, PhotoMultipleChoiceActivity.this);
		photogridview.setAdapter(pmcAdapter);
		photogridview.setOnItemClickListener(new selectedListener());
		photogridview.setOnScrollListener(new PauseOnScrollListener(EvradorApplication.imageLoader.getInstance(), false, true));
	}
	
	
	/**
	 * Static, so it works from any Context. It returns an empty list when the query gives a null
	 * or empty cursor; rows come highest _ID first.
	 */
	public static ArrayList<ImageBean> getMultiDatas(Context context){
		ArrayList<ImageBean> imglist=new ArrayList<ImageBean>();
		
		ContentResolver contentResolver = context.getContentResolver();  
        Cursor imageCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
                null, null, null, MediaStore.Images.Media._ID+" DESC");  
  
        try {
        if(null != imageCursor && imageCursor.getCount()>0)  
        {  
        	imageCursor.moveToFirst();  
            while (!imageCursor.isAfterLast()) {  
            	ImageBean img =new ImageBean();
                int id = imageCursor.getInt(imageCursor  
                        .getColumnIndex(MediaStore.Images.Media._ID));  
                img.setId(id);
                
                // This reads the DATA column, the image's file path, which becomes the bean's url
                // and later the value the grid and photolist carry.
                int displayNameColumn = imageCursor  
                        .getColumnIndex(MediaStore.Images.Media.DATA);  
                String displayName = imageCursor.getString(displayNameColumn);  
                img.setUrl(displayName);
                
                imglist.add(img);
                imageCursor.moveToNext();  
            }  
            imageCursor.close();  
            return imglist;
        }
        } finally {
            // The finally block closes the cursor on every exit path, including an exception in
            // the loop.
            if (null != imageCursor) imageCursor.close();
        }
		return imglist;
		
	}
	
	private class selectedListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Selection state lives in the check-mark view's visibility: GONE means unselected.
			// The path comes from the hidden imageurl text.
			TextView urltext=(TextView) view.findViewById(R.id.imageurl);
			ImageView imgtipe=(ImageView) view.findViewById(R.id.imagetipe);
			if (imgtipe.getVisibility()==View.GONE) {
				// 只有未达到上限时才能继续选择
				if (photolist.size()<overnum) {
					// With overnum 9 and 9 already chosen, a tap on an unselected cell changes
					// nothing.
					imgtipe.setVisibility(View.VISIBLE);
					photolist.add(urltext.getText().toString());
				}
			}else{
				imgtipe.setVisibility(View.GONE);
				// Removing through the iterator lets the loop delete every copy of the path
				// without a ConcurrentModificationException.
				Iterator<String> iterator = photolist.iterator();
				while (iterator.hasNext()){
					String string =iterator.next();
					if (string.equals(urltext.getText().toString())) {
						iterator.remove();
					}
				}
				
			}
			
			// Shows the remaining picks, for example overnum 9 with 2 chosen gives 7.
			over_num.setText("最多选择"+(overnum-photolist.size())+"个");
			
		}
		
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity through the swipe-back exit animation.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
		}
		return false;
	}
	@Override
	protected void onPause() {
		// Paired with MobclickAgent.onResume for analytics session tracking.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		
	}
}
