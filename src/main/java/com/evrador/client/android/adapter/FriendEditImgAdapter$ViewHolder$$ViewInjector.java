/*
 * Binds the five views of an image-grid cell into FriendEditImgAdapter.ViewHolder, and clears
 * them. inject finds each id as a required view through the ButterKnife finder and casts it to the
 * field's type, so a missing id or a mismatched widget fails here. reset nulls the same five
 * fields.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class FriendEditImgAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendEditImgAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_lay, "field 'img_lay'");
    target.img_lay = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.closeimg, "field 'closeimg'");
    target.closeimg = (TextView) view;
    view = finder.findRequiredView(source, R.id.url, "field 'url'");
    target.url = (TextView) view;
  }

  public static void reset(FriendEditImgAdapter.ViewHolder target) {
    target.img = null;
    target.add = null;
    target.img_lay = null;
    target.closeimg = null;
    target.url = null;
  }
}
