/*
 * Gives a ViewPager a ready-made view for each page instead of fragments.
 */
package com.evrador.client.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages through a list of views (banners, guide pages, shop pictures). */
public class ImageAdapter extends PagerAdapter {
    //界面列表
    private List<View> ivList;

    public ImageAdapter(List<View> ivList) {

        this.ivList = ivList;
    }

    @Override
    public int getCount() {
        return ivList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key is the view itself, so identity decides which page a view belongs to.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is added and returned as the key, so each list entry must be a
        // distinct view with no other parent.
        container.addView(ivList.get(position));
        return ivList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(ivList.get(position));
    }
}
