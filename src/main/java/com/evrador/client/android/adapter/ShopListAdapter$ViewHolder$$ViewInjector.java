/*
 * Wires each field of ShopListAdapter.ViewHolder to its view inside a shop row, and clears those
 * fields again. inject looks up one required view per resource id in source through the Finder and
 * casts it to the field's declared type, so the layout must hold a view of a compatible class
 * under every id. reset sets the same sixteen fields back to null. The ButterKnife.inject call in
 * the ViewHolder constructor is what reaches inject.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.imageview.round.RoundedImageView;

public class ShopListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure; a view of the wrong class fails instead at the cast that follows.
    view = finder.findRequiredView(source, R.id.pf, "field 'pf'");
    target.pf = (TextView) view;
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shop_lay, "field 'shop_lay'");
    target.shop_lay = (LinearLayout) view;
    // The shop_logo id is bound to the field shop_logo_view, the only place where an id and its
    // field name differ.
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'shop_logo_view'");
    target.shop_logo_view = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.shop_con, "field 'shop_con'");
    target.shop_con = (TextView) view;
    view = finder.findRequiredView(source, R.id.yd, "field 'yd'");
    target.yd = (TextView) view;
    view = finder.findRequiredView(source, R.id.rj, "field 'rj'");
    target.rj = (TextView) view;
    view = finder.findRequiredView(source, R.id.safe_level, "field 'safe_level'");
    target.safe_level = (ImageView) view;
    view = finder.findRequiredView(source, R.id.recomm_img, "field 'recomm_img'");
    target.recomm_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mi, "field 'mi'");
    target.mi = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopid, "field 'shopid'");
    target.shopid = (TextView) view;
    view = finder.findRequiredView(source, R.id.agent_user_pic, "field 'agent_user_pic'");
    target.agent_user_pic = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.head_lay, "field 'head_lay'");
    target.head_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.info_cu, "field 'info_cu'");
    target.info_cu = (TextView) view;
    view = finder.findRequiredView(source, R.id.info_juan, "field 'info_juan'");
    target.info_juan = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject filled, so the holder holds no view references afterwards
   * and must be injected again before it is used.
   */
  public static void reset(ShopListAdapter.ViewHolder target) {
    target.pf = null;
    target.vip = null;
    target.shop_lay = null;
    target.shop_logo_view = null;
    target.shop_con = null;
    target.yd = null;
    target.rj = null;
    target.safe_level = null;
    target.recomm_img = null;
    target.mi = null;
    target.shopid = null;
    target.agent_user_pic = null;
    target.head_lay = null;
    target.shop_name = null;
    target.info_cu = null;
    target.info_juan = null;
  }
}
