/*
 * Binds a SystemNotificationActivity to its views. inject uses the finder to look up the required
 * list view and back view in source, stores the list in the target's listview field and sends each
 * back-view click to backListener; reset clears that field again.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class SystemNotificationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SystemNotificationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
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

  /**
   * Only the list field is cleared; the click listener set on the back view by inject stays
   * attached to that view.
   */
  public static void reset(SystemNotificationActivity target) {
    target.listview = null;
  }
}
