/*
 * Shows a four-page introduction and, once it has been completed, forwards straight to
 * LeadActivity. The 'guideview15' entry in the shared systemSet store decides which path onCreate
 * takes. initData builds four image pages and a matching row of four dots. AdPageChangeListener
 * keeps the dots and the exit button in step with the current page. Leaving through the button
 * writes the entry, so the next launch skips the guide.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.ImageAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.tool.SharedPrefer;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity{
    @InjectView(R.id.ty_button)
    Button ty_button;
    @InjectView(R.id.adimg_mark)//广告mark
            LinearLayout adimg_mark;
    @InjectView(R.id.adview_pager)
            AutoScrollViewPager ad_pager;
    /**
     * Holds the dot views in page order, so imageViewList.get(i) is the dot for page i. The page
     * listener relies on this index match.
     */
    private List<View> imageViewList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        ButterKnife.inject(this);

        // The flag is written only by the button on the last guide page. Once present, the guide
        // is skipped and LeadActivity opens directly.
        String guid = EvradorApplication.systemSet.getString("guideview15", null);
        if (guid!=null){
            Intent inent = new Intent(GuideActivity.this,LeadActivity.class);
            startActivity(inent);
            finish();
            // Same exit sequence as the last page's button: start LeadActivity, finish, then run
            // EnderActivity for this activity.
            new AminActivity(GuideActivity.this).EnderActivity();
        }else{
            initData();

        }






    }
    private void initData(){
        List<View> views=new ArrayList<View>();
        imageViewList = new ArrayList<View>();
        LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // The count of 4 must match the four guide images and the indices handled by
        // AdPageChangeListener. Page i gets image guide(i+1).
        for(int i=0;i<4;i++){
            View ad_view=inflater.inflate(R.layout.mainlist_ad_img, null);
            ImageView adimg=(ImageView)ad_view.findViewById(R.id.adimg);
            if (i==0){
                adimg.setImageResource(R.drawable.guide1);
            }else if (i==1){
                adimg.setImageResource(R.drawable.guide2);
            }else if (i==2){
                adimg.setImageResource(R.drawable.guide3);
            }else if (i==3){
                adimg.setImageResource(R.drawable.guide4);
            }
            views.add(ad_view);

            //设置mark
            View ad_mark=inflater.inflate(R.layout.ad_img_tipe, null);
            ImageView imgmark = (ImageView)ad_mark.findViewById(R.id.imgmark);
            // Only the first dot starts blue. Page 0 shows first, and the listener is attached
            // only after setAdapter.
            if (i==0){
                imgmark.setImageResource(R.drawable.round_blue_shape);
            }
            imageViewList.add(ad_mark);
            adimg_mark.addView(ad_mark);
        }
        ad_pager.setAdapter(new ImageAdapter(views));
        ad_pager.setBorderAnimation(true);
        ad_pager.setOnPageChangeListener(new AdPageChangeListener());

    }


    private class AdPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Pages 0 to 2 hide the button, and page 3 shows it and sets its listener. The exit is
            // therefore reachable only on the last page, and swiping back hides it again.
            if (i==0){
                ty_button.setVisibility(View.GONE);
            }else if (i == 1) {
                ty_button.setVisibility(View.GONE);
            }else if (i==2){
                ty_button.setVisibility(View.GONE);
            }else if (i==3){
                ty_button.setVisibility(View.VISIBLE);
                ty_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPrefer sp=new SharedPrefer();
                        // Writing the flag here is what makes the next onCreate skip the guide.
                        sp.setString(EvradorApplication.systemSet, "guideview15", "yes");
                        Intent inent = new Intent(GuideActivity.this,LeadActivity.class);
                        startActivity(inent);
                        finish();
                        new AminActivity(GuideActivity.this).EnderActivity();
                    }
                });
            }
            // All dots turn grey first, then the dot at index i turns blue. For example, selecting
            // page 2 leaves dots 0, 1 and 3 grey and dot 2 blue.
            for (View view:imageViewList){
                ImageView imgmark = (ImageView)view.findViewById(R.id.imgmark);
                imgmark.setImageResource(R.drawable.round_gray_shape);
            }
            ImageView imgmark = (ImageView)imageViewList.get(i).findViewById(R.id.imgmark);
            imgmark.setImageResource(R.drawable.round_blue_shape);

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // JPushInterface is told of each resume and pause.
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

}
