/*
 * Binds the views of ShopListFragment's inflated layout to the fragment's fields by resource id,
 * and sends clicks on four of them to the fragment's handler methods. inject must run after the
 * layout is inflated, with source being the view or object that Finder searches. reset sets to
 * null the same twelve fields that inject assigns, so the fragment stops holding references to
 * those views.
 */
package com.evrador.client.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class ShopListFragment$$ViewInjector {
  /**
   * Each findRequiredView call looks up one id in source, and the quoted description names the
   * field and method bound to it; each cast that follows must match the element type declared in
   * the layout, or it fails at run time.
   */
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.fragment.ShopListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'mPullRefreshScrollView'");
    target.mPullRefreshScrollView = (com.tnt.technology.view.listview.ylist.PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'searchListener'");
    target.search = (android.widget.LinearLayout) view;
    // The listener captures the final target, so a tap on this view calls the fragment's handler
    // rather than doing any work here; the same pattern repeats for top_right, top_tipe and
    // city_lay.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.searchListener();
        }
      });
    view = finder.findRequiredView(source, R.id.yd_con, "field 'yd_con'");
    target.yd_con = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.adview_pager, "field 'ad_pager'");
    target.ad_pager = (com.evrador.client.android.view.autoscrollviewpager.AutoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.top_right, "field 'top_right' and method 'rightListener'");
    target.top_right = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.rightListener();
        }
      });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.top_tipe, "field 'top_tipe' and method 'BottomViewListener'");
    target.top_tipe = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.BottomViewListener();
        }
      });
    view = finder.findRequiredView(source, R.id.city_lay, "field 'city_lay' and method 'citySelListener'");
    target.city_lay = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.citySelListener();
        }
      });
    view = finder.findRequiredView(source, R.id.adimg_mark, "field 'adimg_mark'");
    target.adimg_mark = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.adViewFlow, "field 'adViewFlow'");
    target.adViewFlow = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.shopgrid, "field 'shopgrid'");
    target.shopgrid = (com.evrador.client.android.view.CustomGridView) view;
  }

  /**
   * Only field references are cleared; the click listeners set in inject stay on the views
   * themselves.
   */
  public static void reset(com.evrador.client.android.fragment.ShopListFragment target) {
    target.mPullRefreshScrollView = null;
    target.search = null;
    target.yd_con = null;
    target.ad_pager = null;
    target.top_right = null;
    target.listView = null;
    target.top_tipe = null;
    target.city_lay = null;
    target.adimg_mark = null;
    target.adViewFlow = null;
    target.city = null;
    target.shopgrid = null;
  }
}
