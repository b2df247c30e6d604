/*
 * Binds SearchActivity's three views from the finder's source. Each id must resolve, and each view
 * is cast to its field's widget type. The back TextView also gets a click listener that calls
 * backListener. reset nulls the same three fields, so the activity keeps no view references once
 * it is unbound.
 */
package com.evrador.client.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.beback, "field 'beback' and method 'backListener'");
    target.beback = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
      android.view.View p0
    ) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = (android.widget.EditText) view;
  }

  /**
   * Clears exactly the fields that inject assigned; a field added to inject also needs a line
   * here.
   */
  public static void reset(com.evrador.client.android.ui.SearchActivity target) {
    target.beback = null;
    target.listview = null;
    target.search_text = null;
  }
}
