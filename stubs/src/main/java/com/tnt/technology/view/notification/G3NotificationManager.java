// Stands in for the maker's notification helper (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.notification;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/** Makes notification builders that use the default sound, vibration and lights. */
public class G3NotificationManager {
	private final Context context;

	public G3NotificationManager(Context context) {
		this.context = context;
	}

	public NotificationCompat.Builder create() {
		return new NotificationCompat.Builder(context).setDefaults(Notification.DEFAULT_ALL);
	}
}
