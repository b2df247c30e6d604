/*
 * Binds the three TextView fields of MemorialDayRemindActivity to the views with ids con, year and
 * moth in source, and reset sets them back to null. findRequiredView is used for each, so the
 * layout must contain all three ids.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class MemorialDayRemindActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MemorialDayRemindActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.con, "field 'con'");
    target.con = (TextView) view;
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = (TextView) view;
    view = finder.findRequiredView(source, R.id.moth, "field 'moth'");
    target.moth = (TextView) view;
  }

  public static void reset(MemorialDayRemindActivity target) {
    target.con = null;
    target.year = null;
    target.moth = null;
  }
}
