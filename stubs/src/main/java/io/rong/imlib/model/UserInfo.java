// Stand-in for the RongCloud IM SDK (io.rong), an IM service: connect succeeds and no message travels.
package io.rong.imlib.model;

import android.net.Uri;

/** A chat user: id, display name, portrait. */
public class UserInfo {

	private final String userId, name;
	private final Uri portraitUri;

	public UserInfo(String userId, String name, Uri portraitUri) {
		this.userId = userId;
		this.name = name;
		this.portraitUri = portraitUri;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public Uri getPortraitUri() {
		return portraitUri;
	}
}
