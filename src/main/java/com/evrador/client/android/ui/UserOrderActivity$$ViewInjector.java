/*
 * Binds the order screen's two tab labels and its pager from the view hierarchy into a
 * UserOrderActivity, and routes each label's click to its matching listener method; reset drops
 * the three references again. Each lookup is required, so a layout missing any of these ids fails
 * during inject rather than later.
 */
package com.evrador.client.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class UserOrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserOrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userOrderFinishIco, "field 'userOrderFinishIco' and method 'userOrderFinishIcoListener'");
    target.userOrderFinishIco = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.userOrderFinishIcoListener();
        }
      });
    target.viewpager = (ViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.userOrderUnFinishIco, "field 'userOrderUnFinishIco' and method 'userOrderUnFinishIcoListener'");
    target.userOrderUnFinishIco = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.userOrderUnFinishIcoListener();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners already set on the views stay on them.
   */
  public static void reset(UserOrderActivity target) {
    target.userOrderFinishIco = null;
    target.viewpager = null;
    target.userOrderUnFinishIco = null;
  }
}
