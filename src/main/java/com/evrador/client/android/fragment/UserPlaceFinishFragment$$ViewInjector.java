/*
 * Binds the fragment's pull-to-refresh list field to the view with id pull_refresh_list inside the
 * given source, and clears that field again on reset.
 */
package com.evrador.client.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

public class UserPlaceFinishFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserPlaceFinishFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the quoted field name appears in that
    // error.
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
  }

  public static void reset(UserPlaceFinishFragment target) {
    target.mPullRefreshListView = null;
  }
}
