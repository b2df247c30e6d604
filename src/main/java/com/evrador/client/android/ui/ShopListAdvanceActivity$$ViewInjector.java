/*
 * Binds the booking form in ShopListAdvanceActivity. Ten required views are looked up by id, cast
 * to EditText, TextView or ImageView, and stored in the activity's fields. Among them only the
 * eat_date view also gets a click listener, which calls eatDateListener to open the date picker.
 * Because every lookup is required, inject must run after the activity's layout is set. reset sets
 * the same ten fields back to null so no view references outlive the layout.
 */
package com.evrador.client.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class ShopListAdvanceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.ShopListAdvanceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_num, "field 'user_num_view'");
    target.user_num_view = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.Man, "field 'Man'");
    target.Man = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name_view'");
    target.shop_name_view = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_tel, "field 'user_tel_view'");
    target.user_tel_view = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name_view'");
    target.user_name_view = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.ZhiDingBaoJian, "field 'zhiDingBaoJian'");
    target.zhiDingBaoJian = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.Women, "field 'Women'");
    target.Women = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.BaoJianYouXian, "field 'baoJianYouXian'");
    target.baoJianYouXian = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.eat_time, "field 'eat_time_view'");
    target.eat_time_view = (android.widget.TextView) view;
    // The listener captures target, so taps reach whichever activity instance was injected.
    view = finder.findRequiredView(source, R.id.eat_date, "field 'eat_date_view' and method 'eatDateListener'");
    target.eat_date_view = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
      android.view.View p0
    ) {
          target.eatDateListener();
        }
      });
  }

  /**
   * Mirrors inject field for field; any field added there also needs clearing here.
   */
  public static void reset(com.evrador.client.android.ui.ShopListAdvanceActivity target) {
    target.user_num_view = null;
    target.Man = null;
    target.shop_name_view = null;
    target.user_tel_view = null;
    target.user_name_view = null;
    target.zhiDingBaoJian = null;
    target.Women = null;
    target.baoJianYouXian = null;
    target.eat_time_view = null;
    target.eat_date_view = null;
  }
}
