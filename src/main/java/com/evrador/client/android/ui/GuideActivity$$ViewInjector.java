package com.evrador.client.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.evrador.client.android.view.autoscrollviewpager.AutoScrollViewPager;

public class GuideActivity$$ViewInjector {
  /**
   * Binds the button, dot strip and pager. findRequiredView throws if guide_activity lacks any of
   * these ids.
   */
  public static void inject(ButterKnife.Finder finder, GuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ty_button, "field 'ty_button'");
    target.ty_button = (Button) view;
    view = finder.findRequiredView(source, R.id.adimg_mark, "field 'adimg_mark'");
    target.adimg_mark = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.adview_pager, "field 'ad_pager'");
    target.ad_pager = (AutoScrollViewPager) view;
  }

  /**
   * Drops the view references after the views are released.
   */
  public static void reset(GuideActivity target) {
    target.ty_button = null;
    target.adimg_mark = null;
    target.ad_pager = null;
  }
}
