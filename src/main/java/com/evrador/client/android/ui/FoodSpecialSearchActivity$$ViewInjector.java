/*
 * Binds FoodSpecialSearchActivity's pull-to-refresh list to its field and routes clicks on the
 * back view to backListener. reset clears the list field.
 */
package com.evrador.client.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

public class FoodSpecialSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.FoodSpecialSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
    // The back view is looked up only to attach its listener, so no field holds it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'backListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backListener();
        }
      });
  }

  public static void reset(com.evrador.client.android.ui.FoodSpecialSearchActivity target) {
    target.mPullRefreshListView = null;
  }
}
