/*
 * Binds views in a FriendDetailsScrollActivity layout to the activity's fields and click handlers.
 * inject looks up each required view by resource ID through the ButterKnife finder and casts it to
 * the field's widget type. For the clickable IDs it installs a listener that forwards to the
 * activity's handler method. reset later sets the same six fields back to null. inject must run
 * after the layout exists, because every lookup is required.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class FriendDetailsScrollActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field or method that needs the view, so a missing
   * ID can be reported by name. bg is both stored and made clickable, while top_left, top_right
   * and send only get listeners.
   */
  public static void inject(ButterKnife.Finder finder, final FriendDetailsScrollActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_emotion, "field 'gv_emotion'");
    target.gv_emotion = (GridView) view;
    view = finder.findRequiredView(source, R.id.edit_con, "field 'edit_con'");
    target.edit_con = (EditText) view;
    view = finder.findRequiredView(source, R.id.bg, "field 'bg' and method 'bgListener'");
    target.bg = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.bgListener();
        }
      });
    target.datalist = (ListView) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'datalist'");
    view = finder.findRequiredView(source, R.id.send_lay, "field 'send_lay'");
    target.send_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.del_imgs, "field 'del_imgs'");
    target.del_imgs = (ImageView) view;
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
    view = finder.findRequiredView(source, R.id.top_right, "method 'delListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.delListener();
        }
      });
    view = finder.findRequiredView(source, R.id.send, "method 'sendButtonListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.sendButtonListener();
        }
      });
  }

  /**
   * Clears only the stored view fields; the click listeners that inject installed stay on their
   * views.
   */
  public static void reset(FriendDetailsScrollActivity target) {
    target.gv_emotion = null;
    target.edit_con = null;
    target.bg = null;
    target.datalist = null;
    target.send_lay = null;
    target.del_imgs = null;
  }
}
