/*
 * Binds FoodSpecialActivity's view fields and click handlers to views looked up in source, and
 * clears those fields again in reset. inject resolves each id through finder.findRequiredView,
 * casts the result to the field's widget type and stores it on target. For every id except
 * pull_refresh_list it also installs an OnClickListener that forwards the click to a no-argument
 * handler method on target. The back view is wired to backListener but is not stored, so reset has
 * nothing to clear for it.
 */
package com.evrador.client.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

/**
 * Holds only static methods, so callers use it without an instance; target is the only state it
 * touches.
 */
public class FoodSpecialActivity$$ViewInjector {
  /**
   * target is final because every anonymous listener below captures it. The description string
   * given to findRequiredView is used in the failure raised when the id is not found, so a missing
   * view stops injection at that lookup and leaves the fields assigned before it already set.
   */
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.FoodSpecialActivity target, Object source) {
    // A single local is reused for every lookup; each listener is attached right after its own
    // lookup, before view is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.city_lw, "field 'city_lw' and method 'city_lwListener'");
    // The cast is unchecked against the layout, so a view of another type under this id throws
    // ClassCastException here.
    target.city_lw = (android.widget.TextView) view;
    // The listener ignores the clicked view p0 and calls the handler with no arguments, so the
    // handler must read any state it needs from target's fields.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_lwListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_wh, "field 'city_wh' and method 'city_whListener'");
    target.city_wh = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_whListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_jn, "field 'city_jn' and method 'city_jnListener'");
    target.city_jn = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_jnListener();
        }
      }
    );
    // luckdraw is stored as a Button rather than a TextView, so the layout must give this id a
    // Button or a subclass.
    view = finder.findRequiredView(source, R.id.luckdraw, "field 'luckdraw' and method 'luckdrawListener'");
    target.luckdraw = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.luckdrawListener();
        }
      }
    );
    // Each city_* id follows the same three steps: look up, store as a TextView, then forward
    // clicks to the handler of the same name with "Listener" appended.
    view = finder.findRequiredView(source, R.id.city_bz, "field 'city_bz' and method 'city_bzListener'");
    target.city_bz = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_bzListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_ta, "field 'city_ta' and method 'city_taListener'");
    target.city_ta = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_taListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_yt, "field 'city_yt' and method 'city_ytListener'");
    target.city_yt = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_ytListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_all, "field 'city_all' and method 'city_allListener'");
    target.city_all = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_allListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_ly, "field 'city_ly' and method 'city_lyListener'");
    target.city_ly = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_lyListener();
        }
      }
    );
    // search_l is stored as a LinearLayout, and its click handler opens a new screen rather than
    // changing the list filter.
    view = finder.findRequiredView(source, R.id.search_l, "field 'search_l' and method 'search_lListener'");
    target.search_l = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.search_lListener();
        }
      }
    );
    // city_jining is bound like the other city ids, with its own field and its own handler.
    view = finder.findRequiredView(source, R.id.city_jining, "field 'city_jining' and method 'city_jiningListener'");
    target.city_jining = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_jiningListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_lc, "field 'city_lc' and method 'city_lcListener'");
    target.city_lc = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_lcListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_rz, "field 'city_rz' and method 'city_rzListener'");
    target.city_rz = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_rzListener();
        }
      }
    );
    // pull_refresh_list is only stored, with no click listener; the activity attaches its own
    // refresh listener to it after injection.
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    // The cast requires the layout to hold a PullToRefreshListView under this id.
    target.mPullRefreshListView = (com.tnt.technology.view.listview.ylist.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.city_hz, "field 'city_hz' and method 'city_hzListener'");
    target.city_hz = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_hzListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_qd, "field 'city_qd' and method 'city_qdListener'");
    target.city_qd = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_qdListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_wf, "field 'city_wf' and method 'city_wfListener'");
    target.city_wf = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_wfListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_dz, "field 'city_dz' and method 'city_dzListener'");
    target.city_dz = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_dzListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_zb, "field 'city_zb' and method 'city_zbListener'");
    target.city_zb = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_zbListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_zz, "field 'city_zz' and method 'city_zzListener'");
    target.city_zz = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_zzListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.city_dy, "field 'city_dy' and method 'city_dyListener'");
    target.city_dy = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.city_dyListener();
        }
      }
    );
    // Only the handler is requested for back, so the description names just the method and no
    // field receives the view.
    view = finder.findRequiredView(source, R.id.back, "method 'backListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backListener();
        }
      }
    );
  }
  /**
   * Sets each of the 21 stored fields back to null so target no longer holds those views. The
   * click listeners stay attached to the views and still reference target, because reset does not
   * remove them.
   */
  public static void reset(com.evrador.client.android.ui.FoodSpecialActivity target) {
    // The order of clearing has no effect, since each line only writes null to one field.
    target.city_lw = null;
    target.city_wh = null;
    target.city_jn = null;
    target.luckdraw = null;
    target.city_bz = null;
    target.city_ta = null;
    target.city_yt = null;
    target.city_all = null;
    target.city_ly = null;
    target.search_l = null;
    target.city_jining = null;
    target.city_lc = null;
    target.city_rz = null;
    // mPullRefreshListView is cleared together with the city fields even though it never had a
    // click listener.
    target.mPullRefreshListView = null;
    target.city_hz = null;
    target.city_qd = null;
    target.city_wf = null;
    target.city_dz = null;
    target.city_zb = null;
    target.city_zz = null;
    target.city_dy = null;
  }
}
