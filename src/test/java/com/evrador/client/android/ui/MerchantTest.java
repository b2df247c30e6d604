/*
 * Tests the merchant page reached from a home-list shop row: praise, the interaction list, and the
 * photo and video tabs, then the empty cases for a second merchant. Static helpers read texts and
 * tap rows on freshly built row views. pageList finds a pager page's fragment by tag and returns
 * null until that fragment has a view, so every use of it sits inside waitFor. homeRow is public
 * because the order test also uses it to reach a shop's row.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;
import com.tnt.technology.view.listview.ylist.PullToRefreshGridView;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agent page from a home shop row, its praise, and its interaction, photo and video tabs. */
public class MerchantTest extends ScreenDriver {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static void tapRow(ListView list, int row) {
		// Fires the item click with a freshly built row view and passes the row index as both
		// position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** The home list's row of the named shop, once the list is loaded. */
	public static View homeRow(MainActivity main, String shop) {
		ListView shops = list(main, R.id.listView);
		waitFor(() -> shops.getAdapter() != null);
		int row = 0;
		while (!texts(shops.getAdapter().getView(row, null, shops)).contains(shop)) row++;
		return shops.getAdapter().getView(row, null, shops);
	}

	@Test
	public void agentPageFromAShopRowPraisesOnceTalksAndOpensPhotosAndVideos() {
		homeRow(openMain("13900000001"), "鲁香园").findViewById(R.id.head_lay).performClick();
		Intent started = nextStarted();
		// The row's head area starts the merchant page for merchant 1, and the test then launches
		// that intent itself.
		assertEquals("1", started.getStringExtra("merchant_id"));
		MerchantActivity m = (MerchantActivity) launch(started);
		waitFor(() -> text(m, R.id.top_text).equals("王小二"));
		assertEquals("21", text(m, R.id.zan_num));
		assertEquals("107", text(m, R.id.rq));
		assertEquals("用心服务每一位客人", text(m, R.id.tipe));

		// The first praise raises both the shown count and the store's shop_praise_num from 21 to
		// 22. The second tap below only toasts and leaves the count at 22.
		m.findViewById(R.id.zan_lay).performClick();
		waitFor(() -> text(m, R.id.zan_num).equals("22"));
		assertEquals("22", backend.store.find("agents", "agent_id", "1").s("shop_praise_num"));
		settle(900);
		m.findViewById(R.id.zan_lay).performClick();
		waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("22", text(m, R.id.zan_num));

		ListView talk = ((PullToRefreshListView) m.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The interaction list starts with 2 entries. A sent message becomes row 0 and is stored
		// under the signed-in user's id 1.
		waitFor(() -> talk.getAdapter() != null && talk.getAdapter().getCount() == 2);
		((EditText) m.findViewById(R.id.edit_con)).setText("周日中午有位子吗");
		settle(900);
		m.findViewById(R.id.send).performClick();
		waitFor(() -> talk.getAdapter().getCount() == 3);
		assertTrue(texts(talk.getAdapter().getView(0, null, talk)).contains("周日中午有位子吗"));
		assertEquals("1", backend.store.find("interacts", "content", "周日中午有位子吗").s("user_id"));

		m.findViewById(R.id.xc_lay).performClick();
		// A page's list exists only after its tab has been shown, so the test waits for both the
		// fragment view and its adapter.
		waitFor(() -> pageList(m, 1) != null && pageList(m, 1).getAdapter() != null);
		tapRow(pageList(m, 1), 0);
		PhotoActivity photos = (PhotoActivity) launch(nextStarted());
		assertEquals("环境展示", text(photos, R.id.top_text));
		GridView grid = ((PullToRefreshGridView) photos.findViewById(R.id.photogridview)).getRefreshableView();
		waitFor(() -> grid.getAdapter() != null);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Activity big = launch(nextStarted());
		waitFor(() -> text(big, R.id.num).startsWith("1/"));
		assertEquals("可容纳12人", text(big, R.id.con));

		m.findViewById(R.id.sp_lay).performClick();
		waitFor(() -> pageList(m, 2) != null && pageList(m, 2).getAdapter() != null);
		tapRow(pageList(m, 2), 0);
		Intent video = nextStarted();
		assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
		// The video intent carries the store's video_path unchanged, and the player's VideoView is
		// given that same URI.
		assertEquals(backend.store.find("videos", "video_id", "1").s("video_path"), video.getStringExtra("video_url"));
		VideoView view = (VideoView) launch(video).findViewById(R.id.videoview);
		assertEquals(video.getStringExtra("video_url"), shadowOf(view).getVideoURIString());
	}

	@Test
	public void anEmptyMessageIsNotSentAndAShopWithoutPicturesOrVideosSaysSo() {
		MerchantActivity m = (MerchantActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MerchantActivity.class)
				.putExtra("merchant_id", "2").putExtra("shop_id", "2"));
		waitFor(() -> text(m, R.id.top_text).equals("李小梅"));
		settle(900);
		m.findViewById(R.id.send).performClick();
		assertEquals("亲，还没写内容哦！", ShadowToast.getTextOfLatestToast());
		// An empty send stores nothing, so the interacts table still holds its 2 rows.
		assertEquals(2, backend.store.t("interacts").size());

		m.findViewById(R.id.xc_lay).performClick();
		// For a shop with no pictures or videos, each page shows its nocon view, which is found
		// through the list's parent.
		waitFor(() -> pageList(m, 1) != null && ((View) pageList(m, 1).getParent()).findViewById(R.id.nocon).isShown());
		m.findViewById(R.id.sp_lay).performClick();
		waitFor(() -> pageList(m, 2) != null && ((View) pageList(m, 2).getParent()).findViewById(R.id.nocon).isShown());
	}

	/** The list of the pager's page (1 photos, 2 videos), once its fragment has a view. */
	private static ListView pageList(MerchantActivity m, int page) {
		// FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, so the
		// photo and video pages sit at positions 1 and 2.
		Fragment f = m.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
		return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.listview);
	}
}
