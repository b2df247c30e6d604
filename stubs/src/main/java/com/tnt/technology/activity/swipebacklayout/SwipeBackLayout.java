// Stands in for the maker's swipe-back layout (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.activity.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's whole window content. When left-edge tracking is on, a drag that starts within
 * 20dp of the left edge moves the content with the finger; released beyond a third of the width it
 * finishes the activity, otherwise the content goes back.
 */
public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = 1;
	private int edges;
	private Activity activity;
	private float downX;
	private boolean tracking, dragging;

	public SwipeBackLayout(Context context) {
		super(context);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		edges = edgeFlags;
	}

	/** Moves the activity's window content into this layout. */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return tracking;
	}

	private boolean track(MotionEvent ev) {
		View content = getChildAt(0);
		if ((edges & EDGE_LEFT) == 0 || content == null) {
			return false;
		}
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			tracking = downX < 20 * getResources().getDisplayMetrics().density;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (tracking && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
			}
			if (dragging) {
				content.setTranslationX(Math.max(0, dx));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
				activity.finish();
				activity.overridePendingTransition(0, 0);
			} else {
				content.setTranslationX(0);
			}
			tracking = dragging = false;
			break;
		}
		return dragging;
	}
}
