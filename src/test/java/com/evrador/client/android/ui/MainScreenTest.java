/*
 * Runs the main activity against the test backend's store. Each test edits store rows, opens the
 * main screen and polls with waitFor until the UI shows the change. The update tests find the
 * offer dialog by scanning Robolectric's shown dialogs for a title. The tab test reads fragment
 * visibility through private fields, and the home test pulls the scroll view both ways to page and
 * refresh the shop list.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;
import com.evrador.client.android.app.EvradorApplication;
import com.tnt.technology.view.listview.ylist.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its tabs and the home list. */
public class MainScreenTest extends ScreenDriver {
	private MainActivity main;

	/**
	 * Builds a fresh row view with no recycled view and returns its first text, which the tests
	 * treat as the shop name.
	 */
	private String shopNameOfRow(ListView list, int row) {
		return texts(list.getAdapter().getView(row, null, list)).get(0);
	}

	private static boolean updateOffered(String title) {
		return offer(title) != null;
	}

	/**
	 * Returns the first dialog that is still showing and whose texts, joined into one string,
	 * contain the title as a substring. Returns null when none match, which updateOffered turns
	 * into false.
	 */
	private static AlertDialog offer(String title) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && texts(d.getWindow().getDecorView()).toString().contains(title)) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	@Test
	public void newerVersionOffersTheUpdateAndAnEqualOneOnlyAToastFromTheUserCentre() throws Exception {
		backend.store.t("version").get(0).set("vercode", "2", "ver", "2.0");
		main = openMain(null);
		waitFor(() -> updateOffered("发现新版本 2.0"));
		offer("发现新版本").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/download/evrador.apk")), Files.readAllBytes(Path.of(install.getData().getPath())));

		// Clears the record of shown dialogs, so the first half's offer cannot satisfy the checks
		// below.
		ShadowDialog.reset();
		backend.store.t("version").get(0).set("vercode", "1");
		main = openMain("13900000001");
		// Absence cannot be polled for, so the start-up check gets a fixed pause to run before the
		// test asserts that no offer appeared.
		settle(300);
		assertFalse(updateOffered("发现新版本"));
		main.findViewById(R.id.userfragment).performClick();
		settle(100);
		main.findViewById(R.id.toUpdateSystem).performClick();
		waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anUpdateThatTheServerDoesNotServeOpensNoInstaller() {
		backend.store.t("version").get(0).set("vercode", "2", "url", backend.base + "/download/none.apk");
		main = openMain(null);
		waitFor(() -> updateOffered("发现新版本"));
		offer("发现新版本").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download progress and the offer must both be gone, so the failed download has ended
		// before the test checks that nothing was started.
		waitFor(() -> !updateOffered("正在下载") && !updateOffered("发现新版本"));
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
	}

	@Test
	public void tabsShowTheirFragmentsAndBackTwiceExits() throws Exception {
		main = openMain(null);
		// tabs[i] pairs with shown[i]: after tapping tab i, only that fragment field may be
		// visible and the other three hidden. The field name is the assertion message.
		int[] tabs = { R.id.activityMainShopList, R.id.recommendfragment, R.id.activityMainMall, R.id.myd };
		String[] shown = { "mFriendFragment", "mRobFoodFragment", "mMyFoodFragment", "mShopListFragment" };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			settle(50);
			for (String field : shown) {
				assertEquals(field, field.equals(shown[i]), ((Fragment) field(main, field)).isVisible());
			}
		}
		main.findViewById(R.id.userfragment).performClick();
		assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Two back presses in a row: the first only toasts the exit string and leaves the activity
		// running, and the second finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeShowsBannerTypesAndShopsAndPulls() {
		main = openMain(null);
		final ListView list = (ListView) main.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null);
		// The first page holds 10 shops, while the type grid and the banner pager match the sizes
		// of their store tables.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals(backend.store.t("shoptypes").size(), ((GridView) main.findViewById(R.id.shopgrid)).getAdapter().getCount());
		assertEquals(backend.store.t("banners").size(), ((ViewPager) main.findViewById(R.id.adview_pager)).getAdapter().getCount());

		PullToRefreshScrollView pull = (PullToRefreshScrollView) main.findViewById(R.id.pull_refresh_scrollview);
		// Scrolling far past the end leaves the view at its bottom, so dragging upward from y 400
		// to 100 pulls up to load more, bringing the count to 12.
		pull.getRefreshableView().scrollTo(0, 100000);
		drag(pull, 400, 100);
		waitFor(() -> list.getAdapter().getCount() == 12);

		// Renaming the first shop in the store and then pulling down from the top shows that the
		// refresh refetches: the list returns to one page of 10 and shows the new name.
		backend.store.find("shops", "shop_name", shopNameOfRow(list, 0)).set("shop_name", "新开的店");
		pull.getRefreshableView().scrollTo(0, 0);
		drag(pull, 100, 400);
		waitFor(() -> list.getAdapter().getCount() == 10 && shopNameOfRow(list, 0).equals("新开的店"));
	}

	@Test
	public void bookingTimeAndPartySizeShowInTheHomeLabel() {
		main = openMain(null);
		// The booking sheet's pickers are set by position. The assertions below tie these values
		// to the label's 19:30 and a party of 8, which is also kept in the application's
		// initRenshu.
		main.findViewById(R.id.top_tipe).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		java.util.List<NumberPicker> pickers = find(sheet.getWindow().getDecorView(), NumberPicker.class);
		pickers.get(0).setValue(1);
		pickers.get(1).setValue(19);
		pickers.get(2).setValue(2);
		pickers.get(3).setValue(8);
		for (Button b : find(sheet.getWindow().getDecorView(), Button.class)) {
			if (b.getText().toString().equals("确定")) {
				b.performClick();
			}
		}
		String label = ((TextView) main.findViewById(R.id.yd_con)).getText().toString();
		assertTrue(label, label.contains("19:30") && label.endsWith("8人"));
		assertEquals(8, ((EvradorApplication) main.getApplication()).initRenshu);
	}
}
