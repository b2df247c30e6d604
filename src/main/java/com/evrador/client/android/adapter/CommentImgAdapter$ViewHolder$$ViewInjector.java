/*
 * Binds the five widget fields of CommentImgAdapter.ViewHolder to views in a comment_grid_item
 * cell and clears them in reset; ButterKnife reaches inject from the holder constructor.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class CommentImgAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id is required, so a comment_grid_item layout lacking any of them fails at binding with
   * the quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, final CommentImgAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.url, "field 'url'");
    target.url = (TextView) view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.closeimg, "field 'closeimg'");
    target.closeimg = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_lay, "field 'img_lay'");
    target.img_lay = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = (ImageView) view;
  }

  /**
   * Nulls all five references, undoing inject.
   */
  public static void reset(CommentImgAdapter.ViewHolder target) {
    target.url = null;
    target.img = null;
    target.closeimg = null;
    target.img_lay = null;
    target.add = null;
  }
}
