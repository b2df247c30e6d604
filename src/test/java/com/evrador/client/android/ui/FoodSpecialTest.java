/*
 * Exercises the snack list screen, reached from the home banner, and checks what it shows against
 * the rows held in backend.store. specials clicks the first banner and launches the next activity.
 * next asserts which screen the last started intent targets. list pulls the plain ListView out of
 * its pull-to-refresh wrapper, and rows renders every adapter position and joins its texts, so a
 * whole row can be compared as one string. Each test first sets main through openMain, which
 * specials reads. The phone passed to openMain, or null for none, decides which votes and comments
 * are accepted.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 名牌小吃 list by city and its votes, the search, a snack's detail with comments and share, the lucky wheel. */
public class FoodSpecialTest extends ScreenDriver {
	/**
	 * Set by each test before specials runs, because specials reads the banner pager from it.
	 */
	private MainActivity main;

	/** From the home banner of type "app" and url "food_special" to the list. */
	private FoodSpecialActivity specials() {
		ViewPager banners = (ViewPager) main.findViewById(R.id.adview_pager);
		// The pager fills asynchronously, so a click before both an adapter and a child exist
		// would land on nothing.
		waitFor(() -> banners.getAdapter() != null && banners.getChildCount() > 0);
		banners.getChildAt(0).performClick();
		return (FoodSpecialActivity) launch(next(FoodSpecialActivity.class));
	}

