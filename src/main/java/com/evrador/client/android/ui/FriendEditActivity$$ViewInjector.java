/*
 * Binds the views of FriendEditActivity's layout to the activity's fields and click handlers, in
 * the form ButterKnife generates for @InjectView and @OnClick. inject looks up each id through the
 * Finder, casts the view to the field's declared widget type and stores it on the target. For ids
 * that have a handler, it also installs a listener that calls that method on the target. reset
 * clears the fields that inject filled. The activity calls ButterKnife.inject in onCreate after
 * setContentView, so every id looked up here already exists when inject runs.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.evrador.client.android.R;
import com.evrador.client.android.view.CustomGridView;

public class FriendEditActivity$$ViewInjector {
  /**
   * findRequiredView gets a description string so that an id it cannot find is reported by field
   * and method name. The cast after each lookup throws ClassCastException if the layout uses
   * another widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final FriendEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recomm_tipe, "field 'recomm_tipe'");
    target.recomm_tipe = (TextView) view;
    view = finder.findRequiredView(source, R.id.gv_emotion, "field 'gv_emotion'");
    target.gv_emotion = (GridView) view;
    view = finder.findRequiredView(source, R.id.photo_lay, "field 'photo_lay'");
    target.photo_lay = (LinearLayout) view;
    // When an id has both a field and a handler, the same view is stored and also given a
    // listener. The listener ignores the clicked view p0 and calls the no-argument method on
    // target, which is why target is final.
    view = finder.findRequiredView(source, R.id.top_right, "field 'top_right' and method 'updateListener'");
    target.top_right = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.updateListener();
        }
      });
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.addimg_lay, "field 'addimg_lay'");
    target.addimg_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_left, "field 'top_left' and method 'backListner'");
    target.top_left = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backListner();
        }
      });
    view = finder.findRequiredView(source, R.id.sendcon, "field 'sendcon'");
    target.sendcon = (EditText) view;
    view = finder.findRequiredView(source, R.id.ydcon, "field 'ydcon' and method 'ydconListener'");
    target.ydcon = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.ydconListener();
        }
      });
    view = finder.findRequiredView(source, R.id.photoimg, "field 'photoimg' and method 'photoimgListener'");
    target.photoimg = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.photoimgListener();
        }
      });
    // The clock image calls ydcon, which only forwards to ydconListener, so it opens the same date
    // picker as tapping the ydcon text.
    view = finder.findRequiredView(source, R.id.yuconimg, "field 'yuconimg' and method 'ydcon'");
    target.yuconimg = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.ydcon();
        }
      });
    view = finder.findRequiredView(source, R.id.imggrid, "field 'imggrid'");
    target.imggrid = (CustomGridView) view;
    view = finder.findRequiredView(source, R.id.nicknames, "field 'nicknames'");
    target.nicknames = (TextView) view;
    view = finder.findRequiredView(source, R.id.qtj_lay, "field 'qtj_lay'");
    target.qtj_lay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.qtj, "field 'qtj'");
    target.qtj = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.select_my, "field 'select_my' and method 'selectListener'");
    target.select_my = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectListener();
        }
      });
    // The field is named mMapView although the id is bmapView; the description string names the
    // field.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = (MapView) view;
    // bq has a click handler but no field, so nothing is assigned here and reset has no entry for
    // it.
    view = finder.findRequiredView(source, R.id.bq, "method 'bgListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.bgListener();
        }
      });
  }

  /**
   * Sets every field that inject assigned back to null; the click listeners already set on the
   * views are left in place.
   */
  public static void reset(FriendEditActivity target) {
    target.recomm_tipe = null;
    target.gv_emotion = null;
    target.photo_lay = null;
    target.top_right = null;
    target.address = null;
    target.addimg_lay = null;
    target.top_left = null;
    target.sendcon = null;
    target.ydcon = null;
    target.photoimg = null;
    target.yuconimg = null;
    target.imggrid = null;
    target.nicknames = null;
    target.qtj_lay = null;
    target.qtj = null;
    target.select_my = null;
    target.mMapView = null;
  }
}
