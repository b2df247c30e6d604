/*
 * Shows a user's orders as two swipeable pages, unfinished at index 0 and finished at index 1,
 * with two text labels above them acting as tabs. onCreate binds the views, registers the activity
 * and sets up swipe-back, builds the fragment list, paints the tab colours, and then hands the
 * list to a pager adapter. Selecting a page, by swipe or by label click, repaints the labels
 * through the page listener. The back key and the back button both leave through the swipe-back
 * slide-out, and resume and pause are reported to the MobclickAgent analytics agent.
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
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.fragment.UserOrderFinishFragment;
import com.evrador.client.android.fragment.UserOrderUnFinishFragment;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserOrderActivity extends SwipeBackActivity {
    private static final String TAG = "UserOrderActivity";
    @InjectView(R.id.userOrderFinishIco)
    TextView userOrderFinishIco;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.userOrderUnFinishIco)
    TextView userOrderUnFinishIco;
    private UserOrderFinishFragment finishFragment;
    private UserOrderUnFinishFragment unfinishFramgnet;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private FriendNearAdapter adapter;
    private SwipeBackLayout mSwipeBackLayout;
 	private EvradorApplication evradorApplication;
 	/**
 	 * These are opaque packed ARGB ints from the static Color.rgb call; for example,
 	 * rgb(254,141,3) gives 0xFFFE8D03. The n_ prefix marks the unselected pair.
 	 */
 	private int n_selected  = new Color().rgb(239,239,239);//背景色
 	private int selected = new Color().rgb(255,255,255);
 	private int selected_text = new Color().rgb(254,141,3);//文字颜色
 	private int n_selected_text = new Color().rgb(103,103,103);
    /**
     * The tab-to-index mapping must match the order in which initView adds fragments: unfinished
     * is page 0 and finished is page 1.
     */
    @OnClick(R.id.userOrderUnFinishIco)
    void userOrderUnFinishIcoListener() {
        viewpager.setCurrentItem(0);
    }

    @OnClick(R.id.userOrderFinishIco)
    void userOrderFinishIcoListener() {
        viewpager.setCurrentItem(1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order);
        // inject must run before initView and initTitle, because they paint the injected labels
        // and would otherwise meet null fields.
        ButterKnife.inject(this);
        initBase();
        initView();
        initData();
		Utils.initSystemBar(this);
    }
    /**
     * 初始化基础信息
     *
     */
    private void initBase() {
    	EvradorApplication.activityManager.putActivity(TAG, this);
 		evradorApplication=((EvradorApplication)this.getApplication());
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    private void initView() {
        finishFragment=new UserOrderFinishFragment();
        unfinishFramgnet=new UserOrderUnFinishFragment();
        fragments.add(unfinishFramgnet);
        fragments.add(finishFragment);
        // Paints the unfinished label as selected to match the pager's starting page 0, since no
        // page-change event arrives for it.
        initTitle();
    }
    private void initTitle(){
    	userOrderUnFinishIco.setBackgroundColor(selected);
    	userOrderUnFinishIco.setTextColor(selected_text);
    	userOrderFinishIco.setBackgroundColor(n_selected);
    	userOrderFinishIco.setTextColor(n_selected_text);
    }
    
    private void changeTitle(){
    	userOrderFinishIco.setBackgroundColor(selected);
    	userOrderFinishIco.setTextColor(selected_text);
    	userOrderUnFinishIco.setBackgroundColor(n_selected);
    	userOrderUnFinishIco.setTextColor(n_selected_text);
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
            // The fragment list holds two entries, so only indices 0 and 1 occur; any other index
            // would leave the colours unchanged.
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
        // This listener keeps the tab colours in step with the page; a label click's
        // setCurrentItem also reaches onPageSelected when the page actually changes.
        viewpager.setOnPageChangeListener(new PageChange());
    }

    public void userOrderBack(View v) {
        scrollToFinishActivity();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the swipe-back slide-out; the method returns false for every
        // key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
        }
        return false;
    }
    @Override
    public void onResume(){
    	super.onResume();
    	MobclickAgent.onResume(this);
    }
    @Override
    public void onPause(){
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
}
