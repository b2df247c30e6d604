/*
 * Binds the views of CreateShopAddActivity's layout to its fields and wires their click handlers.
 * inject looks up each view by id on the given source, casts it to the field's widget type and
 * stores it on the target. Five of the views also get a listener that forwards the tap to a target
 * method. reset clears the nine stored fields but leaves the listeners in place.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class CreateShopAddActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.CreateShopAddActivity target, Object source) {
    View view;
    // The description string names the field and method for the error ButterKnife reports when
    // this id is missing from the source.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submitListener'");
    target.submit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.submitListener();
        }
      });
    target.mobil = (EditText) finder.findRequiredView(source, R.id.mobil, "field 'mobil'");
    view = finder.findRequiredView(source, R.id.cook, "field 'cook' and method 'cookListener'");
    target.cook = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.cookListener();
        }
      });
    view = finder.findRequiredView(source, R.id.zoon, "field 'zoon' and method 'zoonListener'");
    target.zoon = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.zoonListener();
        }
      });
    target.khjl = (EditText) finder.findRequiredView(source, R.id.khjl, "field 'khjl'");
    target.address = (EditText) finder.findRequiredView(source, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.pic, "field 'pic' and method 'picListener'");
    target.pic = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.picListener();
        }
      });
    target.phone = (EditText) finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.name = (EditText) finder.findRequiredView(source, R.id.name, "field 'name'");
    // top_left has no field on the target, so only its listener is kept, through the local view
    // reference.
    view = finder.findRequiredView(source, R.id.top_left, "method 'backListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.backListener();
        }
      });
  }

  /**
   * The fields cleared here are the ones assigned in inject; top_left has no field, so it has no
   * line here.
   */
  public static void reset(com.evrador.client.android.ui.CreateShopAddActivity target) {
    target.submit = null;
    target.mobil = null;
    target.cook = null;
    target.zoon = null;
    target.khjl = null;
    target.address = null;
    target.pic = null;
    target.phone = null;
    target.name = null;
  }
}
