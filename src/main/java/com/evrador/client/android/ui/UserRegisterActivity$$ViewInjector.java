/*
 * Binds the registration screen's four widgets to their fields on a UserRegisterActivity, and
 * clears them again. inject looks up each required view by id in the source and casts it to the
 * field's type. reset sets the same fields to null.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class UserRegisterActivity$$ViewInjector {
  /**
   * Each lookup passes a label naming the field it fills, which ButterKnife's finder reports when
   * the view is absent. A view of the wrong type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final UserRegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userRegisterPostTel, "field 'userRegisterPostTel_view'");
    target.userRegisterPostTel_view = (EditText) view;
    view = finder.findRequiredView(source, R.id.userRegisterPassword, "field 'userRegisterPassword_view'");
    target.userRegisterPassword_view = (EditText) view;
    view = finder.findRequiredView(source, R.id.userRegisterCheckTel, "field 'userRegisterCheckTel_view'");
    target.userRegisterCheckTel_view = (EditText) view;
    view = finder.findRequiredView(source, R.id.userRegisterPostSmsYzmIco, "field 'userRegisterPostSmsYzmIco_view'");
    target.userRegisterPostSmsYzmIco_view = (TextView) view;
  }

  /**
   * Undoes inject so the activity no longer holds its views.
   */
  public static void reset(UserRegisterActivity target) {
    target.userRegisterPostTel_view = null;
    target.userRegisterPassword_view = null;
    target.userRegisterCheckTel_view = null;
    target.userRegisterPostSmsYzmIco_view = null;
  }
}
