/*
 * Wires each widget field of ShopMainListAdapter.ViewHolder to the child view with the matching
 * resource id in a row, and clears those fields again. inject looks up every view through a
 * ButterKnife Finder against the given source and casts it to the field's declared type. reset
 * sets the same sixteen fields back to null. inject has to run before any holder field is read,
 * and reset drops the view references afterwards.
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

public class ShopMainListAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a row layout that lacks any of these ids makes the Finder fail
   * instead of leaving a field null. The quoted string only names the field in that failure. Each
   * cast assumes the layout declares the id with a compatible widget class.
   */
  public static void inject(ButterKnife.Finder finder, final ShopMainListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.safe_level, "field 'safe_level'");
    target.safe_level = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shopid, "field 'shopid'");
    target.shopid = (TextView) view;
    view = finder.findRequiredView(source, R.id.info_cu, "field 'info_cu'");
    target.info_cu = (TextView) view;
    view = finder.findRequiredView(source, R.id.agent_user_pic, "field 'agent_user_pic'");
    target.agent_user_pic = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.yd, "field 'yd'");
    target.yd = (TextView) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.recomm_img, "field 'recomm_img'");
    target.recomm_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shop_con, "field 'shop_con'");
    target.shop_con = (TextView) view;
    view = finder.findRequiredView(source, R.id.shop_lay, "field 'shop_lay'");
    target.shop_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pf, "field 'pf'");
    target.pf = (TextView) view;
    view = finder.findRequiredView(source, R.id.rj, "field 'rj'");
    target.rj = (TextView) view;
    view = finder.findRequiredView(source, R.id.mi, "field 'mi'");
    target.mi = (TextView) view;
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = (ImageView) view;
    view = finder.findRequiredView(source, R.id.info_juan, "field 'info_juan'");
    target.info_juan = (TextView) view;
    // The id shop_logo fills the field shop_logo_view, so this is the one place where the id and
    // field names differ.
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'shop_logo_view'");
    target.shop_logo_view = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.head_lay, "field 'head_lay'");
    target.head_lay = (LinearLayout) view;
  }

  public static void reset(ShopMainListAdapter.ViewHolder target) {
    target.safe_level = null;
    target.shopid = null;
    target.info_cu = null;
    target.agent_user_pic = null;
    target.yd = null;
    target.shop_name = null;
    target.recomm_img = null;
    target.shop_con = null;
    target.shop_lay = null;
    target.pf = null;
    target.rj = null;
    target.mi = null;
    target.vip = null;
    target.info_juan = null;
    target.shop_logo_view = null;
    target.head_lay = null;
  }
}
