/*
 * Drives the order-food activity. open launches it, waits for the dish list and keeps the activity
 * in menu, which category and tipe read, so open must run first. Rows are always rebuilt without a
 * recycled view, so a checkbox read through row() reflects the adapter's own tick state. Tapping a
 * category on the left list swaps the dishes on the right, and order_tipe counts and totals the
 * ticked dishes.
 */
package com.evrador.client.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shop's menu by category, ticking dishes, and sharing the picked ones. */
public class OrderFoodTest extends ScreenDriver {
	private OrderFoodActivity menu;

	private ListView open(Intent intent) {
		menu = (OrderFoodActivity) launch(intent);
		ListView right = (ListView) menu.findViewById(R.id.right_list);
		waitFor(() -> right.getAdapter() != null);
		return right;
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private void category(int i) {
		ListView left = (ListView) menu.findViewById(R.id.left_list);
		left.performItemClick(row(left, i), i, i);
	}

	private String tipe() {
		return ((TextView) menu.findViewById(R.id.order_tipe)).getText().toString();
	}

	@Test
	public void menuListsCategoriesTicksTwoDishesAndSharesTheirIds() {
		// Reaches the menu the way a user does: home row, then shop page, then its order button.
		MainActivity main = openMain(null);
		MerchantTest.homeRow(main, "鲁香园").findViewById(R.id.shop_lay).performClick();
		launch(nextStarted()).findViewById(R.id.orderfood).performClick();
		ListView right = open(nextStarted());
		ListView left = (ListView) menu.findViewById(R.id.left_list);
		assertEquals(3, left.getAdapter().getCount());
		assertEquals("[招牌菜]", texts(row(left, 0)).toString());
		assertEquals("九转大肠", texts(row(right, 0)).get(0));
		assertEquals(2, right.getAdapter().getCount());

		row(right, 0).findViewById(R.id.selected).performClick();
		row(right, 1).findViewById(R.id.selected).performClick();
		assertEquals("共选了2道菜，总计116.0元", tipe());

		// ShareSDK.shared records each set of share params sent. Clearing it first makes index 0
		// this test's share.
		ShareSDK.shared.clear();
		menu.findViewById(R.id.sharebutton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.shareqq).performClick();
		Platform.ShareParams sent = ShareSDK.shared.get(0);
		assertEquals("QZone", sent.platform);
		// The ticked food ids are joined with commas in the shared link.
		assertTrue(sent.titleUrl, sent.titleUrl.contains("food_ids=1,2&"));
	}

	@Test
	public void aTickShowsOnlyOnItsOwnDishAfterACategorySwitchAndASecondTapUnticks() {
		// Adds a 12.8 dish to shop 1 in a second category, where it appears as row 1.
		backend.store.add("dishes", "food_id", "shop_id", "1", "catname", "凉菜", "food_name", "老醋花生", "food_price", "12.8",
				"food_img", "");
		ListView right = open(new Intent(RuntimeEnvironment.getApplication(), OrderFoodActivity.class).putExtra("shopid", "1"));
		category(1);
		assertEquals("老醋花生", texts(row(right, 1)).get(0));
		row(right, 1).findViewById(R.id.selected).performClick();
		// In category 0 neither row shows the tick, but back in category 1 it is on the new dish,
		// so ticks follow dishes rather than row positions.
		category(0);
		assertFalse(((CheckBox) row(right, 0).findViewById(R.id.selected)).isChecked());
		assertFalse(((CheckBox) row(right, 1).findViewById(R.id.selected)).isChecked());
		category(1);
		assertTrue(((CheckBox) row(right, 1).findViewById(R.id.selected)).isChecked());
		// Ticking and then unticking row 0 leaves only the 12.8 dish selected.
		row(right, 0).findViewById(R.id.selected).performClick();
		row(right, 0).findViewById(R.id.selected).performClick();
		assertEquals("共选了1道菜，总计12.8元", tipe()); // 12.8 + 28 - 28, with no float drift
		row(right, 1).findViewById(R.id.selected).performClick();
		// Unticking the last dish sets both the count and the total to zero.
		assertEquals("共选了0道菜，总计0.0元", tipe());
	}
}
