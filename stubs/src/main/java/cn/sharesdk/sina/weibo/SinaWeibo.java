// Stand-in for ShareSDK (cn.sharesdk), a sharing service: a share is recorded and reported complete.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/** The SinaWeibo platform: its name, and its share params. */
public class SinaWeibo {

	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}
}
