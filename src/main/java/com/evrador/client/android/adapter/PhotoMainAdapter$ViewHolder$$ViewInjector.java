/*
 * Binds the three widget fields of PhotoMainAdapter.ViewHolder to views looked up by id with the
 * ButterKnife finder, each required and cast to its field type, and reset sets all three back to
 * null.
 */
package com.evrador.client.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class PhotoMainAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id must exist under source; otherwise the lookup throws with the field name in its
   * message.
   */
  public static void inject(ButterKnife.Finder finder, final PhotoMainAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roomtext, "field 'roomtext'");
    target.roomtext = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.roompic, "field 'roompic'");
    target.roompic = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (android.widget.TextView) view;
  }

  public static void reset(PhotoMainAdapter.ViewHolder target) {
    target.roomtext = null;
    target.roompic = null;
    target.type = null;
  }
}
