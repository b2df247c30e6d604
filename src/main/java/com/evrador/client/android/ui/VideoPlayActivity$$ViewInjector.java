/*
 * Binds the loading LinearLayout and the VideoView of VideoPlayActivity by id into its fields, and
 * nulls both references in reset.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class VideoPlayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.VideoPlayActivity target, Object source) {
    View view;
    // Each lookup throws when the view is absent, so both fields are non-null once inject returns.
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.videoview, "field 'videoview'");
    target.videoview = (VideoView) view;
  }

  public static void reset(com.evrador.client.android.ui.VideoPlayActivity target) {
    target.loading = null;
    target.videoview = null;
  }
}
