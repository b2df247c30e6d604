/*
 * Binds ImageDialog's zoomable photo view and caption text to its fields from the image_dialog
 * layout; reset nulls both. The id visibility_image feeds the field photo.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.photoview.PhotoView;

public class ImageDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ImageDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.visibility_image, "field 'photo'");
    target.photo = (PhotoView) view;
    view = finder.findRequiredView(source, R.id.con, "field 'con'");
    target.con = (TextView) view;
  }

  public static void reset(ImageDialog target) {
    target.photo = null;
    target.con = null;
  }
}
