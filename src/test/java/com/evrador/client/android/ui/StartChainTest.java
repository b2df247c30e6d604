/*
 * Checks the start chain: the guide's pages, the launch screen that loads the city data into the
 * application, and the hand-over to the main screen. The guide keeps its start button hidden until
 * its last page; pressing it opens the launch screen and stores a flag, after which a later guide
 * start goes on at once. The launch screen must fill the city, zone and cuisine lists and pass the
 * notifi_yes extra on. A second start with the backend stopped must still produce a zone list.
 */
package com.evrador.client.android.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;
import com.evrador.client.android.app.EvradorApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The guide on the first run, then the launch screen with the city data, then the main screen. */
public class StartChainTest extends ScreenDriver {

	@Test
	public void firstRunShowsTheGuideAndItsLastPageLeadsOn() {
		GuideActivity guide = (GuideActivity) launch(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.adview_pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(View.GONE, guide.findViewById(R.id.ty_button).getVisibility());
		// Index 3 is the last of the four pages, and only there is the start button shown.
		pager.setCurrentItem(3);
		View start = guide.findViewById(R.id.ty_button);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(LeadActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("yes", EvradorApplication.systemSet.getString("guideview15", null));

		// With the flag already stored, the guide is expected to open the launch screen straight
		// away.
		launch(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
		assertEquals(LeadActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void launchScreenLoadsTheCityThenOpensTheMainScreen() {
		EvradorApplication app = (EvradorApplication) RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, LeadActivity.class).putExtra("notifi_yes", "yes");
		launch(intent);
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("yes", main.getStringExtra("notifi_yes"));
		// The check passes whether or not the stored name ends in 市.
		assertTrue("济南市".contains(app.CityName));
		assertEquals(backend.store.find("cities", "name", "济南市").s("id"), app.CityCode);
		assertFalse(app.zonelist.isEmpty());
		assertFalse(app.cooklist.isEmpty());
		assertNotNull(app.citylist);

		// The same day, a second start reads the city list and the city's data from the cache.
		backend.stop();
		app.zonelist = null;
		launch(new Intent(app, LeadActivity.class));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(app.zonelist.isEmpty());
	}
}
