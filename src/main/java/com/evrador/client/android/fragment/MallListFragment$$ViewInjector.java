/*
 * Binds the views of MallListFragment's layout to its package-visible fields and clears them
 * again. inject looks up each id through the Finder, casts the result to the field's type and, for
 * the three filter rows quyu, caixi and paixu, attaches a click listener that calls the fragment's
 * matching handler; reset sets the same six fields back to null.
 */
package com.evrador.client.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.evrador.client.android.R;

public class MallListFragment$$ViewInjector {
  /**
   * The single view local is reused for every lookup, so each listener is attached right after its
   * own lookup and before view is reassigned.
   */
  public static void inject(Finder finder, final MallListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quyu, "field 'quyu' and method 'quyuListener'");
    target.quyu = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.quyuListener();
        }
      });
    view = finder.findRequiredView(source, R.id.mallZoneList, "field 'mallZoneList_view'");
    target.mallZoneList_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallCookList, "field 'mallCookList_view'");
    target.mallCookList_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.caixi, "field 'caixi' and method 'caixiListener'");
    target.caixi = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.caixiListener();
        }
      });
    view = finder.findRequiredView(source, R.id.paixu, "field 'paixu' and method 'paixuListener'");
    target.paixu = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.paixuListener();
        }
      });
    view = finder.findRequiredView(source, R.id.mallOrderList, "field 'mallOrderList_view'");
    target.mallOrderList_view = (TextView) view;
  }

  /**
   * Only drops the fragment's references; the click listeners set in inject stay attached to the
   * views themselves.
   */
  public static void reset(MallListFragment target) {
    target.quyu = null;
    target.mallZoneList_view = null;
    target.mallCookList_view = null;
    target.caixi = null;
    target.paixu = null;
    target.mallOrderList_view = null;
  }
}
