/*
 * Drives the app from the launch screen to the home tab, then checks four paths: choosing a city,
 * keyword search with its stored history, a category's paged and sorted results, and the shop map.
 * Each test that needs the home tab calls home() first, which leaves the MainActivity in main.
 * Screens opened later are reached through next(), which asserts the class of the next started
 * intent before building that activity. The tests share the application object, so the city code,
 * city name and zone list that one screen sets are what the following assertions read.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.sqlite.bean.SearchMsgBean;
import com.evrador.client.android.sqlite.dao.SearchMsgDaoImpl;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a city, searching, the result list and the map, each from the home tab. */
public class ShopFindTest extends ScreenDriver {
	/**
	 * The application under test; its fields CityCode, CityName and zonelist hold the current city
	 * choice that the screens set and the assertions read.
	 */
	private final EvradorApplication app = (EvradorApplication) RuntimeEnvironment.getApplication();
	/**
	 * Set only by home(); null in a test that does not call it.
	 */
	private MainActivity main;

	/** From the launch screen to the home tab with its shops. */
	private void home() {
		launch(new Intent(app, LeadActivity.class));
		// The cast fails unless the launch screen's next start is the main screen.
		main = (MainActivity) launch(nextStarted());
		// The adapter is only set once the shop data has arrived, so this wait marks a loaded home
		// tab.
		waitFor(() -> ((ListView) main.findViewById(R.id.listView)).getAdapter() != null);
	}

	/**
	 * Building through setup() takes the activity to resumed, and the controller is returned so
	 * the caller can later pause, stop and destroy it.
	 */
	private static <T extends Activity> ActivityController<T> next(Class<T> type) {
		Intent intent = nextStarted();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The first text of each row: the shop names. */
	private static List<String> names(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		// The adapter check runs on every round, so a list without an adapter gives an empty
		// result instead of failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row each time, so nothing is read
			// from recycled views.
			out.add(texts(list.getAdapter().getView(i, null, list)).get(0));
		}
		return out;
	}

