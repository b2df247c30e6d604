/*
 * Binds the nocon text view and the listview of a PhotoFragment's layout to its fields, failing
 * when either id is absent; reset nulls both fields again.
 */
package com.evrador.client.android.fragment.interaction;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class PhotoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhotoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nocon, "field 'nocon'");
    target.nocon = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
  }

  public static void reset(PhotoFragment target) {
    target.nocon = null;
    target.listview = null;
  }
}
