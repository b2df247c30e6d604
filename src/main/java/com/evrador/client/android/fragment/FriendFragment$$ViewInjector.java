/*
 * Binds the views of a FriendFragment layout to the fragment's fields and wires its click
 * handlers. inject looks up each view by id through the ButterKnife finder, casts it to the
 * field's type and stores it, and reset clears those same fields again.
 */
package com.evrador.client.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

public class FriendFragment$$ViewInjector {
  /**
   * findRequiredView throws when the id is absent, and the quoted text names the field or method
   * in that message. Each listener captures the final target and forwards every click to the
   * matching no-argument fragment method, ignoring the clicked view.
   */
  public static void inject(ButterKnife.Finder finder, final FriendFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_right, "field 'rightLay' and method 'rightLayListener'");
    target.rightLay = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.rightLayListener();
        }
      });
    view = finder.findRequiredView(source, R.id.myhead, "field 'myhead'");
    target.myhead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.rob_title, "field 'rob_title' and method 'ToTopListener'");
    target.rob_title = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.ToTopListener();
        }
      });
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'editListener'");
    target.edit = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.editListener();
        }
      });
  }

  /**
   * Sets each of the five fields that inject assigned back to null; the click listeners stay
   * attached to the views themselves.
   */
  public static void reset(FriendFragment target) {
    target.rightLay = null;
    target.myhead = null;
    target.rob_title = null;
    target.mPullRefreshListView = null;
    target.edit = null;
  }
}
