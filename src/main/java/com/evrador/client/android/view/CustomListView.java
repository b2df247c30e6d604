/*
 * Watches each finished gesture for a long pull at either end of the list. ACTION_DOWN records
 * where the finger started, and ACTION_UP compares the total distance with PULL_DISTANCE.
 * Depending on the list's position, it then calls onRefresh or onLoadMore. The refreshing and
 * loading flags block repeats until the owner calls stopRefresh or stopLoadMore.
 */
package com.evrador.client.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that refreshes when dragged down at its top and loads more when dragged up at its end
 * (if pull-load is on). Each stays busy until stopRefresh / stopLoadMore.
 */
public class CustomListView extends ListView {
	/**
	 * The pull threshold in pixels, measured from the down point to the up point; moves in between
	 * are ignored.
	 */
	private static final float PULL_DISTANCE = 50;
	private IXListViewListener listener;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private float downY;

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void stopLoadMore() {
		loading = false;
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private boolean atEnd() {
		int count = getCount();
		// An empty list counts as being at its end, so pulling up on it can trigger a load.
		return count == 0 || getLastVisiblePosition() == count - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			if (listener != null) {
				// Pulling down needs more than 50 pixels, the first row fully in view and no
				// refresh already running.
				if (dy > PULL_DISTANCE && atTop() && !refreshing) {
					refreshing = true;
					listener.onRefresh();
				} else if (dy < -PULL_DISTANCE && pullLoadEnable && atEnd() && !loading) {
					loading = true;
					listener.onLoadMore();
				}
			}
			break;
		}
		// The parent still gets every event, so ordinary scrolling and item taps keep working.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
