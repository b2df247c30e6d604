// Stand-in for ShareSDK (cn.sharesdk), a sharing service: a share is recorded and reported complete.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Outcome of Platform.share or Platform.authorize. */
public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
