// Stand-in for ShareSDK (cn.sharesdk), a sharing service: a share is recorded and reported complete.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** The QQ platform: its name, and its share params. */
public class QQ {

	public static final String NAME = "QQ";

	public static class ShareParams extends Platform.ShareParams {
	}
}
