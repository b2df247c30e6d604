/*
 * Binds MemorialDayActivity's views. inject looks up the list, add and leftset views in source by
 * id and stores them in the activity's fields. It also attaches click listeners that call
 * addListener and leftsetListener on the target. reset clears the three fields afterwards, so
 * inject must run before any handler touches them.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.listview.fixed.PinnedSectionListView;

public class MemorialDayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MemorialDayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listview'");
    target.listview = (PinnedSectionListView) view;
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'addListener'");
    target.add = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.addListener();
        }
      });
    view = finder.findRequiredView(source, R.id.leftset, "field 'leftset' and method 'leftsetListener'");
    target.leftset = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.leftsetListener();
        }
      });
  }

  /**
   * Only the view fields are cleared; listeners already attached to the views stay on them.
   */
  public static void reset(MemorialDayActivity target) {
    target.listview = null;
    target.add = null;
    target.leftset = null;
  }
}
