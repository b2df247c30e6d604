/*
 * Drives the main screen's dishes tab and meal-invite tab with Robolectric against the in-process
 * backend store, and checks both the rows the list renders and the rows the store holds. Each test
 * first calls tab, which opens the main screen for a phone number, clicks a tab, reads that tab's
 * fragment from a MainActivity field and waits until its pull-to-refresh list has an adapter. tab
 * leaves main and the tab's root view in fields for the later steps. rows and row build views
 * straight from the adapter, and reply works through whichever dialog was shown last.
 */
package com.evrador.client.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;
import com.evrador.client.android.ui.FriendEditActivity;
import com.evrador.client.android.ui.MainActivity;
import com.evrador.client.android.ui.MyFoodDetailsActivity;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dishes tab with a dish's rating, and the meal-invite tab with replies and deletes. */
public class FoodTabsTest extends ScreenDriver {
	/**
	 * Set by tab before a test body uses it; JUnit makes a new instance for each test, so nothing
	 * carries over between tests.
	 */
	private MainActivity main;
	private View tab;

	/** The main screen logged in as tel, then the tab; gives the tab's list. */
	private ListView tab(String tel, int tabView, String field) throws Exception {
		main = openMain(tel);
		main.findViewById(tabView).performClick();
		// The fragment is read by field name, so the string passed in must match the MainActivity
		// field that holds that tab's fragment.
		Fragment fragment = field(main, field);
		// The click alone does not give the fragment a view, so this polls until the view exists
		// before it is searched.
		waitFor(() -> fragment.getView() != null);
		tab = fragment.getView();
		ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Returning before the adapter exists would make rows and row fail on a null adapter, so
		// callers can count rows as soon as tab returns.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * With first true each entry is the row's first text, such as the dish name; otherwise it is
	 * all of the row's texts joined by single spaces, which the contains checks in the invite
	 * tests match against.
	 */
	private static List<String> rows(ListView list, boolean first) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			List<String> t = texts(row(list, i));
			out.add(first ? t.get(0) : String.join(" ", t));
		}
		return out;
	}

	/**
	 * A null convertView makes the adapter build a new view on every call, so the view clicked
	 * here is not the one on screen, and two calls for the same index give two different views.
	 */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Both dialog lookups take the latest dialog, so no other dialog may open between the icon
	 * click and the send.
	 */
	private void reply(ListView list, int row, String text) {
		row(list, row).findViewById(R.id.comment_img).performClick();
		((EditText) dialog().findViewById(R.id.edit_con)).setText(text);
		dialog().findViewById(R.id.send).performClick();
	}

	@Test
	public void dishesSortedSearchedThenRated() throws Exception {
		// The first wait pins the default order of the eight seeded dishes for user 13900000001.
		ListView list = tab("13900000001", R.id.activityMainMall, "mMyFoodFragment");
		waitFor(() -> rows(list, true).equals(List.of("九转大肠", "糖醋鲤鱼", "葱烧海参", "水煮鱼", "麻婆豆腐", "拌海蜇", "奶汤蒲菜", "葱油饼")));
		tab.findViewById(R.id.rq_lay).performClick();
		waitFor(() -> rows(list, true).get(0).equals("葱油饼"));
		// After rq_lay only the head row is checked; after hp_lay the full order is checked, which
		// differs from the default only in the dishes at positions six and seven trading places.
		tab.findViewById(R.id.hp_lay).performClick();
		waitFor(() -> rows(list, true).equals(List.of("九转大肠", "糖醋鲤鱼", "葱烧海参", "水煮鱼", "麻婆豆腐", "奶汤蒲菜", "拌海蜇", "葱油饼")));
		((EditText) tab.findViewById(R.id.search_text)).setText("鱼");
		tab.findViewById(R.id.search).performClick();
		// Searching for the single character keeps the two dishes whose names contain it.
		waitFor(() -> rows(list, true).equals(List.of("糖醋鲤鱼", "水煮鱼")));

		// Row 1 of the filtered list is the second of those two dishes, and the intent it starts
		// carries foodid 7.
		list.performItemClick(row(list, 1), 1, 1);
		Intent intent = nextStarted();
		assertEquals("7", intent.getStringExtra("foodid"));
		MyFoodDetailsActivity d = (MyFoodDetailsActivity) launch(intent);
		TextView good = (TextView) d.findViewById(R.id.goods);
		waitFor(() -> good.getText().toString().equals("好 25"));
		assertEquals("水煮鱼", ((TextView) d.findViewById(R.id.top_text)).getText().toString());
		// The expected shop name comes from store shop 3, so the check follows the seed data.
		assertEquals(backend.store.shop("3").s("shop_name"), ((TextView) d.findViewById(R.id.shopname)).getText().toString());
		// Tapping the good row raises the count from 25 to 26 on screen and in column s1 of dish
		// 7, while the middle rating stays at 3.
		d.findViewById(R.id.goodlay).performClick();
		waitFor(() -> good.getText().toString().equals("好 26"));
		assertEquals("26", backend.store.find("dishes", "food_id", "7").s("s1"));
		assertEquals("一般 3", ((TextView) d.findViewById(R.id.yiban)).getText().toString());
	}

	@Test
	public void invitesReplyDeleteAndEdit() throws Exception {
		ListView list = tab("13900000003", R.id.recommendfragment, "mRobFoodFragment");
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(rows(list, false).get(0).startsWith("小红 0"));
		assertTrue(rows(list, false).get(0).contains("【求推荐】"));
		// Row 0 hides its delete icon, while row 1's icon is clicked further down.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.del_imgs).getVisibility());

		reply(list, 0, "算我一个");
		waitFor(() -> rows(list, false).get(0).contains("吃货老王 算我一个"));
		// The reply is stored as a child of post 6, the invite in row 0.
		assertEquals("6", backend.store.find("posts", "content", "算我一个").s("parent_id"));
		settle(800);
		reply(list, 0, "我也去（带朋友"); // an opening bracket with no closing one
		waitFor(() -> rows(list, false).get(0).contains("吃货老王 我也去（带朋友"));

		// Deleting needs the confirm dialog's positive button; afterwards the list holds one row
		// and store post 2 is gone.
		row(list, 1).findViewById(R.id.del_imgs).performClick();
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertNull(backend.store.find("posts", "msg_id", "2"));

		// The edit button opens FriendEditActivity with its invite box checked and disabled.
		tab.findViewById(R.id.edit).performClick();
		Intent intent = nextStarted();
		assertEquals(FriendEditActivity.class.getName(), intent.getComponent().getClassName());
		CheckBox invite = (CheckBox) launch(intent).findViewById(R.id.qtj);
		assertTrue(invite.isChecked());
		assertFalse(invite.isEnabled());
	}

	@Test
	public void pagesPulledAfterAReplyStillShow() throws Exception {
		// The second argument of add names the id column for the store to fill in, as mallOrder
		// reads back order_id. These 20 posts plus the two seeded ones make 22, but the first page
		// shows only 20.
		for (int i = 0; i < 20; i++) {
			backend.store.add("posts", "msg_id", "parent_id", "0", "user_id", "1", "content", "饭局" + i, "recv_name", "", "time",
					"1717100000", "position", "", "is_recommend", "1", "order_time", "06-09 12:00", "order_nums", "2", "pics", new ArrayList<Object>());
		}
		ListView list = tab("13900000003", R.id.recommendfragment, "mRobFoodFragment");
		assertEquals(20, list.getAdapter().getCount());
		reply(list, 0, "好");
		waitFor(() -> rows(list, false).get(0).contains("吃货老王 好"));
		// Scrolling to the last row and dragging the list from y 400 to y 50 pulls the next page;
		// the count reaching 22 shows that page still arrives after a reply was sent.
		list.setSelection(19);
		settle(100);
		drag(tab.findViewById(R.id.pull_refresh_list), 400, 50);
		waitFor(() -> list.getAdapter().getCount() == 22);
	}

	@Test
	public void editingAMentionOfANickWithRegexCharactersKeepsTheText() throws Exception {
		backend.store.user("2").set("nick_name", "小红(2)");
		ListView list = tab("13900000003", R.id.recommendfragment, "mRobFoodFragment");
		row(list, 1).findViewById(R.id.rep_comment_lay).performClick();
		EditText edit = (EditText) dialog().findViewById(R.id.edit_con);
		assertEquals("@小红(2)", edit.getText().toString());
		edit.append("好的");
		// "@小红(2)好的" has the closing bracket at index 5, so this deletes one character. The
		// expected text "好的" means the whole mention goes with it, and the stored recv_name is
		// empty.
		edit.getText().delete(5, 6);
		assertEquals("好的", edit.getText().toString());
		dialog().findViewById(R.id.send).performClick();
		waitFor(() -> backend.store.find("posts", "content", "好的") != null);
		assertEquals("", backend.store.find("posts", "content", "好的").s("recv_name"));
	}
}
