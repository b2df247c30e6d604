/*
 * Binds the six views of FriendNearActivity's layout to its fields and sends clicks on four of
 * them (back area, both tabs, confirm button) to the activity's handler methods. reset clears the
 * same fields. inject reads from the inflated layout, so the activity must call setContentView
 * before ButterKnife.inject.
 */
package com.evrador.client.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class FriendNearActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendNearActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent. The text names the field and method so the
    // failure message points at the broken binding.
    view = finder.findRequiredView(source, R.id.top_left, "field 'top_left' and method 'backListner'");
    target.top_left = (LinearLayout) view;
    // Each listener calls the handler through the final target, so the view and the handler stay
    // tied to the same activity instance.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backListner();
        }
      });
    target.viewpager = (ViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.nearmy, "field 'nearmy' and method 'nearmyListener'");
    target.nearmy = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.nearmyListener();
        }
      });
    view = finder.findRequiredView(source, R.id.mymy, "field 'mymy' and method 'mymyListener'");
    target.mymy = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.mymyListener();
        }
      });
    target.top_text = (TextView) finder.findRequiredView(source, R.id.top_text, "field 'top_text'");
    view = finder.findRequiredView(source, R.id.qd, "field 'qd' and method 'qdListener'");
    target.qd = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.qdListener();
        }
      });
  }

  /**
   * Nulls every field that inject set, so the activity stops referring to the views.
   */
  public static void reset(FriendNearActivity target) {
    target.top_left = null;
    target.viewpager = null;
    target.nearmy = null;
    target.mymy = null;
    target.top_text = null;
    target.qd = null;
  }
}
