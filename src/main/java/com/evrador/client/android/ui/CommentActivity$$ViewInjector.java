/*
 * Binds CommentActivity's views and click handlers. inject looks up each required view by id in
 * source through the Finder and casts it into the matching field of target. For four ids it also
 * attaches a click listener that calls one of target's handler methods. reset nulls the seven view
 * fields again; the listeners stay on their views.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.evrador.client.android.view.CustomGridView;

public class CommentActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it, and each listener keeps a reference
   * to it for as long as its view holds the listener.
   */
  public static void inject(ButterKnife.Finder finder, final CommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_lay, "field 'photo_lay'");
    target.photo_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.comment_con, "field 'comment_con'");
    target.comment_con = (EditText) view;
    view = finder.findRequiredView(source, R.id.imggrid, "field 'imggrid'");
    target.imggrid = (CustomGridView) view;
    // The same view is stored in no_photo_lay and also given a listener, so one lookup serves both
    // uses.
    view = finder.findRequiredView(source, R.id.no_photo_lay, "field 'no_photo_lay' and method 'PhotographListener'");
    target.no_photo_lay = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.PhotographListener();
        }
      });
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.room_ratingbar, "field 'room_ratingbar'");
    target.room_ratingbar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.gv_emotion, "field 'gv_emotion'");
    target.gv_emotion = (GridView) view;
    // Only a listener is attached here. No field keeps this view, so reset has nothing to clear
    // for it, and the same holds for back and biaoqing.
    view = finder.findRequiredView(source, R.id.send, "method 'sendListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.sendListener();
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'backListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.biaoqing, "method 'bgListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.bgListener();
        }
      });
  }

  /**
   * Only the fields are cleared. The views still hold listeners that reference target.
   */
  public static void reset(CommentActivity target) {
    target.photo_lay = null;
    target.comment_con = null;
    target.imggrid = null;
    target.no_photo_lay = null;
    target.num = null;
    target.room_ratingbar = null;
    target.gv_emotion = null;
  }
}
