/*
 * Handles a tap on a push notification. With no live MainActivity it starts LeadActivity with the
 * notifi_yes extra; otherwise it broadcasts the push action, but only while the app is in the
 * foreground. It finishes itself either way.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PushJumpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MainActivity.instance == null) {
			Intent intent = new Intent(this, LeadActivity.class);
			intent.putExtra("notifi_yes", "yes");
			startActivity(intent);
		} else {
			if (MainActivity.instance.isAppOnForeground()) {
				Intent intent = new Intent("com.evrador.client.android.push.action");
				sendBroadcast(intent);
			}
		}
		finish();
	}
}
