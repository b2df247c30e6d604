/*
 * Binds MemorialDayAddActivity's views. inject finds the date row, title field, date text and
 * confirm row in source by id and stores them in the activity's fields. It also hooks the date
 * row, the confirm row and the back view to dateListener, compentListener and backListener. reset
 * nulls only the four stored fields.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class MemorialDayAddActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MemorialDayAddActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_lay, "field 'data_lay' and method 'dateListener'");
    target.data_lay = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.dateListener();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (EditText) view;
    view = finder.findRequiredView(source, R.id.date_text, "field 'date_text'");
    target.date_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.compent, "field 'compent' and method 'compentListener'");
    target.compent = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.compentListener();
        }
      });
    // The back view only gets a click listener and is not kept in a field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'backListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backListener();
        }
      });
  }

  /**
   * Listeners already set on the views are left attached; only the field references are cleared.
   */
  public static void reset(MemorialDayAddActivity target) {
    target.data_lay = null;
    target.title = null;
    target.date_text = null;
    target.compent = null;
  }
}