	private static Intent next(Class<? extends Activity> type) {
		Intent intent = nextStarted();
		// Compares class names, so an intent to the wrong screen fails here before a caller casts
		// the launched activity.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** Each row's texts joined. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		// The null check sits in the loop condition, so an unbound list gives an empty result
		// instead of throwing and waitFor can keep polling it.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// A null convertView makes getView build a fresh row, so the text reflects the
			// adapter's current data rather than a recycled view.
			out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		}
		return out;
	}

	private static Dialog dialog() {
		// Robolectric keeps the most recently shown dialog, so this is the share sheet at first
		// and the alert once sina has been tapped.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void snacksByCityAndOneVoteEach() {
		main = openMain("13900000001");
		FoodSpecialActivity a = specials();
		ListView list = list(a);
		// Five rows show before a city is chosen; city_jn narrows the list to three rows and
		// city_qd to two.
		waitFor(() -> rows(list).size() == 5);
		a.findViewById(R.id.city_jn).performClick();
		waitFor(() -> rows(list).size() == 3);
		assertEquals("油旋 小吃 大明湖小吃 59票 投票", rows(list).get(0));
		a.findViewById(R.id.city_qd).performClick();
		waitFor(() -> rows(list).equals(List.of("鲅鱼水饺 主食 啤酒屋 86票 投票", "辣炒蛤蜊 海鲜 海天渔港 95票 投票")));

		// Votes on the first qd row, which moves from 86 to 87 and matches the stored row with id
		// 4.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tp_button).performClick();
		waitFor(() -> rows(list).get(0).contains("87票"));
		// A second vote from the same login only shows the already-voted toast, and the count
		// stays at 87.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tp_button).performClick();
		waitFor(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows(list).get(0).contains("87票"));
		assertEquals("87", backend.store.find("specials", "id", "4").s("vote_num"));
	}

	@Test
	public void searchListsTheMatchesOnlyAndVotesThere() {
		main = openMain("13900000001");
		FoodSpecialActivity a = specials();
		a.findViewById(R.id.search_l).performClick();
		Intent intent = next(SearchActivity.class);
		// The searchtype extra is what routes the shared search screen's results to
		// FoodSpecialSearchActivity.
		assertEquals("search_foodspecial", intent.getStringExtra("searchtype"));
		EditText field = (EditText) launch(intent).findViewById(R.id.search_text);
		field.setText("蛤蜊");
		// The keyboard's search action is what starts the result screen, so it is fired directly.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = list(launch(next(FoodSpecialSearchActivity.class)));
		waitFor(() -> rows(list).equals(List.of("辣炒蛤蜊 海鲜 海天渔港 95票 投票")));
		list.getAdapter().getView(0, null, list).findViewById(R.id.tp_button).performClick();
		waitFor(() -> rows(list).get(0).contains("96票"));
	}

	@Test
	public void detailCommentsAndShare() {
		// null opens the app with no login, so the send below only shows the login toast.
		main = openMain(null);
		FoodSpecialActivity a = specials();
		ListView list = list(a);
		waitFor(() -> rows(list).size() == 5);
		list.getAdapter().getView(0, null, list).findViewById(R.id.foodlay).performClick();
		Intent intent = next(FoodSpecialDetailsActivity.class);
		FoodSpecialDetailsActivity d = (FoodSpecialDetailsActivity) launch(intent);
		ListView comments = (ListView) d.findViewById(R.id.pull_refresh_list);
		// Row 0 holds the snack itself and row 1 a comment, so two rows with the vote text in row
		// 0 mean both have loaded.
		waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 2 && rows(comments).get(0).contains("目前投票：59"));
		assertEquals("目前投票：59 商家：大明湖小吃 口味：小吃   类型：咸香   工艺：烤制   主材：面粉 外酥里嫩，葱香浓郁的济南名吃 网友评论", rows(comments).get(0));
		assertTrue(rows(comments).get(1).contains("刚出炉的最好吃"));
		((EditText) d.findViewById(R.id.edit_con)).setText("好吃");
		d.findViewById(R.id.send).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		d.findViewById(R.id.share).performClick();
		dialog().findViewById(R.id.shareqq).performClick();
		// ShareSDK.shared collects every share made, and the last entry is the one the qq button
		// just produced.
		Platform.ShareParams sp = ShareSDK.shared.get(ShareSDK.shared.size() - 1);
		assertEquals("美食山东•齐鲁名吃-《油旋》", sp.title);
		assertEquals("http://m.recipes.example/mingchi/fooddetail/fid/1", sp.titleUrl);
		dialog().findViewById(R.id.sharesina).performClick();
		// The sina share finishes only after the positive button of the AlertDialog it opens is
		// pressed.
		waitFor(() -> dialog() instanceof AlertDialog);
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));

		// Relaunching the same intent as user 13900000002 tests commenting while logged in; that
		// user's id, 2, is later checked on the stored comment.
		main = openMain("13900000002");
		d = (FoodSpecialDetailsActivity) launch(intent);
		EditText edit = (EditText) d.findViewById(R.id.edit_con);
		ListView again = (ListView) d.findViewById(R.id.pull_refresh_list);
		waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
		d.findViewById(R.id.send).performClick();
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		settle(850);
		edit.setText("配豆浆正好");
		d.findViewById(R.id.send).performClick();
		// A third row means the comment was added; it sits at index 1, right after the snack row,
		// and the field has been emptied.
		waitFor(() -> again.getAdapter().getCount() == 3);
		assertTrue(rows(again).get(1).contains("配豆浆正好"));
		assertEquals("", edit.getText().toString());
		assertEquals("2", backend.store.find("fscomments", "content", "配豆浆正好").s("user_id"));
	}

	@Test
	public void luckyWheelTellsThePageTheLoginAndRecordsShares() throws Exception {
		main = openMain("13900000001");
		FoodSpecialActivity a = specials();
		a.findViewById(R.id.luckdraw).performClick();
		Intent intent = next(WebActivity.class);
		WebActivity w = (WebActivity) launch(intent);
		WebView web = (WebView) w.findViewById(R.id.show_web);
		assertEquals("http://m.foodapp.example/LuckyWheel", shadowOf(web).getLastLoadedUrl());
		// Reaching progress 100 is what makes the activity report the login to the page, as the
		// islogin URL loaded next shows.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		settle(50);
		assertEquals("javascript:islogin(true,1)", shadowOf(web).getLastLoadedUrl());

		// The object registered under cs_login is the WebActivity itself, so its bridge methods
		// can be called as the page would call them.
		WebActivity page = (WebActivity) shadowOf(web).getJavascriptInterface("cs_login");
		Thread bridge = new Thread(page::shareWin); // the page calls the bridge on a thread of its own
		bridge.start();
		// join makes sure shareWin has finished before the share sheet is looked up.
		bridge.join();
		settle(50);
		dialog().findViewById(R.id.shareqq).performClick();
		// After the qq share the page is sent getNum(1), and the share is stored for user 1 with
		// type qq.
		waitFor(() -> "javascript:getNum(1)".equals(shadowOf(web).getLastLoadedUrl()));
		assertEquals("qq", backend.store.find("shares", "user_id", "1").s("share_type"));

		// A link of the page's own site opens in the page, one to another site in the browser.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.foodapp.example/LuckyWheel/rule");
		assertEquals("http://m.foodapp.example/LuckyWheel/rule", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.other.example/");
		// A link to another site starts an outside intent and leaves the web view on its last URL.
		assertEquals("http://news.other.example/", nextStarted().getDataString());
		assertEquals("http://m.foodapp.example/LuckyWheel/rule", shadowOf(web).getLastLoadedUrl());

		page.goLogin();
		next(UserLoginActivity.class);
		// goLogin opens the login screen and also finishes the web page.
		assertTrue(w.isFinishing());
	}
}
