/*
 * Binds the five fields of UserPlaceAdapter.ViewHolder to views in an inflated place row, and
 * clears them again. inject is reached from ButterKnife.inject in the holder's constructor, and
 * reset nulls every field it set.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class UserPlaceAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.adapter.UserPlaceAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userPlaceMount, "field 'userPlaceMount_view'");
    target.userPlaceMount_view = (TextView) view;
    // The container field takes its view from id userPlaceListItemSpace, not from an id matching
    // its own name. It is cast to LinearLayout because the adapter appends one goods sub-row to it
    // per item.
    view = finder.findRequiredView(source, R.id.userPlaceListItemSpace, "field 'userPlaceListItem_view'");
    target.userPlaceListItem_view = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.userPlaceShopName, "field 'userPlaceShopName_view'");
    target.userPlaceShopName_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.userPlacePayStatus, "field 'userPlacePayStatus_view'");
    target.userPlacePayStatus_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.userPlaceAddTime, "field 'userPlaceAddTime_view'");
    target.userPlaceAddTime_view = (TextView) view;
  }

  public static void reset(com.evrador.client.android.adapter.UserPlaceAdapter.ViewHolder target) {
    target.userPlaceMount_view = null;
    target.userPlaceListItem_view = null;
    target.userPlaceShopName_view = null;
    target.userPlacePayStatus_view = null;
    target.userPlaceAddTime_view = null;
  }
}
