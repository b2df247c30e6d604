/*
 * Fills the two view fields of VideoFragment from a source view. inject looks up each id with the
 * ButterKnife finder, which fails with the given field description if the view is missing, and
 * casts it into the field; reset sets both fields back to null.
 */
package com.evrador.client.android.fragment.interaction;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class VideoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.fragment.interaction.VideoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nocon, "field 'nocon'");
    target.nocon = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
  }

  public static void reset(com.evrador.client.android.fragment.interaction.VideoFragment target) {
    target.nocon = null;
    target.listview = null;
  }
}
