/*
 * Binds the six widget fields of CommentAdapter.ViewHolder to views in a comment_list_item row,
 * and nulls them again in reset. ButterKnife calls inject when the holder constructor runs
 * ButterKnife.inject(this, view).
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;

public class CommentAdapter$ViewHolder$$ViewInjector {
  /**
   * Every view is required; a missing id stops binding with an error naming the quoted field, so
   * the layout and these ids must change together.
   */
  public static void inject(ButterKnife.Finder finder, final CommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.replytime, "field 'replytime'");
    target.replytime = (TextView) view;
    view = finder.findRequiredView(source, R.id.userpic_lay, "field 'userpic_lay'");
    target.userpic_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.room_ratingbar, "field 'room_ratingbar'");
    target.room_ratingbar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (CircleImageView) view;
  }

  /**
   * Reverses inject by clearing all six references.
   */
  public static void reset(CommentAdapter.ViewHolder target) {
    target.replytime = null;
    target.userpic_lay = null;
    target.content = null;
    target.user_name = null;
    target.room_ratingbar = null;
    target.avatar = null;
  }
}
