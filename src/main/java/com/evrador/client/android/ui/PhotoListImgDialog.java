/*
 * Full-screen pager over the photos sent in the "list" extra, opened at the photo whose pic_id
 * equals the "id" extra. onCreate collects each item's pic URL into imglist for UrlPagerAdapter
 * and finds the 1-based start index. On each page change, setNum shows "n/total" and a caption
 * chosen by the "type" extra.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.bean.PhotoDetiaList;
import com.evrador.client.android.util.SmileyParser;
import com.tnt.technology.view.galleryview.GalleryWidget.BasePagerAdapter;
import com.tnt.technology.view.galleryview.GalleryWidget.GalleryViewPager;
import com.tnt.technology.view.galleryview.GalleryWidget.UrlPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐馆大图查看；
 * 
 * 
 */
public class PhotoListImgDialog extends Activity{
	
	@InjectView(R.id.viewer)
	GalleryViewPager mViewPager;
	@InjectView(R.id.num)
	TextView num;
	@InjectView(R.id.con)
	TextView con;
	
	private List<PhotoDetiaList> list=new ArrayList<PhotoDetiaList>();
	private List<String> imglist=new ArrayList<String>();//图片连接集合；
	/**
	 * Stays 1 when no pic_id matches, so the viewer then starts at the first photo.
	 */
	private int initnum=1;//初始点击的位置，默认为1；
	
	private boolean isfrist=true;
	private String picType="";//菜的类型：foodpic：推荐菜；userpic：网友图片；roompic：环境图片；
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_list_img_dialog);
		ButterKnife.inject(this);
		String id=(String) getIntent().getSerializableExtra("id");
		picType=getIntent().getStringExtra("type");
		list=(List<PhotoDetiaList>) getIntent().getSerializableExtra("list");
		
		for (PhotoDetiaList bean:list) {
			imglist.add(bean.pic);
		}
		
		// The first match wins: if the third item matches, i is 2 and initnum becomes 3.
		for (int i=0;i<list.size();i++) {
		 PhotoDetiaList bean =list.get(i);
		 if (bean.pic_id.equals(id)) {
			 initnum=(i+1);
			 break;
		}
		}
		
		UrlPagerAdapter pagerAdapter=new UrlPagerAdapter(this, imglist);
		pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
			
			@Override
			public void onItemChange(int currentPosition) {
				// The first change callback jumps the pager to the clicked photo (0-based
				// initnum-1); later callbacks turn the 0-based position into a 1-based one.
				if (isfrist) {
					setNum(initnum);
					mViewPager.setCurrentItem(initnum-1);
					isfrist=isfrist? false:true;
				}else{
					setNum((currentPosition+1));
				}
				
			}
		});
		mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(pagerAdapter);
	}
	
	private void setNum(int currentPosition){
		num.setText(currentPosition+ "/" + list.size());
		
		// setNum takes a 1-based position, so position 1 reads item 0.
		PhotoDetiaList bean =list.get(currentPosition-1);
		SmileyParser.init(this);
		SmileyParser parser = SmileyParser.getInstance();
		// A "foodpic" caption joins title, price and description. The other two handled types show
		// only the description, and any other type leaves the caption unchanged.
		if (picType.equals("foodpic")) {
			con.setText(parser.addSmileySpans(bean.title+"   "+"价格："+bean.price+"   "+bean.description));
		}else if (picType.equals("userpic")) {
			con.setText(parser.addSmileySpans(bean.description));
		}else if (picType.equals("roompic")) {
			con.setText(parser.addSmileySpans(bean.description));
		}
			
		
	}
	
}
