/*
 * Binds the nine annotated view fields of UserDataActivity to views in an inflated layout, and
 * later clears them. inject looks up each id through the finder on the given source, casts the
 * found view to the field's declared widget type and stores it on the target. reset sets the same
 * fields back to null, so inject has to run before any of those fields is read.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class UserDataActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, UserDataActivity target, Object source) {
    View view;
    // The description string names the field, so a layout without this id fails with a message
    // pointing at userDataSetMan_view. A view of another widget class would instead fail at the
    // cast on the following line.
    view = finder.findRequiredView(source, R.id.userDataSetMan, "field 'userDataSetMan_view'");
    target.userDataSetMan_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.userDataEmail, "field 'userDataEmail_View'");
    target.userDataEmail_View = (TextView) view;
    view = finder.findRequiredView(source, R.id.userDataUserTel, "field 'userDataUserTel_View'");
    target.userDataUserTel_View = (TextView) view;
    view = finder.findRequiredView(source, R.id.userDataIntroduction, "field 'userDataIntroduction_View'");
    target.userDataIntroduction_View = (TextView) view;
    view = finder.findRequiredView(source, R.id.userDataSetWomen, "field 'userDataSetWomen_view'");
    target.userDataSetWomen_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.userDataPassword, "field 'userDataPassword_View'");
    target.userDataPassword_View = (EditText) view;
    view = finder.findRequiredView(source, R.id.userDataConfirmPassword, "field 'userDataConfirmPassword_View'");
    target.userDataConfirmPassword_View = (EditText) view;
    view = finder.findRequiredView(source, R.id.userDataNickName, "field 'userDataNickName_View'");
    target.userDataNickName_View = (EditText) view;
    view = finder.findRequiredView(source, R.id.userDataBirthday, "field 'userDataBirthday_View'");
    target.userDataBirthday_View = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject assigns, so the target keeps no references to the views
   * of its old layout.
   */
  public static void reset(UserDataActivity target) {
    target.userDataSetMan_view = null;
    target.userDataEmail_View = null;
    target.userDataUserTel_View = null;
    target.userDataIntroduction_View = null;
    target.userDataSetWomen_view = null;
    target.userDataPassword_View = null;
    target.userDataConfirmPassword_View = null;
    target.userDataNickName_View = null;
    target.userDataBirthday_View = null;
  }
}
