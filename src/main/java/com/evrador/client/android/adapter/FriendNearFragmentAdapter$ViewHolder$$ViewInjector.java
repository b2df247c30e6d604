/*
 * Connects the seven view fields of FriendNearFragmentAdapter.ViewHolder to a row's views by id,
 * and releases them again. inject looks each one up through the ButterKnife finder and casts it to
 * the field's type. reset sets the same seven fields to null.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;

public class FriendNearFragmentAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id throws from findRequiredView, with the field named in the message. A view of the
   * wrong class, such as selected not being a CheckBox, fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final FriendNearFragmentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = (TextView) view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.neck_name, "field 'neck_name'");
    target.neck_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.userid, "field 'userid'");
    target.userid = (TextView) view;
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = (CheckBox) view;
  }

  public static void reset(FriendNearFragmentAdapter.ViewHolder target) {
    target.tag = null;
    target.head_img = null;
    target.neck_name = null;
    target.sex = null;
    target.userid = null;
    target.distance = null;
    target.selected = null;
  }
}
