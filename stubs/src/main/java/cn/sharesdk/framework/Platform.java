// Stand-in for ShareSDK (cn.sharesdk), a sharing service: a share is recorded and reported complete.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One sharing target. share() adds its params to ShareSDK.shared; share() and authorize() report
 * onComplete to the listener on the main thread.
 */
public class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		complete(ACTION_AUTHORIZING);
	}

	public void share(ShareParams params) {
		params.platform = name;
		ShareSDK.shared.add(params);
		complete(ACTION_SHARE);
	}

	private void complete(final int action) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onComplete(Platform.this, action, new HashMap<String, Object>());
			}
		});
	}

	/** What to share. platform is the stand-in's note of where it went. */
	public static class ShareParams {

		public String platform, title, titleUrl, text, site, siteUrl, url, imagePath;
		public int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
