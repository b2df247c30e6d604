/*
 * Binds each view of a friend-details list row into the fields of FriendDetailsAdapter.ViewHolder,
 * and clears them again. inject looks up each id through the ButterKnife finder as a required view
 * and casts it to the field's widget type. reset sets the same eight fields back to null so the
 * holder no longer points at the row's views.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;

public class FriendDetailsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendDetailsAdapter.ViewHolder target, Object source) {
    View view;
    // A required lookup fails when the id is absent from the source view, and the quoted
    // description names the field in that failure.
    view = finder.findRequiredView(source, R.id.neck_name, "field 'neck_name'");
    target.neck_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.userid, "field 'userid'");
    target.userid = (TextView) view;
    view = finder.findRequiredView(source, R.id.msgid, "field 'msgid'");
    target.msgid = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.delimg, "field 'delimg'");
    target.delimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    // head_img is cast to the custom CircleImageView, so the layout's view with this id must be
    // that type or the cast throws.
    target.head_img = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.context, "field 'context'");
    target.context = (TextView) view;
  }

  public static void reset(FriendDetailsAdapter.ViewHolder target) {
    target.neck_name = null;
    target.userid = null;
    target.msgid = null;
    target.sex = null;
    target.time = null;
    target.delimg = null;
    target.head_img = null;
    target.context = null;
  }
}
