// Stands in for the maker's base application (com.tnt.technology helper library): only its nested listener is used.
package com.tnt.technology.application;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** An Application; the app uses only AnimateFirstDisplayListener. */
public class G3Application extends Application {

	/** Fades an image in the first time its uri is shown. */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		static final Set<String> displayed = Collections.synchronizedSet(new HashSet<String>());

		@Override
		public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
			if (bitmap != null && view instanceof ImageView && displayed.add(uri)) {
				FadeInBitmapDisplayer.animate(view, 500);
			}
		}
	}
}
