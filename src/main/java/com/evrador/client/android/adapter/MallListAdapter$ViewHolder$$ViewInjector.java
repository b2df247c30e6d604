/*
 * Fills the eight view fields of MallListAdapter.ViewHolder by looking up each id in source and
 * casting the found view to the field's type, and reset nulls the same eight fields.
 * ButterKnife.inject in the holder's constructor leads here, so each field is set before
 * MallListAdapter reads it.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class MallListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MallListAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted names carry the field's _view suffix, not the id, because the text only labels
    // the field in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.mallListItemLimitInfo, "field 'mallListItemLimitInfo_view'");
    target.mallListItemLimitInfo_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallListItemPicPath, "field 'mallListItemPicPath_view'");
    target.mallListItemPicPath_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mallListItemGoodsName, "field 'mallListItemGoodsName_view'");
    target.mallListItemGoodsName_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallListItemSaveMoney, "field 'mallListItemSaveMoney_view'");
    target.mallListItemSaveMoney_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.goodsid, "field 'goodsid'");
    target.goodsid = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallListItemPrice, "field 'mallListItemPrice_view'");
    target.mallListItemPrice_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallListItemType, "field 'mallListItemType_view'");
    target.mallListItemType_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mallListItemShopName, "field 'mallListItemShopName_view'");
    target.mallListItemShopName_view = (TextView) view;
  }

  /**
   * Drops every view reference that inject set, in the same field order.
   */
  public static void reset(MallListAdapter.ViewHolder target) {
    target.mallListItemLimitInfo_view = null;
    target.mallListItemPicPath_view = null;
    target.mallListItemGoodsName_view = null;
    target.mallListItemSaveMoney_view = null;
    target.goodsid = null;
    target.mallListItemPrice_view = null;
    target.mallListItemType_view = null;
    target.mallListItemShopName_view = null;
  }
}
