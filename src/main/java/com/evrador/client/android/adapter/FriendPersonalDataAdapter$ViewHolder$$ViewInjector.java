/*
 * Binds the row views of FriendPersonalDataAdapter's ViewHolder. inject looks up each of eight
 * view ids in the given source through the finder and casts the result into the matching holder
 * field, and reset sets all those fields back to null.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.evrador.client.android.view.CustomGridView;

public class FriendPersonalDataAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a source that lacks any of these ids fails at
   * that lookup rather than leaving a null field, and the description string names the field in
   * that failure. Each cast assumes the view under that id has the listed widget type.
   */
  public static void inject(ButterKnife.Finder finder, final FriendPersonalDataAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.piclist, "field 'piclist'");
    target.piclist = (CustomGridView) view;
    view = finder.findRequiredView(source, R.id.tel_recommend, "field 'tel_recommend'");
    target.tel_recommend = (TextView) view;
    view = finder.findRequiredView(source, R.id.msgid, "field 'msgid'");
    target.msgid = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.con, "field 'con'");
    target.con = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgmore_lay, "field 'imgmore_lay'");
    target.imgmore_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = (TextView) view;
  }

  /**
   * Clears every field that inject fills, so the holder no longer references the row's views.
   */
  public static void reset(FriendPersonalDataAdapter.ViewHolder target) {
    target.pic = null;
    target.piclist = null;
    target.tel_recommend = null;
    target.msgid = null;
    target.date = null;
    target.con = null;
    target.imgmore_lay = null;
    target.month = null;
  }
}
