/*
 * Connects MerchantActivity's 23 view fields to the views with matching ids in source and casts
 * each to the field's declared type. Five of them (hd_lay, xc_lay, sp_lay, top_left, zan_lay) also
 * get click listeners that call a no-argument handler on the activity. reset clears every field
 * set here. The activity calls ButterKnife.inject right after setContentView, so every id is
 * looked up in the merchant_activity layout.
 */
package com.evrador.client.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;

public class MerchantActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listeners below capture it and call into it later,
   * long after inject has returned.
   */
  public static void inject(ButterKnife.Finder finder, final MerchantActivity target, Object source) {
    View view;
    // The description string is passed to findRequiredView to name the field and handler in the
    // failure it raises when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.hd_lay, "field 'hd_lay' and method 'hd_layListener'");
    target.hd_lay = (RelativeLayout) view;
    // The listener ignores the clicked view p0 and calls hd_layListener, which moves the ViewPager
    // to page 0.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.hd_layListener();
        }
      });
    view = finder.findRequiredView(source, R.id.zan_num, "field 'zan_num'");
    target.zan_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.tipe, "field 'tipe'");
    target.tipe = (TextView) view;
    view = finder.findRequiredView(source, R.id.rq, "field 'rq'");
    target.rq = (TextView) view;
    view = finder.findRequiredView(source, R.id.cjl, "field 'cjl'");
    target.cjl = (TextView) view;
    // xc_lay's click goes to xc_layListener, which selects page 1 of the pager.
    view = finder.findRequiredView(source, R.id.xc_lay, "field 'xc_lay' and method 'xc_layListener'");
    target.xc_lay = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.xc_layListener();
        }
      });
    // sp_lay's click goes to sp_layListener, which selects page 2 of the pager.
    view = finder.findRequiredView(source, R.id.sp_lay, "field 'sp_lay' and method 'sp_layListener'");
    target.sp_lay = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sp_layListener();
        }
      });
    view = finder.findRequiredView(source, R.id.xc_tipe, "field 'xc_tipe'");
    target.xc_tipe = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.hd_text, "field 'hd_text'");
    target.hd_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.sp_text, "field 'sp_text'");
    target.sp_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = (ImageView) view;
    // top_left's click runs backListener, which finishes the activity and starts the exit
    // animation.
    view = finder.findRequiredView(source, R.id.top_left, "field 'top_left' and method 'backListener'");
    target.top_left = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backListener();
        }
      });
    // zan_lay's click runs addZanListener, which drops fast repeat taps before sending the praise
    // request.
    view = finder.findRequiredView(source, R.id.zan_lay, "field 'zan_lay' and method 'addZanListener'");
    target.zan_lay = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addZanListener();
        }
      });
    // The remaining bindings only assign fields with no listener; a view of another type under one
    // of these ids would fail at the cast with a ClassCastException.
    view = finder.findRequiredView(source, R.id.dd, "field 'dd'");
    target.dd = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.xc_text, "field 'xc_text'");
    target.xc_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.hd_tipe, "field 'hd_tipe'");
    target.hd_tipe = (LinearLayout) view;
    // head_view is cast to CircleImageView, so the layout must use that class for this id, not a
    // plain ImageView.
    view = finder.findRequiredView(source, R.id.head_view, "field 'head_view'");
    target.head_view = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.zan_img, "field 'zan_img'");
    target.zan_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.top_text, "field 'top_text'");
    target.top_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.yuding, "field 'yuding'");
    target.yuding = (ImageView) view;
    view = finder.findRequiredView(source, R.id.hfl, "field 'hfl'");
    target.hfl = (TextView) view;
    view = finder.findRequiredView(source, R.id.sp_tipe, "field 'sp_tipe'");
    target.sp_tipe = (LinearLayout) view;
  }

  /**
   * Sets each of the 23 fields bound in inject back to null, in a different order that has no
   * effect on the result.
   */
  public static void reset(MerchantActivity target) {
    target.hd_lay = null;
    target.zan_num = null;
    target.tipe = null;
    target.rq = null;
    target.cjl = null;
    target.xc_lay = null;
    target.sp_lay = null;
    target.xc_tipe = null;
    target.hd_text = null;
    target.sp_text = null;
    target.vip = null;
    target.top_left = null;
    target.zan_lay = null;
    target.dd = null;
    target.viewpager = null;
    target.xc_text = null;
    target.hd_tipe = null;
    target.head_view = null;
    target.zan_img = null;
    target.top_text = null;
    target.yuding = null;
    target.hfl = null;
    target.sp_tipe = null;
  }
}
