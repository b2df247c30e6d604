/*
 * Binds MapActivity's views and click handlers for ButterKnife. inject looks up each required view
 * by id in source and stores it in the matching field of target. For clickable views it also
 * attaches a listener that forwards the click to the target's handler method. reset nulls those
 * same fields so the activity no longer holds its views. inject has to run after the activity's
 * layout is set, because every lookup is required and fails when an id is absent.
 */
package com.evrador.client.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class MapActivity$$ViewInjector {
  /**
   * The string passed with each id names the field and method being bound; ButterKnife uses it in
   * the error it raises when that view cannot be found.
   */
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.MapActivity target, Object source) {
      View view;
      // The single view variable is reused for each binding, so each listener has to be attached
      // before view moves on to the next id.
      view = finder.findRequiredView(source, R.id.top_left, "field 'top_left' and method 'backListner'");
      target.top_left = (android.widget.LinearLayout) view;
      // The anonymous listener captures target, which is why target is final, and ignores the
      // clicked view p0; it only calls the handler.
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.backListner();
          }
        });
      view = finder.findRequiredView(source, R.id.top_text, "field 'top_text' and method 'bottomViewListener'");
      target.top_text = (android.widget.TextView) view;
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.bottomViewListener();
          }
        });
      view = finder.findRequiredView(source, R.id.zone, "field 'zone' and method 'zoneListener'");
      target.zone = (android.widget.LinearLayout) view;
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.zoneListener();
          }
        });
      // zone_text, mMapView, cook_text and sort_text are field-only bindings with no click
      // handler.
      view = finder.findRequiredView(source, R.id.zone_text, "field 'zone_text'");
      target.zone_text = (android.widget.TextView) view;
      view = finder.findRequiredView(source, R.id.baidu_my_location, "field 'baidu_my_location' and method 'baidumylocationListener'");
      target.baidu_my_location = (android.widget.ImageButton) view;
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.baidumylocationListener();
          }
        });
      view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
      target.mMapView = (com.baidu.mapapi.map.MapView) view;
      view = finder.findRequiredView(source, R.id.cook_text, "field 'cook_text'");
      target.cook_text = (android.widget.TextView) view;
      view = finder.findRequiredView(source, R.id.sort_text, "field 'sort_text'");
      target.sort_text = (android.widget.TextView) view;
      view = finder.findRequiredView(source, R.id.cook, "field 'cook' and method 'cookListener'");
      target.cook = (android.widget.LinearLayout) view;
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.cookListener();
          }
        });
      view = finder.findRequiredView(source, R.id.sort, "field 'sort' and method 'sortListener'");
      target.sort = (android.widget.LinearLayout) view;
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.sortListener();
          }
        });
      view = finder.findRequiredView(source, R.id.baidu_map_layer, "field 'baidu_map_layer' and method 'baidumaplayerListener'");
      target.baidu_map_layer = (android.widget.ImageButton) view;
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.baidumaplayerListener();
          }
        });
  }

  /**
   * Clears exactly the eleven fields that inject sets; the click listeners are not detached here
   * and stay on the views themselves.
   */
  public static void reset(com.evrador.client.android.ui.MapActivity target) {
    target.top_left = null;
    target.top_text = null;
    target.zone = null;
    target.zone_text = null;
    target.baidu_my_location = null;
    target.mMapView = null;
    target.cook_text = null;
    target.sort_text = null;
    target.cook = null;
    target.sort = null;
    target.baidu_map_layer = null;
  }
}
