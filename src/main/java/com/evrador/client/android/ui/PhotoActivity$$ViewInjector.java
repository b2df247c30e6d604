/*
 * Binds PhotoActivity's header views and photo grid from a layout source to the activity's fields,
 * and makes a click on the left header view call the activity's back handler. reset sets the same
 * three fields back to null.
 */
package com.evrador.client.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class PhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.PhotoActivity target, Object source) {
    View view;
    // findRequiredView takes a description of the binding, which ButterKnife uses to report a
    // missing view id.
    view = finder.findRequiredView(source, R.id.top_left, "field 'top_left' and method 'backListner'");
    target.top_left = (android.widget.LinearLayout) view;
    // The anonymous listener captures the final target, so each click goes to
    // target.backListner().
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backListner();
        }
      });
    view = finder.findRequiredView(source, R.id.top_text, "field 'top_text'");
    target.top_text = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.photogridview, "field 'mPullRefreshGridView'");
    target.mPullRefreshGridView = (com.tnt.technology.view.listview.ylist.PullToRefreshGridView) view;
  }

  public static void reset(com.evrador.client.android.ui.PhotoActivity target) {
    target.top_left = null;
    target.top_text = null;
    target.mPullRefreshGridView = null;
  }
}
