/*
 * Assigns PhotoListImgDialog's gallery pager and its two text views from the layout source to the
 * activity's fields. No click handlers are bound here.
 */
package com.evrador.client.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class PhotoListImgDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.PhotoListImgDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewer, "field 'mViewPager'");
    target.mViewPager = (com.tnt.technology.view.galleryview.GalleryWidget.GalleryViewPager) view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.con, "field 'con'");
    target.con = (android.widget.TextView) view;
  }

  /**
   * reset clears exactly the three fields that inject assigned.
   */
  public static void reset(com.evrador.client.android.ui.PhotoListImgDialog target) {
    target.mViewPager = null;
    target.num = null;
    target.con = null;
  }
}
