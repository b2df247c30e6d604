/*
 * Wires OrderFoodActivity's annotated views and click handlers from a layout source. inject looks
 * up each id through the finder, casts the view to the field's type and stores it on the target.
 * The share button and the top_left view also get listeners that forward clicks to shareListener
 * and backListener. reset nulls the five stored fields, while the click listeners stay on their
 * views.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class OrderFoodActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderFoodActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sharebutton, "field 'sharebutton' and method 'shareListener'");
    target.sharebutton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.shareListener();
        }
      });
    target.right_list = (ListView) finder.findRequiredView(source, R.id.right_list, "field 'right_list'");
    view = finder.findRequiredView(source, R.id.order_tipe, "field 'order_tipe'");
    target.order_tipe = (TextView) view;
    view = finder.findRequiredView(source, R.id.left_list, "field 'left_list'");
    target.left_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.mark_lay, "field 'mark_lay'");
    target.mark_lay = (RelativeLayout) view;
    // top_left has no matching field, so this lookup only serves to attach the back listener.
    view = finder.findRequiredView(source, R.id.top_left, "method 'backListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backListener();
        }
      });
  }

  public static void reset(OrderFoodActivity target) {
    target.sharebutton = null;
    target.right_list = null;
    target.order_tipe = null;
    target.left_list = null;
    target.mark_lay = null;
  }
}