	private static void click(AdapterView<?> list, int row) {
		// The row index is passed as both position and id, so a listener that reads the id also
		// gets the position.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	private static void pick(int view, Activity on, int item) {
		// The click must show an AlertDialog; otherwise the latest dialog is an older one or there
		// is none at all.
		on.findViewById(view).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void cityByListThenByLocationAndTheHomeFollows() {
		home();
		ListView homeList = (ListView) main.findViewById(R.id.listView);
		main.findViewById(R.id.city_lay).performClick();
		ActivityController<CityListActivity> cities = next(CityListActivity.class);
		// Row 1 of the city list is expected to be 青岛, with city code "2".
		click((ListView) cities.get().findViewById(R.id.listview), 1);
		assertTrue(cities.get().isFinishing());
		// Robolectric does not run the rest of the lifecycle when an activity finishes, so the
		// controller takes it through pause, stop and destroy itself.
		cities.pause().stop().destroy();
		assertEquals("2", app.CityCode);
		assertEquals("青岛", app.CityName);
		// The shop order is not fixed, so the wait checks the count and containsAll instead of
		// comparing the whole list.
		waitFor(() -> names(homeList).size() == 3 && names(homeList).containsAll(Arrays.asList("海天渔港", "啤酒屋", "栈桥海鲜"))
				&& app.zonelist.get(0).name.equals("市南区"));
		assertEquals("青岛", ((TextView) main.findViewById(R.id.city)).getText().toString());

		main.findViewById(R.id.city_lay).performClick();
		cities = next(CityListActivity.class);
		settle(900);
		// top_right picks the city by location, and the test expects this to switch to 济南, code
		// "1".
		cities.get().findViewById(R.id.top_right).performClick();
		// The code changes after the tap rather than during it, so it is waited for instead of
		// asserted at once.
		waitFor(() -> "1".equals(app.CityCode));
		assertEquals("济南", ((TextView) cities.get().findViewById(R.id.mr_city)).getText().toString());
		cities.get().findViewById(R.id.top_left).performClick();
		cities.pause().stop().destroy();
		// homeList is the home tab's list from before, so this checks that the home tab reloads
		// for the new city.
		waitFor(() -> names(homeList).contains("鲁香园"));
	}

	@Test
	public void searchSavesTheWordEmptySearchSavesNothingAndClearEmptiesTheHistory() {
		home();
		main.findViewById(R.id.search).performClick();
		ActivityController<SearchActivity> search = next(SearchActivity.class);
		EditText field = (EditText) search.get().findViewById(R.id.search_text);
		// The DAO is built on the same application, so it reads the history that the search screen
		// writes.
		SearchMsgDaoImpl dao = new SearchMsgDaoImpl(app);
		field.setText("火锅");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ActivityController<ReserveListActivity> result = next(ReserveListActivity.class);
		assertEquals("火锅", ((TextView) result.get().findViewById(R.id.top_title)).getText().toString());
		ListView rows = ((PullToRefreshListView) result.get().findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor(() -> names(rows).equals(Arrays.asList("老街火锅")));
		assertEquals(1, dao.find().size());
		assertEquals("火锅", dao.find().get(0).getCon());

		// The search screen stays alive behind the result screen, so its field can still be used.
		field.setText("");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("亲，还没有输入内容", ShadowToast.getTextOfLatestToast());
		// This is null only if the empty search started nothing and no earlier start is still
		// waiting in the queue.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(1, dao.find().size());

		// The history list is read after this pause and resume; the test expects it to show the
		// saved word only then.
		search.pause().resume();
		ListView history = (ListView) search.get().findViewById(R.id.listview);
		// The clear row comes after the saved words, so with one saved word it sits at index 1.
		assertEquals(Arrays.asList("火锅", "清除记录"), names(history));
		click(history, 1);
		assertEquals(0, dao.find().size());
		assertEquals(Arrays.asList("清除记录"), names(history));
	}

	@Test
	public void searchHistoryKeepsTenRowsDroppingTheOldestAndAPickedRowIsNotSavedAgain() {
		SearchMsgDaoImpl dao = new SearchMsgDaoImpl(app);
		for (int i = 0; i < 10; i++) {
			SearchMsgBean b = new SearchMsgBean();
			b.setCon("词" + i);
			// The day is 20 - i, so 词0 is the newest and 词9 the oldest (day 20 - 9 = 11).
			b.setTime("2024-01-" + (20 - i) + " 10:00:00");
			dao.insert(b);
		}
		// The search screen is built directly with its shop-list extras, without the home tab.
		Intent intent = new Intent(app, SearchActivity.class).putExtra("searchtype", "search_shoplist")
				.putExtra("num", 4).putExtra("ydtime", "2030-01-01 18:00");
		ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
		EditText field = (EditText) search.get().findViewById(R.id.search_text);
		field.setText("川菜");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Taking this start off the queue lets the check below see only the start made by the
		// second search.
		shadowOf(app).getNextStartedActivity();
		List<String> saved = new ArrayList<String>();
		for (SearchMsgBean b : dao.find()) saved.add(b.getCon());
		assertEquals(10, saved.size());
		// The count stays at ten, and the new word has replaced 词9, the oldest row.
		assertTrue(saved.contains("川菜") && !saved.contains("词9"));

		search.pause().resume();
		ListView history = (ListView) search.get().findViewById(R.id.listview);
		// Row 0 is expected to hold 川菜, the newest word, and picking it fills the field.
		click(history, 0);
		assertEquals("川菜", field.getText().toString());
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Searching the picked word again leaves the count at ten.
		assertEquals(10, dao.find().size());
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("", started.getStringExtra("typeid"));
		// The reservation time given as ydtime comes back in the result intent as datatime.
		assertEquals("2030-01-01 18:00", started.getStringExtra("datatime"));
	}

	@Test
	public void typeResultsPageUpThenZoneNarrowsAndPriceSorts() {
		home();
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.shopgrid);
		settle(900);
		// Grid item 1 is expected to be the 朋友聚餐 category.
		click(grid, 1);
		ActivityController<ReserveListActivity> result = next(ReserveListActivity.class);
		ReserveListActivity screen = result.get();
		assertEquals("朋友聚餐", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list);
		ListView rows = pull.getRefreshableView();
		waitFor(() -> names(rows).size() == 5);
		// With the last of the first page's five rows selected, the drag below is expected to load
		// the next page, which brings the count to six.
		rows.setSelection(4);
		settle(100);
		drag(pull, 400, 100);
		waitFor(() -> names(rows).size() == 6);
		settle(100);
		drag(pull, 400, 100);
		settle(500);
		// A second drag that adds nothing shows that the last page has already been loaded.
		assertEquals(6, names(rows).size());

		// Sort item 1 is the price-ascending order, checked below by the row order and the label.
		pick(R.id.sort, screen, 1);
		waitFor(() -> names(rows).equals(Arrays.asList("芙蓉街风味", "大明湖小吃", "麻辣诱惑", "蜀香阁", "老街火锅")));
		assertEquals("价格升序", ((TextView) screen.findViewById(R.id.sort_text)).getText().toString());

		pick(R.id.zone, screen, 1);
		assertEquals("历下区", ((TextView) screen.findViewById(R.id.zone_text)).getText().toString());
		waitFor(() -> names(rows).equals(Arrays.asList("芙蓉街风味", "大明湖小吃", "泉城人家")));
		// Zone dialog item 1 ties to the first entry of app.zonelist, so the dialog lists one
		// entry ahead of the zones.
		assertEquals(app.zonelist.get(0).id, app.getZoneId());
	}

	private static List<Marker> markers(BaiduMap map) {
		List<Marker> out = new ArrayList<Marker>();
		for (Overlay o : map.overlays) {
			// Markers without a title are left out, so only the titled shop markers are counted.
			if (o instanceof Marker && ((Marker) o).getTitle() != null) out.add((Marker) o);
		}
		return out;
	}

	@Test
	public void mapMarksShopsInTheRadiusOpensAShopAndNarrows() {
		home();
		main.findViewById(R.id.top_right).performClick();
		MapActivity map = next(MapActivity.class).get();
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		waitFor(() -> markers(baidu).size() == 9);

		Marker first = null;
		// A marker's title carries the shop id; first stays null if no marker has the title "1".
		for (Marker m : markers(baidu)) if (m.getTitle().equals("1")) first = m;
		baidu.markerClickListener.onMarkerClick(first);
		assertTrue(texts(baidu.infoWindow.view).contains("鲁香园"));
		baidu.infoWindow.view.findViewById(R.id.go).performClick();
		// No Baidu Map app is installed in the test, so the route button is expected to show this
		// dialog instead of starting navigation.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("您尚未安装百度地图app"));
		baidu.infoWindow.view.findViewById(R.id.shop).performClick();
		Intent detail = nextStarted();
		assertEquals(ShopListDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the id from the marker's title.
		assertEquals("1", detail.getStringExtra("shop_id"));

		pick(R.id.sort, map, 0);
		waitFor(() -> markers(baidu).size() == 3);
		// Changing the sort reloads the markers and is expected to close the open info window.
		assertNull(baidu.infoWindow);

		baidu.mapClickListener.onMapClick(new LatLng(36.9, 117.5));
		// A tap elsewhere on the map searches around that point; the test expects no markers there
		// and the no-data toast.
		waitFor(() -> markers(baidu).isEmpty() && map.getString(R.string.nodata).equals(ShadowToast.getTextOfLatestToast()));
	}
}
