/*
 * Looks up the required tel and password views in the given source, stores them as EditText in
 * target.tel_view and target.password_view, and reset sets both fields back to null.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class UserLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, UserLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tel, "field 'tel_view'");
    target.tel_view = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password_view'");
    target.password_view = (EditText) view;
  }

  public static void reset(UserLoginActivity target) {
    target.tel_view = null;
    target.password_view = null;
  }
}
