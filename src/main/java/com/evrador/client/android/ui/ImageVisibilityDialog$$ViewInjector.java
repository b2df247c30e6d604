/*
 * Binds ImageVisibilityDialog's counter text and gallery pager to its fields; reset nulls both.
 * The viewer id feeds mViewPager, the same view the activity later looks up again with
 * findViewById.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.galleryview.GalleryWidget.GalleryViewPager;

public class ImageVisibilityDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ImageVisibilityDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewer, "field 'mViewPager'");
    target.mViewPager = (GalleryViewPager) view;
  }

  public static void reset(ImageVisibilityDialog target) {
    target.num = null;
    target.mViewPager = null;
  }
}
