/*
 * Binds the view with id top_left from the given source into target.top_left as a LinearLayout and
 * makes each click on it call target.backListner; reset sets that field back to null.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class UserLetterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserLetterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_left, "field 'top_left' and method 'backListner'");
    target.top_left = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backListner();
        }
      });
  }

  public static void reset(UserLetterActivity target) {
    target.top_left = null;
  }
}
