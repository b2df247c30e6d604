/*
 * Binds the pull-to-refresh list from the fragment's layout into its field, and clears it again.
 * The finder looks the view up by id as a required view and casts it. Reset nulls the field so the
 * fragment no longer holds the view.
 */
package com.evrador.client.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

public class FriendNearLeftFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.fragment.FriendNearLeftFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = ((PullToRefreshListView) view);
  }

  public static void reset(com.evrador.client.android.fragment.FriendNearLeftFragment target) {
    target.mPullRefreshListView = null;
  }
}
