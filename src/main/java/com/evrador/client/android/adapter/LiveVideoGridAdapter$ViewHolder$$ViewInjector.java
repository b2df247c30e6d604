/*
 * Binds LiveVideoGridAdapter's ViewHolder. inject finds each of six required view ids in the
 * source through the finder and casts it into the matching field, and reset nulls those six
 * fields.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class LiveVideoGridAdapter$ViewHolder$$ViewInjector {
  /**
   * A source without any of these ids fails at findRequiredView instead of leaving the field null.
   * Each cast assumes the view under that id has the listed widget type.
   */
  public static void inject(ButterKnife.Finder finder, final LiveVideoGridAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_text, "field 'type_text'");
    target.type_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.lay, "field 'lay'");
    target.lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.live_name, "field 'live_name'");
    target.live_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.site_id, "field 'site_id'");
    target.site_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.device_id, "field 'device_id'");
    target.device_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_img, "field 'type_img'");
    target.type_img = (ImageView) view;
  }

  /**
   * Only releases the holder's references; the views themselves are left as they are.
   */
  public static void reset(LiveVideoGridAdapter.ViewHolder target) {
    target.type_text = null;
    target.lay = null;
    target.live_name = null;
    target.site_id = null;
    target.device_id = null;
    target.type_img = null;
  }
}
