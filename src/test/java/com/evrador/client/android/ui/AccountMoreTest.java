/*
 * Covers the user-centre screens reached after login: favourites, table orders, mall orders with
 * cancel and refund, goods detail and buying, memorial days, and creating a shop with a camera or
 * gallery photo. Most tests start with login, which saves credentials, launches LeadActivity and
 * follows it to MainActivity, whose auto-login sets user 1 before the user tab is shown. Rows are
 * seeded straight into backend.store, screens are opened by tapping an entry and launching the
 * intent it started, and results are checked both in rendered rows and in store rows. count
 * returns -1 until a list has an adapter, so waitFor can poll before loading ends.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;
import com.evrador.client.android.app.EvradorApplication;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pay.stub.PayService;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites, table and mall orders, goods and buying, memorial days, built shops. */
public class AccountMoreTest extends ScreenDriver {
	/**
	 * Set by login, or directly by tests that skip login, and used as the context for intents.
	 */
	private EvradorApplication app;

	/** Logs 13900000001 in by MainActivity's auto-login (after the launch screen) and shows the user centre. */
	private MainActivity login() {
		// Each login resets the payment stub to answer unpaid; only the buying test switches it to
		// paid.
		PayService.answerPaidForTests(false);
		app = (EvradorApplication) RuntimeEnvironment.getApplication();
		// onLine "true" together with tel and password is what MainActivity's auto-login reads;
		// 123456 is the password that logs this number in.
		app.getSharedPreferences("EvradorLogin", 0).edit().putString("tel", "13900000001").putString("password", "123456")
				.putString("onLine", "true").commit();
		launch(new Intent(app, LeadActivity.class));
		// The launch screen starts MainActivity by itself, and that started intent is launched
		// here.
		MainActivity main = (MainActivity) launch(nextStarted());
		waitFor(() -> "1".equals(app.getUser_id()));
		main.findViewById(R.id.userfragment).performClick();
		// The user-centre entries exist only once the user fragment has its view, and the tests
		// tap them next.
		waitFor(() -> main.findViewById(R.id.toUserCollect) != null);
		return main;
	}

