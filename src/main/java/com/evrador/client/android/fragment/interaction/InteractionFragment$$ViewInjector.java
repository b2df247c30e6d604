/*
 * Looks up the views of an InteractionFragment by id and stores four of them in its fields. It
 * also makes taps on the send and biaoqing views call the fragment's addInteractionListener and
 * bgListener. inject must run after the layout exists and before any of these fields are read;
 * reset nulls the same four fields afterwards.
 */
package com.evrador.client.android.fragment.interaction;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

public class InteractionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InteractionFragment target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so
    // every view bound here must be present.
    view = finder.findRequiredView(source, R.id.edit_con, "field 'edit_con'");
    target.edit_con = (EditText) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.gv_emotion, "field 'gv_emotion'");
    target.gv_emotion = (GridView) view;
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'addInteractionListener'");
    target.send = (Button) view;
    // The listener captures the final target, so the tap calls the fragment's method directly and
    // ignores the clicked view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.addInteractionListener();
        }
      });
    // Only a click handler is attached here; biaoqing has no field on the fragment.
    view = finder.findRequiredView(source, R.id.biaoqing, "method 'bgListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.bgListener();
        }
      });
  }

  public static void reset(InteractionFragment target) {
    target.edit_con = null;
    target.mPullRefreshListView = null;
    target.gv_emotion = null;
    target.send = null;
  }
}
