// Stands in for the maker's swipe-back activity (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.activity.swipebacklayout.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;

/**
 * A FragmentActivity whose window content sits in a SwipeBackLayout, so a drag from the left edge
 * (once enabled with setEdgeTrackingEnabled) closes it. Lifecycle methods stay protected, as
 * subclasses override them so.
 */
public class SwipeBackActivity extends FragmentActivity {
	private SwipeBackLayout swipeBackLayout;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getSwipeBackLayout().attachToActivity(this);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		if (swipeBackLayout == null) {
			swipeBackLayout = new SwipeBackLayout(this);
		}
		return swipeBackLayout;
	}

	public void scrollToFinishActivity() {
		finish();
	}
}
