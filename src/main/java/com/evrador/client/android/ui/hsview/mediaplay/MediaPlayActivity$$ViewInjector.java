/*
 * Binds MediaPlayActivity's top_text field to its layout and routes clicks on top_left, which has
 * no field, to backListener; reset clears only top_text. findRequiredView fails when either id is
 * missing from source.
 */
package com.evrador.client.android.ui.hsview.mediaplay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class MediaPlayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MediaPlayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_text, "field 'top_text'");
    target.top_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_left, "method 'backListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backListener();
        }
      });
  }

  public static void reset(MediaPlayActivity target) {
    target.top_text = null;
  }
}