	/** Taps a view and opens the screen that it starts. */
	private static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		return launch(nextStarted());
	}

	private static ListView list(View v) {
		return ((PullToRefreshListView) v.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** The list of a tab of a two-tab screen. */
	private static ListView tab(Activity a, int i) {
		// Fragment i must already have its view. In the mall orders screen tab 0 holds paid orders
		// and tab 1 unpaid ones; in the table orders screen tab 0 holds unfinished orders and tab
		// 1 finished ones.
		return list(((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter()).getItem(i).getView());
	}

	private static int count(ListView l) {
		// -1 for a missing adapter keeps "not loaded yet" apart from "loaded and empty", which the
		// cancel test waits for with count 0.
		return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
	}

	private static View row(ListView l, int i) {
		return l.getAdapter().getView(i, null, l);
	}

	private static List<String> rows(ListView l) {
		List<String> out = new ArrayList<String>();
		// Every text of every row goes into one flat list, so contains checks ignore which row a
		// text came from; with no adapter the loop does not run and the list is empty.
		for (int i = 0; i < count(l); i++) out.addAll(texts(row(l, i)));
		return out;
	}

	/**
	 * Today shifted by the given number of days in local time, formatted as yyyy-MM-dd; day(-3) is
	 * three days ago and day(0) is today.
	 */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** An unpaid mall order of user 1 for one piece of the goods, as User/postMallorder stores it. */
	private String mallOrder(String goods) {
		// The store fills in order_id; order_no and log_id are then derived from it, so id 3 gives
		// order_no N3 and log_id 3. Status 0 is the state the screen lists as unpaid.
		Store.Row o = backend.store.add("mallorders", "order_id", "user_id", "1", "goods_id", goods, "num", "1", "price", "88", "mount", "88",
				"status", "0", "refund", "", "pay_time", "", "add_time", "2025-01-01 12:00", "verify_code", "12345678");
		o.set("order_no", "N" + o.s("order_id"), "log_id", o.s("order_id"));
		return o.s("order_id");
	}

	@Test
	public void favouriteShopIsListedAndOpensBooking() {
		backend.store.add("favs", "fav_id", "user_id", "1", "shop_id", "2", "agent_id", "", "addtime", "1700000000");
		ListView l = list(open(login(), R.id.toUserCollect).getWindow().getDecorView());
		waitFor(() -> count(l) == 1);
		View row = row(l, 0);
		assertTrue(texts(row).contains("泉城人家"));
		// Clicking the favourite row starts ShopListAdvanceActivity with the shop's id and name as
		// extras.
		l.performItemClick(row, 0, 0);
		Intent booking = nextStarted();
		assertEquals(ShopListAdvanceActivity.class.getName(), booking.getComponent().getClassName());
		assertEquals("2", booking.getStringExtra("shop_id"));
		assertEquals("泉城人家", booking.getStringExtra("shop_name"));
	}

	@Test
	public void tableOrdersShowUnderUnfinishedOrFinished() {
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		// Both orders have status 0 and differ only in eat_date, tomorrow against three days ago,
		// which puts one in the unfinished tab 0 and the other in the finished tab 1.
		backend.store.add("orders", "order_id", "user_id", "1", "shop_id", "1", "user_num", "4", "eat_date", day(1), "eat_time", "18:00",
				"create_time", now, "order_money", "", "status", "0");
		backend.store.add("orders", "order_id", "user_id", "1", "shop_id", "3", "user_num", "2", "eat_date", day(-3), "eat_time", "18:00",
				"create_time", now, "order_money", "120", "status", "0");
		Activity orders = open(login(), R.id.toUserOrder);
		waitFor(() -> count(tab(orders, 0)) == 1 && count(tab(orders, 1)) == 1);
		List<String> unfinished = rows(tab(orders, 0)), finished = rows(tab(orders, 1));
		assertTrue(unfinished.contains("鲁香园") && unfinished.contains("4人"));
		assertTrue(finished.contains("蜀香阁") && finished.contains("120元"));
	}

	@Test
	public void unpaidOrderCancelsAwayAndPaidOrderRefunds() {
		mallOrder("1");
		// Three orders: goods 1 and goods 2 unpaid, then another goods 1 order marked paid. The
		// unpaid tab 1 therefore waits for 2 rows and the paid tab 0 for 1.
		String cancel = mallOrder("2"), paid = mallOrder("1");
		backend.store.pay(paid);
		Activity place = open(login(), R.id.toUserPlace);
		waitFor(() -> count(tab(place, 1)) == 2 && count(tab(place, 0)) == 1);
		ListView unpaid = tab(place, 1), done = tab(place, 0);
		assertTrue(texts(row(unpaid, 0)).contains("未支付"));
		View row = row(unpaid, 0);
		unpaid.performItemClick(row, 0, 0);
		assertTrue(texts(row).contains("双人套餐"));
		// Row 0 is the goods 2 order, as the 双人套餐 check shows, so this cancel turns the order kept
		// in cancel to status 2 and removes it from the list.
		row.findViewById(R.id.userPlaceCancelIco).performClick();
		waitFor(() -> count(unpaid) == 1);
		assertEquals("2", backend.store.find("mallorders", "order_id", cancel).s("status"));
		assertFalse(rows(unpaid).contains("双人套餐"));
		row(unpaid, 0).findViewById(R.id.userPlaceCancelIco).performClick();
		waitFor(() -> count(unpaid) == 0); // the last one leaves an empty list

		View p = row(done, 0);
		assertTrue(texts(p).contains("已支付"));
		done.performItemClick(p, 0, 0);
		// A refund sets the order's refund column to 1, and the freshly rendered row hides the
		// refund icon.
		p.findViewById(R.id.userPlaceRefundIco).performClick();
		waitFor(() -> row(done, 0) != p);
		assertEquals("1", backend.store.find("mallorders", "order_id", paid).s("refund"));
		assertEquals(View.GONE, row(done, 0).findViewById(R.id.userPlaceRefundIco).getVisibility());
	}

	@Test
	public void goodsRowOnShopPageOpensItsDetailWithTheShopOnTheMap() {
		// No login here; shop 1's page lists its goods.
		app = (EvradorApplication) RuntimeEnvironment.getApplication();
		Activity shop = launch(new Intent(app, ShopListDetailActivity.class).putExtra("shop_id", "1"));
		ListView goods = (ListView) shop.findViewById(R.id.listview);
		waitFor(() -> count(goods) > 0);
		View row = row(goods, 0);
		assertTrue(texts(row).contains("100元代金券"));
		// Buying while logged out sends the user to the login screen instead of the goods.
		row.findViewById(R.id.buy).performClick();
		assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		row.findViewById(R.id.name).performClick();
		Intent intent = nextStarted();
		assertEquals("1", intent.getStringExtra("goods_id"));
		Activity detail = launch(intent);
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("100元代金券"));
		assertTrue(texts(detail.getWindow().getDecorView()).contains("鲁香园"));
		// The first overlay on the detail map is the shop's marker, and it must sit on shop 1's
		// coordinates within 1e-6 degrees.
		Marker m = (Marker) ((MapView) detail.findViewById(R.id.mallDetailBaiduMap)).getMap().overlays.get(0);
		assertEquals(36.6755, m.getPosition().latitude, 1e-6);
		assertEquals(117.0301, m.getPosition().longitude, 1e-6);
	}

	@Test
	public void buyingCreatesAnOrderThatStaysUnpaid() throws Exception {
		MainActivity main = login();
		Activity detail = launch(new Intent(app, MallDetailActivity.class).putExtra("goods_id", "2"));
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("双人套餐"));
		settle(900);
		Intent buy = clickText(detail, "立即购买");
		// Goods 2 costs 168, so a quantity of 3 gives 3 × 168 = 504 as the total.
		assertEquals("168", buy.getStringExtra("price"));
		Activity bug = launch(buy);
		((EditText) bug.findViewById(R.id.mallBug_num)).setText("3");
		assertEquals("504", texts(bug.findViewById(R.id.mallBug_count)).get(0));
		// The payment service says paid, but the server has not confirmed it.
		PayService.answerPaidForTests(true);
		bug.findViewById(R.id.paybutton).performClick();
		// The order is still stored with num 3, but status stays 0 and the toast reports it as
		// unpaid because the server never confirmed payment.
		waitFor(bug::isFinishing);
		Store.Row o = backend.store.find("mallorders", "goods_id", "2");
		assertEquals("3", o.s("num"));
		assertEquals("0", o.s("status"));
		assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
		Activity place = open(main, R.id.toUserPlace);
		// The new order appears in the unpaid tab 1 of the mall orders screen.
		waitFor(() -> count(tab(place, 1)) == 1);
		assertTrue(rows(tab(place, 1)).contains("未支付"));
	}

	/** Clicks the view of the screen that shows the text, and returns what it starts. */
	private static Intent clickText(Activity a, String text) {
		// Only the first matching view is clicked, so the text should identify a single view; with
		// no match, get(0) throws.
		List<View> out = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText((ArrayList<View>) out, text, View.FIND_VIEWS_WITH_TEXT);
		out.get(0).performClick();
		return nextStarted();
	}

	@Test
	public void memorialDaysAddDeleteAndRemindAtLogin() {
		MainActivity main = login();
		Activity days = open(main, R.id.memorial_day);
		days.findViewById(R.id.leftset).performClick();
		AlertDialog set = ShadowAlertDialog.getLatestAlertDialog();
		// Enabling the reminder and setting it to 3 days stores setmem_num 3 in systemSet once the
		// positive button is pressed.
		set.findViewById(R.id.set_mem).performClick();
		((EditText) set.findViewById(R.id.set_mem_day)).setText("3");
		set.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(50);
		assertEquals(3, EvradorApplication.systemSet.getInt("setmem_num", 0));

		// Dates in 2 days, today and in 400 days: with a 3-day reminder window the first two are
		// due and the third is not.
		for (String[] d : new String[][] {{"生日", day(2)}, {"满月", day(0)}, {"乔迁", day(400)}}) {
			Activity add = open(days, R.id.add);
			add.findViewById(R.id.compent).performClick();
			// Finishing with no title only gives the toast; the add screen stays open.
			assertEquals("请先添加标题", ShadowToast.getTextOfLatestToast());
			((EditText) add.findViewById(R.id.title)).setText(d[0]);
			add.findViewById(R.id.data_lay).performClick();
			AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
			String[] ymd = d[1].split("-");
			// The date picker takes a zero-based month, so the month from the string is reduced by
			// one.
			find(pick.getWindow().getDecorView(), DatePicker.class).get(0)
					.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
			pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			settle(50);
			add.findViewById(R.id.compent).performClick();
			waitFor(add::isFinishing);
		}
		ListView l = (ListView) days.findViewById(R.id.list);
		// 结婚纪念日 is already seeded; 5 stored rows for user 1 means two were there before the three
		// that were added.
		assertTrue(rows(l).containsAll(List.of("生日", "乔迁", "结婚纪念日")));
		assertEquals(5, backend.store.all("mydates", "user_id", "1").size());

		for (int i = 0; i < count(l); i++)
			if (texts(row(l, i)).contains("乔迁")) row(l, i).findViewById(R.id.delete).performClick();
		waitFor(() -> !rows(l).contains("乔迁"));
		assertTrue(rows(l).contains("生日"));
		assertEquals(4, backend.store.all("mydates", "user_id", "1").size());

		// Launching MainActivity again starts the reminder screen, whose text lists each due date
		// as "date日  title".
		launch(new Intent(app, MainActivity.class));
		Intent remind = nextStarted();
		assertEquals(MemorialDayRemindActivity.class.getName(), remind.getComponent().getClassName());
		String shown = texts(launch(remind).findViewById(R.id.con)).get(0);
		assertTrue(shown.contains(day(2) + "日  生日") && shown.contains(day(0) + "日  满月")); // on the day itself too
	}

	@Test
	public void createdShopIsStoredAndListedAwaitingReview() throws Exception {
		Activity shops = open(login(), R.id.create_shop);
		// The shops list starts its add screen right away, and that intent is launched here.
		Activity add = launch(nextStarted());
		add.findViewById(R.id.submit).performClick();
		assertEquals("请添加商铺照片", ShadowToast.getTextOfLatestToast());

		// Mounted external storage with registered free space lets the camera path proceed to a
		// photo file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		add.findViewById(R.id.pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
		// The camera intent names its output file; the test writes a 66×50 PNG there as the taken
		// photo.
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(66, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The first result answers the camera; the second answers the activity the screen starts
		// next for a result.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

		((EditText) add.findViewById(R.id.name)).setText("新开小馆");
		((EditText) add.findViewById(R.id.address)).setText("经十路100号");
		((EditText) add.findViewById(R.id.phone)).setText("0531-88886666");
		((EditText) add.findViewById(R.id.mobil)).setText("13900000009");
		add.findViewById(R.id.zoon).performClick();
		// The zone and cook dialogs each take their first item.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		add.findViewById(R.id.cook).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle(900);
		add.findViewById(R.id.submit).performClick();
		waitFor(add::isFinishing);
		Store.Row b = backend.store.find("built", "shop_name", "新开小馆");
		assertEquals("经十路100号", b.s("shop_address"));
		assertEquals("0531-88886666", b.s("shop_tel"));
		// A non-empty p column shows the photo was sent with the new shop.
		assertFalse(b.s("p").isEmpty());
		ListView l = list(shops.getWindow().getDecorView());
		waitFor(() -> count(l) == 1);
		// The shops list shows the new shop together with its 未审核 state.
		assertTrue(rows(l).containsAll(List.of("新开小馆", "未审核")));
	}

	@Test
	public void aShopPhotoFromTheGalleryLeavesThePickedFileAsItIs() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity add = launch(new Intent(RuntimeEnvironment.getApplication(), CreateShopAddActivity.class));
		File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png");
		picked.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(66, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		byte[] before = Files.readAllBytes(picked.toPath());
		Uri uri = Uri.parse("content://gallery.example/images/7");
		// The cursor answers every column with the picked file's path, which is how the screen
		// turns the content URI into a file.
		shadowOf(add.getContentResolver()).setCursor(uri, new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnIndex(String column) {
				return 0;
			}

			@Override
			public String getString(int column) {
				return picked.getPath();
			}

			@Override
			public void close() {
			}
		});
		add.findViewById(R.id.pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		assertEquals(Intent.ACTION_PICK, nextStarted().getAction());
		// Request code 11 is the result for the album pick; the activity started after it carries
		// the crop target as its data.
		shadowOf(add).callOnActivityResult(11, Activity.RESULT_OK, new Intent().setData(uri));
		Uri cropped = nextStarted().getData();
		// The picked file's bytes are unchanged, and the crop target is a different, non-empty
		// file.
		assertArrayEquals(before, Files.readAllBytes(picked.toPath()));
		assertTrue(new File(cropped.getPath()).length() > 0 && !cropped.getPath().equals(picked.getPath()));
	}
}
