/*
 * Binds the four widget fields of SearchAdapter.ViewHolder, two layouts and two text views, to
 * views under a search row by id through the ButterKnife finder, and reset sets them back to null.
 */
package com.evrador.client.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class SearchAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a row layout lacking any of the four ids throws before the holder
   * is used.
   */
  public static void inject(ButterKnife.Finder finder, final SearchAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.con, "field 'con'");
    target.con = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.zc_lay, "field 'zc_lay'");
    target.zc_lay = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.last_lay, "field 'last_lay'");
    target.last_lay = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.last_con, "field 'last_con'");
    target.last_con = (android.widget.TextView) view;
  }

  public static void reset(SearchAdapter.ViewHolder target) {
    target.con = null;
    target.zc_lay = null;
    target.last_lay = null;
    target.last_con = null;
  }
}
