/*
 * Binds a MyFoodDetailsActivity to its layout. inject finds each required view by id in the given
 * source through the Finder, casts it into the matching field of the target, and attaches click
 * listeners that forward taps on four views to the target's handler methods. reset later clears
 * the view fields. inject must run after the target's layout exists, because every lookup is
 * required.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class MyFoodDetailsActivity$$ViewInjector {
  /**
   * Each lookup's description string names the field or method being bound and is what the Finder
   * reports if that id is absent. A missing view stops injection at that point, leaving the
   * earlier fields already assigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.MyFoodDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_text, "field 'top_text'");
    target.top_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = (TextView) view;
    view = finder.findRequiredView(source, R.id.bads, "field 'bads'");
    target.bads = (TextView) view;
    view = finder.findRequiredView(source, R.id.cont, "field 'cont'");
    target.cont = (TextView) view;
    view = finder.findRequiredView(source, R.id.yiban, "field 'yiban'");
    target.yiban = (TextView) view;
    view = finder.findRequiredView(source, R.id.foodimg, "field 'foodimg'");
    target.foodimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.goods, "field 'goods'");
    target.goods = (TextView) view;
    // The four click views are only looked up, never stored. Each anonymous listener captures the
    // final target and ignores the clicked view.
    view = finder.findRequiredView(source, R.id.top_left, "method 'backListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.goodlay, "method 'goodlayListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.goodlayListener();
        }
      });
    view = finder.findRequiredView(source, R.id.yibanlay, "method 'yibanlayListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.yibanlayListener();
        }
      });
    view = finder.findRequiredView(source, R.id.badlay, "method 'badlayListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.badlayListener();
        }
      });
  }

  /**
   * Nulls only the eight view fields. Listeners set in inject stay on their views and still
   * reference the target.
   */
  public static void reset(com.evrador.client.android.ui.MyFoodDetailsActivity target) {
    target.type = null;
    target.top_text = null;
    target.shopname = null;
    target.bads = null;
    target.cont = null;
    target.yiban = null;
    target.foodimg = null;
    target.goods = null;
  }
}
