/*
 * Binds CityListActivity's four view fields from the given source and wires clicks on the
 * top-right and top-left bars to top_rightListener and backListener. findRequiredView fails with
 * the quoted description if an id is absent from the layout. reset clears the same four fields so
 * the views can be released.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class CityListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CityListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_right, "field 'top_right' and method 'top_rightListener'");
    target.top_right = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.top_rightListener();
        }
      });
    target.mListView = (ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'top_left' and method 'backListener'");
    target.top_left = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backListener();
        }
      });
    target.mr_city = (TextView) finder.findRequiredView(source, R.id.mr_city, "field 'mr_city'");
  }

  public static void reset(CityListActivity target) {
    target.top_right = null;
    target.mListView = null;
    target.top_left = null;
    target.mr_city = null;
  }
}
