/*
 * Binds the views of a RobFoodFragment's layout to its fields and connects three of them to click
 * handlers on the fragment; reset clears those fields again.
 */
package com.evrador.client.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

public class RobFoodFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final RobFoodFragment target, Object source) {
    View view;
    // findRequiredView looks the id up under source and fails if it is missing, so each of the
    // views bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.myhead, "field 'myhead'");
    target.myhead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'editListener'");
    target.edit = (LinearLayout) view;
    // The listener holds the final target, so every click on this view calls the fragment's own
    // handler, for as long as the view lives.
    view.setOnClickListener(
      new View.OnClickListener() {
         @Override
         public void onClick(android.view.View p0) {
           target.editListener();
         }
      });
    view = finder.findRequiredView(source, R.id.rob_title, "field 'rob_title' and method 'ToTopListener'");
    target.rob_title = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
         @Override
         public void onClick(android.view.View p0) {
           target.ToTopListener();
         }
      });
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.top_right, "field 'rightLay' and method 'rightLayListener'");
    target.rightLay = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
         @Override
         public void onClick(android.view.View p0) {
           target.rightLayListener();
         }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  public static void reset(RobFoodFragment target) {
    target.myhead = null;
    target.edit = null;
    target.rob_title = null;
    target.mPullRefreshListView = null;
    target.rightLay = null;
  }
}
