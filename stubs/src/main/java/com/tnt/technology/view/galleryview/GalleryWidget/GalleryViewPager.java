// Stands in for the maker's gallery pager (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.galleryview.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The ViewPager of the full-screen gallery; its pages are zoomable PhotoViews. */
public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
