/*
 * Binds the views of FoodSpecialDetailsActivity and wires its click handlers. inject looks up each
 * required view by id in source through the ButterKnife finder and casts it into the matching
 * activity field. For the share, send and back views it also installs a listener that calls the
 * matching activity method. reset nulls the six fields afterwards.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class FoodSpecialDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FoodSpecialDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'datalist'");
    target.datalist = (ListView) view;
    // The found view is used twice: it fills the share field and it gets the click listener,
    // before view is reassigned to the next lookup.
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'shareListener'");
    target.share = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override 
        public void onClick(
           android.view.View p0
        ) {
          target.shareListener();
        }
      });
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'sendListener'");
    target.send = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override 
        public void onClick(
           android.view.View p0
        ) {
          target.sendListener();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_con, "field 'edit_con'");
    target.edit_con = (EditText) view;
    view = finder.findRequiredView(source, R.id.main_lay, "field 'main_lay'");
    target.main_lay = (RelativeLayout) view;
    // The back view only gets a click handler and no field holds it, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back, "method 'backListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override 
        public void onClick(
           android.view.View p0
        ) {
          target.backListener();
        }
      });
  }

  public static void reset(FoodSpecialDetailsActivity target) {
    target.title = null;
    target.datalist = null;
    target.share = null;
    target.send = null;
    target.edit_con = null;
    target.main_lay = null;
  }
}
