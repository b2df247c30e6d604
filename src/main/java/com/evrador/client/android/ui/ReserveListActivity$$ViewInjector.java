/*
 * Binds the views of ReserveListActivity's layout to that activity's fields and connects their
 * click handlers. inject looks up each view by id through the Finder, searching within source. It
 * casts each view to the field's declared type and stores it on target. Five of the nine views
 * (zone, cook, sort, top_text, top_left) also get a click listener that calls the matching
 * activity method. reset clears the same nine fields again, so the activity no longer holds
 * references to the views.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class ReserveListActivity$$ViewInjector {
    /**
     * Must run after the activity's content view is set, otherwise the lookups cannot find the
     * ids. The third argument of each lookup names the field and method, for use in the error
     * raised when that id is absent from the layout.
     */
    public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.ReserveListActivity target, Object source) {
        View view;
        // The same local view is reused for each view that needs both a field and a click
        // listener, so the listener is attached to the object that was just stored.
        view = finder.findRequiredView(source, R.id.zone, "field 'zone' and method 'zoneList'");
        target.zone = (LinearLayout) view;
        // The listener ignores the clicked view and simply forwards to target, which is captured
        // as final; every other listener here follows the same pattern.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.zoneList();
                    }
                }
        );
        target.zone_text = (TextView) finder.findRequiredView(source, R.id.zone_text, "field 'zone_text'");
        view = finder.findRequiredView(source, R.id.cook, "field 'cook' and method 'cookListener'");
        target.cook = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.cookListener();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.sort, "field 'sort' and method 'sortListener'");
        target.sort = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.sortListener();
                    }
                }
        );
        target.top_title = (TextView) finder.findRequiredView(source, R.id.top_title, "field 'top_title'");
        view = finder.findRequiredView(source, R.id.top_text, "field 'top_text' and method 'bottomViewListener'");
        target.top_text = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.bottomViewListener();
                    }
                }
        );
        target.sort_text = (TextView) finder.findRequiredView(source, R.id.sort_text, "field 'sort_text'");
        // cook_text gets no listener; it is only stored.
        view = finder.findRequiredView(source, R.id.cook_text, "field 'cook_text'");
        target.cook_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_left, "field 'top_left' and method 'backListner'");
        target.top_left = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.backListner();
                    }
                }
        );
    }

    /**
     * Nulls exactly the fields that inject assigned. Listeners attached to the views are left in
     * place.
     */
    public static void reset(com.evrador.client.android.ui.ReserveListActivity target) {
        target.zone = null;
        target.zone_text = null;
        target.cook = null;
        target.sort = null;
        target.top_title = null;
        target.top_text = null;
        target.sort_text = null;
        target.cook_text = null;
        target.top_left = null;
    }
}
