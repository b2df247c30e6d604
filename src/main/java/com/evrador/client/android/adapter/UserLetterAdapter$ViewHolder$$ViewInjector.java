/*
 * Binds each widget field of UserLetterAdapter.ViewHolder to the view with the matching id in a
 * letter row and casts it to the field's type. reset sets the same ten fields back to null.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;

public class UserLetterAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a row without one of these ids makes the Finder fail, and the
   * quoted text names the field in that failure. msg_id, type and userid are bound here like the
   * visible fields, and the adapter reads msg_id back when deleting.
   */
  public static void inject(ButterKnife.Finder finder, final UserLetterAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = (TextView) view;
    view = finder.findRequiredView(source, R.id.msg_id, "field 'msg_id'");
    target.msg_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.userid, "field 'userid'");
    target.userid = (TextView) view;
    view = finder.findRequiredView(source, R.id.unread_num, "field 'unread_num'");
    target.unread_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
    target.reply = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nick_name'");
    target.nick_name = (TextView) view;
  }

  public static void reset(UserLetterAdapter.ViewHolder target) {
    target.shopname = null;
    target.msg_id = null;
    target.type = null;
    target.content = null;
    target.userid = null;
    target.unread_num = null;
    target.reply = null;
    target.head_img = null;
    target.time = null;
    target.nick_name = null;
  }
}
