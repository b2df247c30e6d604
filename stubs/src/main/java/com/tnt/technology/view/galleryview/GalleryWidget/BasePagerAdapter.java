// Stands in for the maker's gallery adapter (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.galleryview.GalleryWidget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** A PagerAdapter of views that reports each new current page to its OnItemChangeListener. */
public abstract class BasePagerAdapter extends PagerAdapter {

	public interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}

	private OnItemChangeListener mListener;
	private int mCurrent = -1;

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (position == mCurrent) return;
		mCurrent = position;
		if (mListener != null) mListener.onItemChange(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
