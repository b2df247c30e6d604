package com.evrador.client.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the host's part. It starts the backend replacement (by
 * ScreenDriver), then the app from its launcher, and follows the screens as the app opens them.
 * For each it prints the class and the visible texts and writes target/screens/NN-Name.png.
 * Where a screen waits for the user, the start ends, but for the first-run guide, which it pages
 * through and leaves by its button, as a new user does.
 */
public class Start extends ScreenDriver {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (int n = 1; intent != null; n++) {
			Activity activity = launch(intent);
			intent = settleOn(activity, n);
			if (intent == null && activity.getClass().getSimpleName().equals("GuideActivity")) {
				ViewPager pager = (ViewPager) activity.findViewById(R.id.adview_pager);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				activity.findViewById(R.id.ty_button).performClick();
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
	}

	/** Idles until the app opens another screen or waits for the user; then shows this one. */
	private Intent settleOn(Activity activity, int n) throws Exception {
		Intent next = null;
		long quiet = System.currentTimeMillis() + 3000;
		while (next == null && System.currentTimeMillis() < quiet) {
			settle(20);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + name + ": " + texts(activity.getWindow().getDecorView()));
		screenshot(activity, new File(String.format("target/screens/%02d-%s.png", n, name)));
		return next;
	}
}
