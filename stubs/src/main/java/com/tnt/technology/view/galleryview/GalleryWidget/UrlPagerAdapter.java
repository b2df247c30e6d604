// Stands in for the maker's gallery adapter (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.galleryview.GalleryWidget;

import java.util.List;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tnt.technology.view.photoview.PhotoView;

/** One PhotoView per image url; the image is loaded with Universal Image Loader. */
public class UrlPagerAdapter extends BasePagerAdapter {

	private final Context mContext;
	private final List<String> mUrls;

	public UrlPagerAdapter(Context context, List<String> urls) {
		mContext = context;
		mUrls = urls;
	}

	@Override
	public int getCount() {
		return mUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView v = new PhotoView(mContext);
		v.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageLoader.getInstance().displayImage(mUrls.get(position), v);
		return v;
	}
}
