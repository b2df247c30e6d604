/*
 * Shows the user's places as two swipeable pages, finished at index 0 and unfinished at index 1,
 * with two text labels above them acting as tabs. onCreate binds the views, sets up swipe-back,
 * builds the fragment list, and paints the tab colours for page 0. It then attaches the adapter
 * and the page listener, so each selected page repaints the labels. The back key and the back
 * button both close the screen through the swipe-back slide-out, and resume and pause go to the
 * MobclickAgent analytics agent.
 */
package com.evrador.client.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.FriendNearAdapter;
import com.evrador.client.android.fragment.UserPlaceFinishFragment;
import com.evrador.client.android.fragment.UserPlaceUnFinishFragment;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserPlaceActivity extends SwipeBackActivity {
    private static final String TAG = "UserPlaceActivity";
    @InjectView(R.id.userPlaceFinishIco)
    TextView userPlaceFinishIco;
    @InjectView(R.id.userPlaceUnFinishIco)
    TextView userPlaceUnFinishIco;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    private UserPlaceFinishFragment finishFragment;
    private UserPlaceUnFinishFragment unfinishFragment;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private FriendNearAdapter adapter;
    private SwipeBackLayout mSwipeBackLayout;
 	/**
 	 * These are opaque ARGB ints from the static Color.rgb; for example, rgb(239,239,239) packs to
 	 * 0xFFEFEFEF. The n_ prefix marks the unselected pair.
 	 */
 	private int n_selected  = new Color().rgb(239,239,239);//背景色
 	private int selected = new Color().rgb(255,255,255);
 	private int selected_text = new Color().rgb(254,141,3);//文字颜色
 	private int n_selected_text = new Color().rgb(103,103,103);

    /**
     * Must match the list order in initView: finished is page 0 and unfinished is page 1.
     */
    @OnClick(R.id.userPlaceFinishIco)
    void userPlaceFinishIcoListener() {
        viewpager.setCurrentItem(0);
    }

    @OnClick(R.id.userPlaceUnFinishIco)
    void userPlaceUnFinishIcoListener() {
        viewpager.setCurrentItem(1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_place);
        // Bind first, because initTitle and initData use the injected labels and pager.
        ButterKnife.inject(this);
        initBase();
        initView();
        initTitle();
        initData();
		Utils.initSystemBar(this);
    }
    /**
     * 初始化基础信息
     *
     */
    private void initBase() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    private void initView() {
        finishFragment=new UserPlaceFinishFragment();
        unfinishFragment=new UserPlaceUnFinishFragment();
        // The list order fixes the page indices, so the adapter shows the finished fragment first.
        fragments.add(finishFragment);
        fragments.add(unfinishFragment);
    }
    /**
     * Gives the finished label the selected look to match page 0, the pager's starting page, which
     * fires no selection event.
     */
    private void initTitle(){
    	userPlaceFinishIco.setBackgroundColor(selected);
    	userPlaceFinishIco.setTextColor(selected_text);
    	userPlaceUnFinishIco.setBackgroundColor(n_selected);
    	userPlaceUnFinishIco.setTextColor(n_selected_text);
    }
    
    private void changeTitle(){
    	userPlaceUnFinishIco.setBackgroundColor(selected);
    	userPlaceUnFinishIco.setTextColor(selected_text);
    	userPlaceFinishIco.setBackgroundColor(n_selected);
    	userPlaceFinishIco.setTextColor(n_selected_text);
    }

    private class PageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The list has two entries, so only 0 and 1 occur; any other index would leave the
            // colours unchanged.
            if (arg0 == 0) {
            	initTitle();
            } else if (arg0 == 1) {
               changeTitle();
            }
        }

    }

    private void initData() {
        adapter = new FriendNearAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // Keeps the tab colours in step with swipes and with label clicks, since setCurrentItem to
        // a different page also fires onPageSelected.
        viewpager.setOnPageChangeListener(new PageChange());
    }

    public void userPlaceBack(View v) {
        scrollToFinishActivity();

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Back closes the screen through the swipe-back slide-out; false is returned for every
    	// key.
    	if (keyCode == KeyEvent.KEYCODE_BACK){
    		scrollToFinishActivity();
    	}
        return false;
    }
}
