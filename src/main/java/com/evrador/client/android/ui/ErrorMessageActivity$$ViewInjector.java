/*
 * Binds the views of ErrorMessageActivity's error form to its fields and click handlers, and
 * clears those fields again. inject looks up each view by resource id in the given source and
 * casts it to the field's widget type. For the four clickable views it also attaches a listener
 * that calls the matching activity method. reset nulls all ten fields.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class ErrorMessageActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. The message string names the field and method for that failure. target is final
   * because the anonymous listeners capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.ErrorMessageActivity target, Object source) {
    View view;
    // One local view is reused for each lookup, so each listener is attached right after the cast,
    // while view still holds the view it belongs to.
    view = finder.findRequiredView(source, R.id.cook_lay, "field 'cook_lay' and method 'cookListener'");
    target.cook_lay = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.cookListener();
        }
      });
    view = finder.findRequiredView(source, R.id.zone_lay, "field 'zone_lay' and method 'zoneListener'");
    target.zone_lay = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.zoneListener();
        }
      });
    view = finder.findRequiredView(source, R.id.cook, "field 'cook'");
    target.cook = (TextView) view;
    view = finder.findRequiredView(source, R.id.zone, "field 'zone'");
    target.zone = (TextView) view;
    view = finder.findRequiredView(source, R.id.other, "field 'other'");
    target.other = (EditText) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'backListener'");
    target.back = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (EditText) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'sendListener'");
    target.send = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sendListener();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners attached in inject are not touched here.
   */
  public static void reset(com.evrador.client.android.ui.ErrorMessageActivity target) {
    target.cook_lay = null;
    target.zone_lay = null;
    target.cook = null;
    target.zone = null;
    target.other = null;
    target.back = null;
    target.name = null;
    target.address = null;
    target.phone = null;
    target.send = null;
  }
}
