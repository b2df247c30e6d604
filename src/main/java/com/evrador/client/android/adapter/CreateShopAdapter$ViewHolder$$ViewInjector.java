/*
 * Binds the eight widget fields of CreateShopAdapter.ViewHolder to views in a
 * create_shop_list_item row and clears them again in reset. ButterKnife runs inject when the
 * holder constructor calls ButterKnife.inject(this, view), casting each found view to its field's
 * type.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.round.RoundedImageView;

public class CreateShopAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so the row layout must contain all eight ids and a missing one fails
   * with the quoted field name; stut must be a Button because of the cast below.
   */
  public static void inject(ButterKnife.Finder finder, final CreateShopAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cook, "field 'cook'");
    target.cook = (TextView) view;
    view = finder.findRequiredView(source, R.id.stut, "field 'stut'");
    target.stut = (Button) view;
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.mobile_phone, "field 'mobile_phone'");
    target.mobile_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.manager, "field 'manager'");
    target.manager = (TextView) view;
  }

  /**
   * Sets all eight references back to null, the reverse of inject.
   */
  public static void reset(CreateShopAdapter.ViewHolder target) {
    target.cook = null;
    target.stut = null;
    target.pic = null;
    target.name = null;
    target.phone = null;
    target.mobile_phone = null;
    target.address = null;
    target.manager = null;
  }
}
