/*
 * Binds InteractionAdapter's ViewHolder, whose twelve fields cover an own-message layout and an
 * other-party layout. inject fills each field by finding its required view id in the source
 * through the finder and casting the result to its widget type. reset nulls the same twelve
 * fields.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;

public class InteractionAdapter$ViewHolder$$ViewInjector {
  /**
   * Both layouts' views are looked up on every bind, so the row layout must contain all twelve ids
   * even though getView shows at most one of the two layouts. A missing id fails at its
   * findRequiredView call.
   */
  public static void inject(ButterKnife.Finder finder, final InteractionAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mycon, "field 'mycon'");
    target.mycon = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'head_view'");
    target.head_view = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.myself_lay, "field 'myself_lay'");
    target.myself_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id, "field 'id'");
    target.id = (TextView) view;
    view = finder.findRequiredView(source, R.id.otherhead_view, "field 'otherhead_view'");
    target.otherhead_view = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.othernick_name, "field 'othernick_name'");
    target.othernick_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.othercon, "field 'othercon'");
    target.othercon = (TextView) view;
    view = finder.findRequiredView(source, R.id.othertime, "field 'othertime'");
    target.othertime = (TextView) view;
    view = finder.findRequiredView(source, R.id.otherself_lay, "field 'otherself_lay'");
    target.otherself_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nick_name'");
    target.nick_name = (TextView) view;
  }

  /**
   * Drops the holder's references to all the views that inject set; the views themselves are left
   * as they are.
   */
  public static void reset(InteractionAdapter.ViewHolder target) {
    target.mycon = null;
    target.type = null;
    target.head_view = null;
    target.myself_lay = null;
    target.id = null;
    target.otherhead_view = null;
    target.othernick_name = null;
    target.othercon = null;
    target.othertime = null;
    target.otherself_lay = null;
    target.time = null;
    target.nick_name = null;
  }
}
