/*
 * Binds MainActivity's views once its layout is inflated. inject looks up each required view by id
 * in the source, casts it to the field's widget type and stores it on the target. It also attaches
 * click listeners to the two LinearLayout rows, which forward taps to the activity's methods.
 * reset nulls the same seven fields so the activity stops referencing those views.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    // The description string is used only in the error findRequiredView raises when the id is
    // missing from the layout. The cast on the next line fails with ClassCastException if the
    // layout uses another widget type for this id.
    view = finder.findRequiredView(source, R.id.activityMainShopList, "field 'activityMainShopList_view'");
    target.activityMainShopList_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activityMainAgent, "field 'activityMainAgent_view'");
    target.activityMainAgent_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.recommendfragment, "field 'recommendfragment'");
    target.recommendfragment = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activityMainUser, "field 'activityMainUser_view'");
    target.activityMainUser_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.userfragment, "field 'userfragment' and method 'userfragmentListener'");
    target.userfragment = (LinearLayout) view;
    // The anonymous listener captures the final target, so each tap on this row calls
    // userfragmentListener on the activity that was injected.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.userfragmentListener();
        }
      });
    view = finder.findRequiredView(source, R.id.activityMainMall, "field 'activityMainMall_view'");
    target.activityMainMall_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.myd, "field 'myd' and method 'mydListener'");
    target.myd = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.mydListener();
        }
      });
  }

  /**
   * Clears exactly the fields inject assigned; the click listeners already set on the two rows are
   * not removed here.
   */
  public static void reset(MainActivity target) {
    target.activityMainShopList_view = null;
    target.activityMainAgent_view = null;
    target.recommendfragment = null;
    target.activityMainUser_view = null;
    target.userfragment = null;
    target.activityMainMall_view = null;
    target.myd = null;
  }
}
