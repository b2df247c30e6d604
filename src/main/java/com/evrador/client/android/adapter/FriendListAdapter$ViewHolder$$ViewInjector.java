/*
 * Connects the nine view fields of FriendListAdapter.ViewHolder to the views of a row layout, and
 * later lets go of them. inject looks each view up by its id through the ButterKnife finder and
 * casts it to the field's type. reset sets the same nine fields back to null.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;

public class FriendListAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when the id is missing from source, and its message names the field. A
   * view of another class fails at its cast, for example head_img when that view is not a
   * CircleImageView.
   */
  public static void inject(ButterKnife.Finder finder, final FriendListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_right, "field 'item_right'");
    target.item_right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tel_num, "field 'tel_num'");
    target.tel_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.tel_content, "field 'tel_content'");
    target.tel_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.userid, "field 'userid'");
    target.userid = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.reply_num, "field 'reply_num'");
    target.reply_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.userpic_lay, "field 'userpic_lay'");
    target.userpic_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tel_recommend, "field 'tel_recommend'");
    target.tel_recommend = (TextView) view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = (CircleImageView) view;
  }

  /**
   * After this call the holder keeps no references to the row's views.
   */
  public static void reset(FriendListAdapter.ViewHolder target) {
    target.item_right = null;
    target.tel_num = null;
    target.tel_content = null;
    target.userid = null;
    target.address = null;
    target.reply_num = null;
    target.userpic_lay = null;
    target.tel_recommend = null;
    target.head_img = null;
  }
}
