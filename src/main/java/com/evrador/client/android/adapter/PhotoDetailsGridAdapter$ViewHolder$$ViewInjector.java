/*
 * Binds the six widget fields of PhotoDetailsGridAdapter.ViewHolder to views found by id under a
 * grid cell, and clears them. Each field is filled through the ButterKnife finder's required
 * lookup and a cast to its declared type, and reset sets every field to null.
 */
package com.evrador.client.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class PhotoDetailsGridAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id throws with the quoted field name in its message, so the cell layout must contain
   * all six ids.
   */
  public static void inject(ButterKnife.Finder finder, final PhotoDetailsGridAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgurl, "field 'imgurl'");
    target.imgurl = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_lay, "field 'img_lay'");
    target.img_lay = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tipe, "field 'tipe'");
    target.tipe = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.imageid, "field 'imageid'");
    target.imageid = (android.widget.TextView) view;
  }

  public static void reset(PhotoDetailsGridAdapter.ViewHolder target) {
    target.imgurl = null;
    target.img = null;
    target.price = null;
    target.img_lay = null;
    target.tipe = null;
    target.imageid = null;
  }
}
