/*
 * Binds PhotoMultipleChoiceActivity's done button, remaining-count label and photo grid to its
 * fields, and attaches click listeners. A click on the done view calls completeListener and a
 * click on the back view calls backListener. The back view has only a method binding and no field,
 * so reset clears just the three stored fields.
 */
package com.evrador.client.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class PhotoMultipleChoiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.PhotoMultipleChoiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complete, "field 'complete' and method 'completeListener'");
    target.complete = (android.widget.TextView) view;
    // The same view object was just stored in target.complete, so the field and the click binding
    // share one view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.completeListener();
        }
      });
    view = finder.findRequiredView(source, R.id.over_num, "field 'over_num'");
    target.over_num = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.photogridview, "field 'photogridview'");
    target.photogridview = (android.widget.GridView) view;
    // Looked up only to attach the back click listener.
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

  public static void reset(com.evrador.client.android.ui.PhotoMultipleChoiceActivity target) {
    target.complete = null;
    target.over_num = null;
    target.photogridview = null;
  }
}
