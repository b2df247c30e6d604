/*
 * Binds the place screen's finished and unfinished labels and its pager into a UserPlaceActivity,
 * and makes each label's click call its own listener method; reset nulls the three references. The
 * lookups are required, so inject fails at once if the layout lacks any of the three ids.
 */
package com.evrador.client.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class UserPlaceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserPlaceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userPlaceFinishIco, "field 'userPlaceFinishIco' and method 'userPlaceFinishIcoListener'");
    target.userPlaceFinishIco = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.userPlaceFinishIcoListener();
        }
      });
    view = finder.findRequiredView(source, R.id.userPlaceUnFinishIco, "field 'userPlaceUnFinishIco' and method 'userPlaceUnFinishIcoListener'");
    target.userPlaceUnFinishIco = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.userPlaceUnFinishIcoListener();
        }
      });
    target.viewpager = (ViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Only the fields are cleared; the listeners already attached to the views are left on them.
   */
  public static void reset(UserPlaceActivity target) {
    target.userPlaceFinishIco = null;
    target.userPlaceUnFinishIco = null;
    target.viewpager = null;
  }
}
