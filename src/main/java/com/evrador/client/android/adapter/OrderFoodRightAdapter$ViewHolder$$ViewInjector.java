/*
 * Binds each widget field of OrderFoodRightAdapter.ViewHolder to its view in a dish row, and
 * clears those fields again. inject looks up each id under source through the given ButterKnife
 * finder and casts the view to the field's type; reset sets all five fields back to null.
 */
package com.evrador.client.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class OrderFoodRightAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing under source rather than returning null, so the
   * row layout must contain all five ids; a view of another class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final OrderFoodRightAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.foodname, "field 'foodname'");
    target.foodname = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.foodimg, "field 'foodimg'");
    target.foodimg = (com.tnt.technology.view.imageview.round.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.selected_lay, "field 'selected_lay'");
    target.selected_lay = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.foodprice, "field 'foodprice'");
    target.foodprice = (android.widget.TextView) view;
  }

  /**
   * Only drops the holder's references; the views themselves are left as they are.
   */
  public static void reset(OrderFoodRightAdapter.ViewHolder target) {
    target.selected = null;
    target.foodname = null;
    target.foodimg = null;
    target.selected_lay = null;
    target.foodprice = null;
  }
}
