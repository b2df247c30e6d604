/*
 * Binds the four TextView fields of UserOrderAdapter.ViewHolder to their views in an inflated
 * order row, and clears them again. inject runs when the holder's constructor calls
 * ButterKnife.inject, and reset sets each field back to null.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class UserOrderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.adapter.UserOrderAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is by resource id. The quoted field name goes into the error findRequiredView
    // raises when the id is absent, and the cast assumes the view is a TextView.
    view = finder.findRequiredView(source, R.id.userOrderCreateTime, "field 'userOrderCreateTime_view'");
    target.userOrderCreateTime_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.userOrderShopName, "field 'userOrderShopName_view'");
    target.userOrderShopName_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.userOrderOrderMoney, "field 'userOrderOrderMoney_view'");
    target.userOrderOrderMoney_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.userOrderUserNum, "field 'userOrderUserNum_view'");
    target.userOrderUserNum_view = (TextView) view;
  }

  public static void reset(com.evrador.client.android.adapter.UserOrderAdapter.ViewHolder target) {
    target.userOrderCreateTime_view = null;
    target.userOrderShopName_view = null;
    target.userOrderOrderMoney_view = null;
    target.userOrderUserNum_view = null;
  }
}
