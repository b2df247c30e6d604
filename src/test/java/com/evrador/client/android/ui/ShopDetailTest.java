/*
 * Tests the shop detail page and the screens it opens against the test backend's store, starting
 * each test signed in from the home list through openShop. tap drains earlier started intents
 * before clicking, so nextStarted returns the intent that this click produced, and launch then
 * opens it. Dialog steps go through ShadowDialog's latest dialog, and confirm pairs an item tap
 * with the positive button of the alert that follows. Gallery serves one photo to the picker, and
 * each test then checks the store rows that the UI wrote.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.http.HttpRequest;
import com.evrador.client.android.util.wheel.WheelView;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's page from the home list, its favourite, call, error reports, comments and booking. */
public class ShopDetailTest extends ScreenDriver {
	private EvradorApplication app;

	@Before
	public void setUp() {
		// Kept for the tests that set or read application state such as initDate.
		app = (EvradorApplication) RuntimeEnvironment.getApplication();
	}

	/** The home tab, signed in; taps the shop's row and opens the page it starts. */
	private ShopListDetailActivity openShop(String name) {
		MainActivity main = openMain("13900000001");
		ListView list = (ListView) main.findViewById(R.id.listView);
		// Waits for both the shop list and the session cookie, so the page opened next makes its
		// requests as the signed-in user.
		waitFor(() -> list.getAdapter() != null && HttpRequest.cookieHeader != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(name)) {
				// Launches the intent that the row's shop area starts, then waits until the page
				// title shows the shop name, meaning its data has loaded.
				ShopListDetailActivity d = (ShopListDetailActivity) launch(tap(row.findViewById(R.id.shop_lay)));
				waitFor(() -> name.equals(text(d, R.id.yuding_top_text)));
				return d;
			}
		}
		// When no row has a text equal to the name, the test fails with the name as the message.
		throw new AssertionError(name);
	}

	private static Intent tap(View v) {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
		v.performClick();
		return nextStarted();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View byText(View v, String text) {
		// Searches depth-first, in child order, for a TextView whose text equals the given one
		// exactly. Returns the first match, or null.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View f = byText(((android.view.ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	private static boolean starOn(android.app.Activity a) {
		ImageView star = (ImageView) a.findViewById(R.id.shopListDetailCollectStar);
		// The star counts as on only when its bitmap's top-left pixel equals this exact colour,
		// and any other colour reads as off.
		return ((BitmapDrawable) star.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFFFB300;
	}

	private static void confirm(int item) {
		// The item tap opens a confirmation alert, so the latest alert is that one when its
		// positive button is pressed.
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void pageShowsTheShopItsFirstCommentMoreCommentsAndGoods() {
		ShopListDetailActivity d = openShop("鲁香园");
		LinearLayout comments = (LinearLayout) d.findViewById(R.id.listShopComm);
		ListView goods = (ListView) d.findViewById(R.id.listview);
		// The first comment and the goods list load separately, so the test waits for both before
		// collecting the page's texts.
		waitFor(() -> comments.getChildCount() == 1 && goods.getAdapter() != null);
		List<String> shown = texts(d.getWindow().getDecorView());
		for (String s : new String[] {"历下区泉城路188号", "0531-86000001", "120", "鲁菜", "10:00-22:00", "满300减30", "王小二",
				"预订即赠果盘一份", "环境不错，停车方便", "2"})
			assertTrue(s, shown.contains(s));
		assertEquals(4, ((GridView) d.findViewById(R.id.facilityList)).getAdapter().getCount());
		assertEquals(2, goods.getAdapter().getCount());
		assertTrue(texts(goods.getAdapter().getView(1, null, goods)).contains("双人套餐"));

		// "More" fetches the next page of one comment, then hides.
		d.findViewById(R.id.shopCommMore).performClick();
		waitFor(() -> comments.getChildCount() == 2);
		assertTrue(texts(comments.getChildAt(1)).contains("菜品地道，服务热情"));
		assertEquals(View.GONE, d.findViewById(R.id.shopCommMore).getVisibility());
	}

	@Test
	public void favouriteAndUndoFromThePageAndFromTheCommentList() {
		ShopListDetailActivity d = openShop("鲁香园");
		// The tap target is the star's parent view, not the star image itself.
		View toggle = (View) d.findViewById(R.id.shopListDetailCollectStar).getParent();
		toggle.performClick();
		waitFor(() -> starOn(d));
		// The favourite is stored for the signed-in user, whose id is 1.
		assertEquals("1", backend.store.t("favs").get(0).s("user_id"));

		// The comment list opens with the page's new state.
		CommentListActivity c = (CommentListActivity) launch(tap(d.findViewById(R.id.pinglun)));
		// Gives the comment list time to load its state before the star is read. The same pause
		// comes before each later toggle.
		settle(850);
		assertTrue(starOn(c));
		c.findViewById(R.id.detail_right).performClick();
		waitFor(() -> !starOn(c) && backend.store.t("favs").isEmpty());
		// No dialog is left showing once the toggle has completed.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		settle(850);
		c.findViewById(R.id.detail_right).performClick();
		waitFor(() -> starOn(c) && backend.store.t("favs").size() == 1);

		settle(850);
		// Back on the page, one tap clears the favourite that the comment list re-added, and the
		// page's star turns off.
		toggle.performClick();
		waitFor(() -> !starOn(d) && backend.store.t("favs").isEmpty());
	}

	@Test
	public void callDialogShowsTheShopNumberAndDialsIt() {
		ShopListDetailActivity d = openShop("芙蓉街风味");
		d.findViewById(R.id.phone).performClick();
		String tel = backend.store.find("shops", "shop_name", "芙蓉街风味").s("shop_tel");
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The dialog's first item is the shop's stored phone number. Choosing it starts
		// ACTION_CALL with tel: followed by that number.
		assertEquals(tel, dialog.getItems()[0].toString());
		dialog.clickOnItem(0);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + tel, call.getDataString());
	}

	@Test
	public void eachErrorTypeIsStoredAndTheInfoFormSendsItsFields() {
		ShopListDetailActivity d = openShop("鲁香园");
		String[] types = {"商户已关闭", "地图位置错误", "商户重复", "其他"};
		int[] items = {R.id.close_door, R.id.map_error, R.id.repeat, R.id.other};
		// Each pass opens the error dialog, picks one type and confirms. types[i] is the text
		// stored for items[i], and each report is a new row for shop 1.
		for (int i = 0; i < items.length; i++) {
			d.findViewById(R.id.error).performClick();
			confirm(items[i]);
			// A final copy of i + 1 for the lambda, which cannot capture the changing loop
			// variable.
			int n = i + 1;
			waitFor(() -> backend.store.t("errors").size() == n);
			Store.Row e = backend.store.t("errors").get(i);
			assertEquals(types[i], e.s("error_type"));
			assertEquals("1", e.s("shop_id"));
		}
		d.findViewById(R.id.error).performClick();
		// The message item opens the full form, filled in with the shop's name.
		ErrorMessageActivity f = (ErrorMessageActivity) launch(tap(ShadowDialog.getLatestDialog().findViewById(R.id.message_error)));
		assertEquals("鲁香园", text(f, R.id.name));
		((EditText) f.findViewById(R.id.address)).setText("历下区泉城路200号");
		((EditText) f.findViewById(R.id.other)).setText("门牌号变了");
		f.findViewById(R.id.send).performClick();
		waitFor(() -> backend.store.t("errors").size() == 5);
		Store.Row e = backend.store.t("errors").get(4);
		// The fifth row keeps the fixed type, the name, the edited address and note, and the phone
		// number and cuisine taken from the shop.
		assertEquals("商户信息错误|鲁香园|历下区泉城路200号|0531-86000001|鲁菜|门牌号变了", String.join("|", e.s("error_type"),
				e.s("edit_shop_name"), e.s("edit_shop_address"), e.s("edit_shop_tel"), e.s("edit_shop_cook"), e.s("edit_others")));
	}

	/** The device's picture gallery, holding one photo. */
	public static class Gallery extends ContentProvider {
		/**
		 * Must be set before the picker queries, because every row returned points at this path.
		 */
		static String path;

		public boolean onCreate() { return true; }

		/**
		 * Ignores the uri, projection, selection and sort order, and always returns one row with
		 * _id 1 and _data set to path.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data"});
			c.addRow(new Object[] {1, path});
			return c;
		}

		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void commentListThenWritingACommentWithScoreTextAndPhoto() throws Exception {
		// Writes a 40 by 30 PNG into the cache dir to serve as the gallery's only photo.
		File photo = new File(app.getCacheDir(), "dish.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = photo.getPath();
		// Registers the provider under the media authority, so gallery queries made through
		// MediaStore reach it.
		Robolectric.setupContentProvider(Gallery.class, "media");

		ShopListDetailActivity d = openShop("鲁香园");
		CommentListActivity c = (CommentListActivity) launch(tap(d.findViewById(R.id.pinglun)));
		ListView list = ((PullToRefreshListView) c.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null);
		// Shop 1 has 2 comments, and the count label and the list's second row agree with that.
		assertEquals("（2）", text(c, R.id.count));
		assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("菜品地道，服务热情"));

		CommentActivity w = (CommentActivity) launch(tap(c.findViewById(R.id.evaluation)));
		// Sending with nothing filled in only toasts.
		w.findViewById(R.id.send).performClick();
		assertEquals("亲,还没有留下您的任何痕迹哦!", ShadowToast.getTextOfLatestToast());

		((RatingBar) w.findViewById(R.id.room_ratingbar)).setRating(4);
		((EditText) w.findViewById(R.id.comment_con)).setText("糖醋鲤鱼很好");
		w.findViewById(R.id.no_photo_lay).performClick();
		PhotoMultipleChoiceActivity pick = (PhotoMultipleChoiceActivity) launch(tap(ShadowDialog.getLatestDialog().findViewById(R.id.album)));
		GridView grid = (GridView) pick.findViewById(R.id.photogridview);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals("最多选择8个", text(pick, R.id.over_num));
		pick.findViewById(R.id.complete).performClick();
		waitFor(() -> ((GridView) w.findViewById(R.id.imggrid)).getAdapter() != null);
		settle(850);
		w.findViewById(R.id.send).performClick();
		waitFor(() -> backend.store.t("comments").size() == 4);
		Store.Row row = backend.store.t("comments").get(3);
		// The stored comment has the text, a total of 8 from the 4-star rating, and one uploaded
		// picture.
		assertEquals("糖醋鲤鱼很好|8|1", row.s("content") + "|" + row.s("total") + "|" + row.list("pics").size());
		// The list reloads with the new comment on top, and the count label rises to 3.
		waitFor(() -> list.getAdapter().getCount() == 3 && texts(list.getAdapter().getView(0, null, list)).contains("糖醋鲤鱼很好"));
		assertEquals("（3）", text(c, R.id.count));
	}

	@Test
	public void bookingRefusesATimeBeforeNowThenStoresTheOrder() {
		// Tomorrow at 19:00 lies in the future whenever the test runs, while today at 00:00, used
		// below, always lies in the past.
		Calendar t = Calendar.getInstance();
		t.add(Calendar.DAY_OF_MONTH, 1);
		t.set(Calendar.HOUR_OF_DAY, 19);
		t.set(Calendar.MINUTE, 0);
		ShopListDetailActivity d = openShop("鲁香园");
		app.initDate = t.getTime(); // as the home tab's time picker leaves it
		ShopListAdvanceActivity b = (ShopListAdvanceActivity) launch(tap(d.findViewById(R.id.yudingbutton)));
		assertEquals("鲁香园", text(b, R.id.shop_name));

		pickDate(b, Calendar.getInstance(), 18); // today, and 00:00 below: before now
		b.findViewById(R.id.eat_time).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(0, 0);
		time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		byText(b.getWindow().getDecorView(), "提交预订").performClick();
		assertEquals("就餐时间不能早于当前时间", ShadowToast.getTextOfLatestToast());

		pickDate(b, t, 12); // an hour before the time field: booked at the time field
		b.findViewById(R.id.eat_time).performClick();
		time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(20, 30);
		time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		((EditText) b.findViewById(R.id.user_num)).setText("6");
		((EditText) b.findViewById(R.id.user_name)).setText("李女士");
		((View) b.findViewById(R.id.Women).getParent()).performClick();
		((View) b.findViewById(R.id.BaoJianYouXian).getParent()).performClick();
		settle(300);
		// None of the taps since the refused submit has created an order.
		assertTrue(backend.store.t("orders").isEmpty());
		byText(b.getWindow().getDecorView(), "提交预订").performClick();
		waitFor(() -> backend.store.t("orders").size() == 1);
		Store.Row o = backend.store.t("orders").get(0);
		// The expected row holds t's date, the picked 20:30, a party of 6, the name, sex code 2
		// for the Women choice, the room mark, the signed-in phone number and user id 1.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(t.getTime()) + "|20:30|6|李女士|2|包间优先|13900000001|1",
				String.join("|", o.s("eat_date"), o.s("eat_time"), o.s("user_num"), o.s("user_name"), o.s("user_sex"),
						o.s("mark"), o.s("user_tel"), o.s("user_id")));
	}

	/** Turns the date dialog's wheels to the day of c at the hour, and confirms. */
	private static void pickDate(ShopListAdvanceActivity b, Calendar c, int hour) {
		b.findViewById(R.id.eat_date).performClick();
		// The year wheel counts from the current year, so a date in the next year is index 1.
		// Month indexes match Calendar.MONTH from 0, and the day wheel starts at day 1, hence the
		// minus one.
		Dialog dlg = ShadowDialog.getLatestDialog();
		((WheelView) dlg.findViewById(R.id.date_pick_year)).setCurrentItem(c.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
		((WheelView) dlg.findViewById(R.id.date_pick_month)).setCurrentItem(c.get(Calendar.MONTH));
		((WheelView) dlg.findViewById(R.id.date_pick_day)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
		((WheelView) dlg.findViewById(R.id.date_pick_hour)).setCurrentItem(hour);
		dlg.findViewById(R.id.btn_datetime_sure).performClick();
		// %tF renders c as yyyy-MM-dd, and the hour follows as HH:00, so hour 18 must show as
		// 18:00.
		assertEquals(String.format("%tF %02d:00", c, hour), text(b, R.id.eat_date));
	}
}
