/*
 * Hosts a two-page friend picker: a ViewPager over a left and a right fragment, with two title
 * tabs whose colours follow the selected page. The selection list arrives in the 'sellist' extra.
 * FriendNearReciver changes it through add and delete broadcasts while the activity lives. The
 * confirm button sends it back in a broadcast. onCreate must inject views before initView and
 * initData, because both use the bound fields. The receiver registered in initView is unregistered
 * in onDestroy.
 */
package com.evrador.client.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.FriendNearAdapter;
import com.evrador.client.android.fragment.FriendNearLeftFragment;
import com.evrador.client.android.fragment.FriendNearRightFragment;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 分享列表显示
 */
public class FriendNearActivity extends SwipeBackActivity {
    @InjectView(R.id.top_left)
    LinearLayout top_left;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.nearmy)
    TextView nearmy;
    @InjectView(R.id.mymy)
    TextView mymy;
    @InjectView(R.id.top_text)
    TextView top_text;
    @InjectView(R.id.qd)
    Button qd;
    /**
     * The add order fixes the pager indices: index 0 is the left fragment, shown by the mymy tab,
     * and index 1 is the right fragment, shown by nearmy.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private FriendNearAdapter adapter;
    private FriendNearLeftFragment leftFragment;
    private FriendNearRightFragment rightFragment;
    /**
     * The selected tab gets a white background with orange text. The other tab gets a light grey
     * background with dark grey text.
     */
    private int n_selected = Color.rgb(239, 239, 239);
    private int selected = Color.WHITE;
    private int selected_text = Color.rgb(254, 141, 3);
    private int n_selected_text = Color.rgb(103, 103, 103);
    private SwipeBackLayout mSwipeBackLayout;
    private String isrobfood;
    /**
     * Entries have the form userid-nickname, and the receiver matches on the "userid-" prefix.
     * initView replaces this list with the one from the intent.
     */
    public ArrayList<String> friendsList = new ArrayList<String>();
    private FriendNearReciver freciver;

    @OnClick(R.id.top_left)
    void backListner() {
        scrollToFinishActivity();
    }

    @OnClick(R.id.qd)
    void qdListener() {
        // Sends the selection under 'friendselectlist' with this action, then closes. The list is
        // read at send time, so it includes every add and delete received so far.
        Intent intent = new Intent("com.evrador.client.android.rep.list.action");
        intent.putStringArrayListExtra("friendselectlist", friendsList);
        sendBroadcast(intent);
        scrollToFinishActivity();
    }

    @OnClick(R.id.mymy)
    void mymyListener() {
        // The mymy tab shows page 0, the left fragment.
        viewpager.setCurrentItem(0);
    }

    @OnClick(R.id.nearmy)
    void nearmyListener() {
        // The nearmy tab shows page 1, the right fragment.
        viewpager.setCurrentItem(1);
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.friend_near_activity);
        ButterKnife.inject(this);
        initView();
        initData();

    }

    private void initView() {
        isrobfood = getIntent().getStringExtra("isrobfood");
        mSwipeBackLayout = getSwipeBackLayout();
        // A swipe from the left edge closes the activity, like the back area does.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        friendsList = getIntent().getStringArrayListExtra("sellist");
        leftFragment = new FriendNearLeftFragment();
        rightFragment = new FriendNearRightFragment();
        fragments.add(leftFragment);
        fragments.add(rightFragment);
        // Only the exact value "yes" picks the first title. Any other value, or a missing extra,
        // picks the second.
        if ((isrobfood != null) && (isrobfood.equals("yes"))) {
            top_text.setText("有饭局");
        } else {
            top_text.setText("爱分享");
        }
        freciver = new FriendNearReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrador.client.android.add.friend.action");
        filter.addAction("com.evrador.client.android.del.friend.action");
        // Registered here and unregistered in onDestroy. The null check there covers a destroy
        // that happens before registration.
        registerReceiver(freciver, filter);
        initTitle();

    }

    private void initTitle() {
        // Highlights mymy to match page 0, which the pager shows first.
        mymy.setBackgroundColor(selected);
        mymy.setTextColor(selected_text);
        nearmy.setBackgroundColor(n_selected);
        nearmy.setTextColor(n_selected_text);
    }
    private void changeTitle() {
        nearmy.setBackgroundColor(selected);
        nearmy.setTextColor(selected_text);
        mymy.setBackgroundColor(n_selected);
        mymy.setTextColor(n_selected_text);
    }
    private void initData() {
        adapter = new FriendNearAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // Each page change recolours the tabs through PageChange.
        viewpager.setOnPageChangeListener(new PageChange());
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
    public boolean onKeyDown(int i, KeyEvent event) {
        // Back closes the activity with the swipe-out finish. The method returns false for every
        // key.
        if (i == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (freciver != null) {
            unregisterReceiver(freciver);
        }
    }

    private class PageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Only indices 0 and 1 occur, because the adapter holds the two-fragment list.
            if (i == 0) {
                initTitle();
            } else if (i == 1) {
                changeTitle();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    private class FriendNearReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Add is skipped when an entry already has the user id, so repeated add broadcasts
            // create no duplicates.
            if (intent.getAction().equals("com.evrador.client.android.add.friend.action")) {
                // Using userid + "-" as the prefix keeps id 12 from matching an entry such as
                // "123-Ann", since "123-Ann" does not start with "12-".
                String userid = intent.getStringExtra("frienduserid");
                String nickname = intent.getStringExtra("friendnickname");
                boolean ishas = false;
                for (String str : friendsList) {
                    if (str.startsWith(userid + "-")) {
                        ishas = true;
                        break;
                    }
                }
                if (!ishas) {
                    friendsList.add(userid + "-" + nickname);
                }
            } else if (intent.getAction().equals("com.evrador.client.android.del.friend.action")) {
                String userid = intent.getStringExtra("frienduserid");
                // Only the first entry with the id is removed. The break leaves the loop
                // right after removal, so iteration never continues over the changed list.
                for (String str : friendsList) {
                    if (str.startsWith(userid + "-")) {
                        friendsList.remove(str);
                        break;
                    }
                }
            }
        }
    }
}
