// Stands in for the maker's photo view helper (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/** Zoom (pinch, double tap, 1x to 3x), pan while zoomed and tap reports for an ImageView. */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener
		implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private final ImageView mView;
	private final GestureDetector mGestures;
	private final ScaleGestureDetector mScaler;
	OnViewTapListener mTapListener;

	public PhotoViewAttacher(ImageView view) {
		mView = view;
		mGestures = new GestureDetector(view.getContext(), this);
		mScaler = new ScaleGestureDetector(view.getContext(), this);
		view.setOnTouchListener(this);
	}

	private void zoom(float scale, float px, float py) {
		scale = Math.max(1f, Math.min(3f, scale));
		mView.setPivotX(px);
		mView.setPivotY(py);
		mView.setScaleX(scale);
		mView.setScaleY(scale);
		if (scale == 1f) {
			mView.setTranslationX(0);
			mView.setTranslationY(0);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null)
			v.getParent().requestDisallowInterceptTouchEvent(mView.getScaleX() > 1f);
		mScaler.onTouchEvent(ev);
		mGestures.onTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (mTapListener != null) mTapListener.onViewTap(mView, e.getX(), e.getY());
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		zoom(mView.getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		if (mView.getScaleX() > 1f) {
			mView.setTranslationX(mView.getTranslationX() - dx);
			mView.setTranslationY(mView.getTranslationY() - dy);
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector d) {
		zoom(mView.getScaleX() * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector d) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector d) {
	}
}
