/*
 * Binds CreateShopActivity's list and add button and wires its two click handlers, using the
 * finder and source passed to ButterKnife.inject. reset clears only the two stored view fields.
 */
package com.evrador.client.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class CreateShopActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.CreateShopActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted description
    // names the field or method in that failure.
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (com.tnt.technology.view.listview.ylist.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'addListener'");
    target.add = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.addListener();
        }
      });
    // The top_left view is not kept in a field; it only receives a click listener that calls
    // backListener.
    view = finder.findRequiredView(source, R.id.top_left, "method 'backListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.backListener();
        }
      });
  }

  /**
   * Only the field references are nulled; the listeners set in inject remain on the views.
   */
  public static void reset( com.evrador.client.android.ui.CreateShopActivity target) {
    target.mPullRefreshListView = null;
    target.add = null;
  }
}
