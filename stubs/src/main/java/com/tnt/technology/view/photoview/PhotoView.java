// Stands in for the maker's photo view (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that zooms and pans by touch and reports taps. */
public class PhotoView extends ImageView {

	private final PhotoViewAttacher mAttacher = new PhotoViewAttacher(this);

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		mAttacher.mTapListener = listener;
	}
}
