/*
 * Binds the five fields of ShopListGridAdapter.ViewHolder to views found by id in source and nulls
 * them again in reset. findRequiredView fails with the quoted field text when an id is absent, and
 * each view is cast to its field's type.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class ShopListGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopListGridAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_img, "field 'item_img'");
    target.item_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_tipe_text, "field 'item_tipe_text'");
    target.item_tipe_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.shoptypeid, "field 'shoptypeid'");
    target.shoptypeid = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_line, "field 'right_line'");
    target.right_line = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.item_main_text, "field 'item_main_text'");
    target.item_main_text = (TextView) view;
  }

  /**
   * Clears the same five fields that inject set, so a reset holder must be injected again before
   * it is used.
   */
  public static void reset(ShopListGridAdapter.ViewHolder target) {
    target.item_img = null;
    target.item_tipe_text = null;
    target.shoptypeid = null;
    target.right_line = null;
    target.item_main_text = null;
  }
}
