// Stands in for the maker's pull-to-refresh widget (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.listview.ylist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout around the refreshable view T. A drag down while T is at its top fires
 * onPullDownToRefresh, a drag up while T is at its end fires onPullUpToRefresh, each only if the
 * mode allows it. Children given in XML go into T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean start() { return this == PULL_FROM_START || this == BOTH; }

		boolean end() { return this == PULL_FROM_END || this == BOTH; }
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mView;
	private final TextView mHeader, mFooter;
	private final int mSlop;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private float mDownY;
	/** +1 while pulling down at the top, -1 while pulling up at the end, 0 otherwise. */
	private int mPull;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = label(context);
		mFooter = label(context);
		mView = createRefreshableView(context, attrs);
		mView.setId(View.NO_ID);
		mView.setVisibility(VISIBLE);
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(mView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView label(Context c) {
		TextView t = new TextView(c);
		t.setGravity(Gravity.CENTER);
		int p = (int) (12 * c.getResources().getDisplayMetrics().density);
		t.setPadding(0, p, 0, p);
		t.setText("正在加载...");
		t.setVisibility(GONE);
		return t;
	}

	/** Makes T; the layout's attributes (divider, numColumns, ...) are handed on to it. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mView instanceof ViewGroup) ((ViewGroup) mView).addView(child, index, params);
		else super.addView(child, index, params);
	}

	public final T getRefreshableView() { return mView; }

	public final void setMode(Mode mode) { mMode = mode; }

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) { mListener = listener; }

	/** Starts a pull-down refresh (unless one runs); the listener is called from the main looper. */
	public final void setRefreshing(boolean doScroll) {
		if (!mRefreshing) start(true);
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	private void start(final boolean down) {
		mRefreshing = true;
		(down ? mHeader : mFooter).setVisibility(VISIBLE);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mListener == null) return;
				if (down) mListener.onPullDownToRefresh(PullToRefreshBase.this);
				else mListener.onPullUpToRefresh(PullToRefreshBase.this);
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mRefreshing || mPull != 0) break;
			float dy = ev.getY() - mDownY;
			if (dy > mSlop && mMode.start() && !mView.canScrollVertically(-1)) mPull = 1;
			else if (dy < -mSlop && mMode.end() && !mView.canScrollVertically(1)) mPull = -1;
			break;
		}
		return mPull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int a = ev.getActionMasked();
		if (a == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPull = 0;
			return true;
		}
		if (a == MotionEvent.ACTION_MOVE && mPull == 0 && !mRefreshing) return onInterceptTouchEvent(ev);
		if (a == MotionEvent.ACTION_UP && mPull != 0 && !mRefreshing
				&& Math.abs(ev.getY() - mDownY) > 3 * mSlop) start(mPull > 0);
		if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) mPull = 0;
		return true;
	}
}
