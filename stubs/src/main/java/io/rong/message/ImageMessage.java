// Stand-in for the RongCloud IM SDK (io.rong), an IM service: connect succeeds and no message travels.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** A picture message: the local file, if on this device, and the remote copy. */
public class ImageMessage extends MessageContent {

	private Uri localUri, remoteUri;

	public Uri getLocalUri() {
		return localUri;
	}

	public void setLocalUri(Uri localUri) {
		this.localUri = localUri;
	}

	public Uri getRemoteUri() {
		return remoteUri;
	}

	public void setRemoteUri(Uri remoteUri) {
		this.remoteUri = remoteUri;
	}
}
