/*
 * Binds each view field of MallAdapter.ViewHolder by finding its id in source and casting the view
 * to the field's declared type, and reset sets the same nine fields back to null.
 * ButterKnife.inject, called from the holder's constructor, ends up here, so every field is set
 * before the adapter reads it.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.round.RoundedImageView;

public class MallAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MallAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted text only names the field in the error findRequiredView raises when the id is
    // absent from source, so a missing view fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.mall_pic, "field 'mall_pic'");
    target.mall_pic = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.goodsid, "field 'goodsid'");
    target.goodsid = (TextView) view;
    view = finder.findRequiredView(source, R.id.buy, "field 'buy'");
    target.buy = (Button) view;
    view = finder.findRequiredView(source, R.id.memoy, "field 'memoy'");
    target.memoy = (TextView) view;
    view = finder.findRequiredView(source, R.id.mall_detila, "field 'mall_detila'");
    target.mall_detila = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.con, "field 'con'");
    target.con = (TextView) view;
    view = finder.findRequiredView(source, R.id.ls, "field 'ls'");
    target.ls = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallListItemType, "field 'mallListItemType'");
    target.mallListItemType = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
  }

  /**
   * Undoes inject field by field, so the holder keeps no references to the row's views.
   */
  public static void reset(MallAdapter.ViewHolder target) {
    target.mall_pic = null;
    target.goodsid = null;
    target.buy = null;
    target.memoy = null;
    target.mall_detila = null;
    target.con = null;
    target.ls = null;
    target.mallListItemType = null;
    target.name = null;
  }
}
