/*
 * Binds WebActivity's views: inject looks up the progress bar and web view by id, casts them into
 * the target's fields, and routes clicks on the back view to backListener. reset nulls both
 * fields.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.util.download.NumberProgressBar;

public class WebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.speed_progress, "field 'speed_progress'");
    target.speed_progress = (NumberProgressBar) view;
    view = finder.findRequiredView(source, R.id.show_web, "field 'web'");
    target.web = (WebView) view;
    // The back view is looked up only to attach the listener. No field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'backListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.backListener();
        }
      });
  }

  public static void reset(WebActivity target) {
    target.speed_progress = null;
    target.web = null;
  }
}
