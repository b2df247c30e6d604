// Stand-in for ShareSDK (cn.sharesdk), a sharing service: a share is recorded and reported complete.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.List;

/** Hands out platforms by name and keeps every share made, oldest first, for tests to read. */
public class ShareSDK {

	public static final List<Platform.ShareParams> shared = new ArrayList<Platform.ShareParams>();

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
