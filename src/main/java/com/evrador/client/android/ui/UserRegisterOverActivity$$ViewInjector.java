/*
 * Binds the birthday TextView of UserRegisterOverActivity by id into its birthday_view field, and
 * clears that reference again in reset.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class UserRegisterOverActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.UserRegisterOverActivity target, Object source) {
    View view;
    // A missing view makes this lookup throw rather than leave the field null; the string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday_view'");
    target.birthday_view = (TextView) view;
  }

  public static void reset(com.evrador.client.android.ui.UserRegisterOverActivity target) {
    target.birthday_view = null;
  }
}
