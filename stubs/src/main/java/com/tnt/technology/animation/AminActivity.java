// Stands in for the maker's screen transitions (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.animation;

import android.app.Activity;

/** Sets the transition after startActivity() or finish(), with the platform's fades. */
public class AminActivity {
	private final Activity activity;

	public AminActivity(Activity activity) {
		this.activity = activity;
	}

	public void EnderActivity() {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/** The new screen fades in; the old one has no animation. */
	public void EnderOutNullActivity() {
		activity.overridePendingTransition(android.R.anim.fade_in, 0);
	}

	public void ExitActivity() {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/** The closing screen fades out over an unanimated one. */
	public void ExitActivityToBottom() {
		activity.overridePendingTransition(0, android.R.anim.fade_out);
	}
}
