/*
 * Binds the nine view fields of MyFoodListAdapter.ViewHolder by id from source, casting each found
 * view to its field type, and reset nulls them again. It is reached through ButterKnife.inject in
 * the holder's constructor, so the fields are set before MyFoodListAdapter fills them with text.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.round.RoundedImageView;

public class MyFoodListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyFoodListAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted field name appears only in the error findRequiredView raises when the id is
    // absent.
    view = finder.findRequiredView(source, R.id.zp, "field 'zp'");
    target.zp = (TextView) view;
    view = finder.findRequiredView(source, R.id.foodid, "field 'foodid'");
    target.foodid = (TextView) view;
    view = finder.findRequiredView(source, R.id.foodname, "field 'foodname'");
    target.foodname = (TextView) view;
    view = finder.findRequiredView(source, R.id.rq, "field 'rq'");
    target.rq = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = (TextView) view;
    view = finder.findRequiredView(source, R.id.foodimg, "field 'foodimg'");
    target.foodimg = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.cp, "field 'cp'");
    target.cp = (TextView) view;
    view = finder.findRequiredView(source, R.id.hp, "field 'hp'");
    target.hp = (TextView) view;
    view = finder.findRequiredView(source, R.id.foodtype, "field 'foodtype'");
    target.foodtype = (TextView) view;
  }

  /**
   * Clears all nine references that inject set.
   */
  public static void reset(MyFoodListAdapter.ViewHolder target) {
    target.zp = null;
    target.foodid = null;
    target.foodname = null;
    target.rq = null;
    target.shopname = null;
    target.foodimg = null;
    target.cp = null;
    target.hp = null;
    target.foodtype = null;
  }
}
