// Stands in for com.daimajia.swipe (AndroidSwipeLayout): written from its callers.
package com.daimajia.swipe;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * A row of two children: the bottom view (first, kept at the right edge) and the surface (last).
 * Dragging the surface to the left reveals the bottom view. Inside an AdapterView a tap or a long
 * press on the surface acts as the item click or item long click of the row.
 */
public class SwipeLayout extends FrameLayout {

	public enum DragEdge {
		Left, Right, Top, Bottom
	}

	/**
	 * Unlike AndroidSwipeLayout, whose SwipeListener also reports the start of opening and
	 * closing, the close, updates and the hand release, this stub's listener has only onOpen.
	 */
	public interface SwipeListener {
		void onOpen(SwipeLayout layout);
	}

	public interface DoubleClickListener {
		void onDoubleClick(SwipeLayout layout, boolean surface);
	}

	public interface OnRevealListener {
		void onReveal(View child, DragEdge edge, float fraction, int distance);
	}

	private final List<SwipeListener> mSwipeListeners = new ArrayList<SwipeListener>();
	private final SparseArray<OnRevealListener> mRevealListeners = new SparseArray<OnRevealListener>();
	private DoubleClickListener mDoubleClickListener;
	private final int mSlop;
	private float mDownX, mDownY, mStartTx;
	private boolean mDragging;
	private long mLastUp;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AdapterView<?> av = adapterView();
				if (av != null) {
					int pos = av.getPositionForView(SwipeLayout.this);
					av.performItemClick(row(av), pos, av.getItemIdAtPosition(pos));
				}
			}
		});
		setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				AdapterView<?> av = adapterView();
				if (av == null || av.getOnItemLongClickListener() == null) return false;
				int pos = av.getPositionForView(SwipeLayout.this);
				return av.getOnItemLongClickListener().onItemLongClick(av, row(av), pos, av.getItemIdAtPosition(pos));
			}
		});
	}

	public void addSwipeListener(SwipeListener l) {
		mSwipeListeners.add(l);
	}

	public void setOnDoubleClickListener(DoubleClickListener l) {
		mDoubleClickListener = l;
	}

	public void addRevealListener(int childId, OnRevealListener l) {
		mRevealListeners.put(childId, l);
	}

	/** Opens the row if it is closed, else closes it. */
	public void toggle(boolean smooth) {
		setOffset(surface().getTranslationX() < 0 ? 0 : -bottomWidth(), smooth);
	}

	private View surface() {
		return getChildAt(getChildCount() - 1);
	}

	private int bottomWidth() {
		return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
	}

	private AdapterView<?> adapterView() {
		for (ViewParent p = getParent(); p instanceof View; p = p.getParent())
			if (p instanceof AdapterView) return (AdapterView<?>) p;
		return null;
	}

	private View row(AdapterView<?> av) {
		View v = this;
		while (v.getParent() != av) v = (View) v.getParent();
		return v;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (getChildCount() < 2) return;
		View bottom = getChildAt(0);
		int w = bottom.getMeasuredWidth();
		bottom.layout(getWidth() - getPaddingRight() - w, bottom.getTop(), getWidth() - getPaddingRight(), bottom.getBottom());
	}

	private void setOffset(float tx, boolean smooth) {
		int bw = bottomWidth();
		tx = Math.max(-bw, Math.min(0, tx));
		if (smooth) surface().animate().translationX(tx).setDuration(200);
		else surface().setTranslationX(tx);
		// Every reveal is reported with DragEdge.Right because this stub only drags the surface to
		// the left, while the library supports the other edges too.
		for (int i = 0; i < mRevealListeners.size(); i++) {
			View child = findViewById(mRevealListeners.keyAt(i));
			if (child != null)
				mRevealListeners.valueAt(i).onReveal(child, DragEdge.Right, bw == 0 ? 0 : -tx / bw, (int) -tx);
		}
		if (tx == -bw && bw > 0) for (SwipeListener sl : mSwipeListeners) sl.onOpen(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean wasDragging = mDragging;
		track(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && !wasDragging && mDoubleClickListener != null) {
			// This stub reports every double tap as on the surface (true), whereas the library
			// tells a tap on the surface from one on the bottom view.
			if (ev.getEventTime() - mLastUp < ViewConfiguration.getDoubleTapTimeout())
				mDoubleClickListener.onDoubleClick(this, true);
			mLastUp = ev.getEventTime();
		}
		if (wasDragging || mDragging) return true;
		return super.onTouchEvent(ev);
	}

	/** Follows a horizontal drag; true while one is under way. */
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mStartTx = surface() == null ? 0 : surface().getTranslationX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			if (!mDragging && Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && bottomWidth() > 0) {
				mDragging = true;
				cancelLongPress();
				setPressed(false);
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) surface().setTranslationX(Math.max(-bottomWidth(), Math.min(0, mStartTx + dx)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) setOffset(surface().getTranslationX() < -bottomWidth() / 2f ? -bottomWidth() : 0, true);
			mDragging = false;
			break;
		}
		return mDragging;
	}
}
