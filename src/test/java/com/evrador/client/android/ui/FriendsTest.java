/*
 * Covers the social part of the app: the share feed, a post's detail and replies, the editor with
 * pictures, map point and friend picker, user pages, letters, push broadcasts and a chat image
 * tap. feed opens main with a phone number, taps the share tab and keeps feedView and feedList.
 * Tests use these to check the feed after the detail or the editor has closed. Results are checked
 * both on screen and in backend.store, whose rows the screens read and write. Media serves picture
 * paths to the album picker through a content provider registered by the publishing test.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.sqlite.dao.PushMsgDaoImpl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share feed, a post's replies, publishing, the friend picker, user pages, letters, push, chat images. */
public class FriendsTest extends ScreenDriver {
	/**
	 * Set by feed or openMain at the start of each test.
	 */
	private MainActivity main;
	/** The share tab's view and list. */
	private View feedView;
	/**
	 * Kept so a test can read the feed after another activity, such as the editor, has finished.
	 */
	private ListView feedList;

	private static EvradorApplication app() {
		return (EvradorApplication) RuntimeEnvironment.getApplication();
	}

	/** Taps the share tab and gives its list once loaded. */
	private ListView feed(String tel) throws Exception {
		main = openMain(tel);
		main.findViewById(R.id.activityMainShopList).performClick();
		// The fragment is read by its field name, and its view exists only once attached, so
		// waitView polls for it.
		feedView = waitView(field(main, "mFriendFragment"));
		// The chained assignment keeps the field for later tests and a local the lambda can
		// capture.
		ListView l = feedList = ((PullToRefreshListView) feedView.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor(() -> l.getAdapter() != null);
		return l;
	}

	private static View waitView(android.support.v4.app.Fragment f) {
		waitFor(() -> f.getView() != null);
		return f.getView();
	}

	private static View row(ListView l, int i) {
		return l.getAdapter().getView(i, null, l);
	}

	private static int pictures(View row) {
		int n = 0;
		// Counts only visible image views under userpic_lay, so a row showing two pictures gives 2
		// whatever other slots the layout holds.
		for (ImageView v : find(row.findViewById(R.id.userpic_lay), ImageView.class)) n += v.getVisibility() == View.VISIBLE ? 1 : 0;
		return n;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity a, int id) {
		// Going through the decor view lets the same lookup serve any activity.
		return text(a.getWindow().getDecorView(), id);
	}

	@Test
	public void feedShowsPostsWithPicturesAndNamesAndPullUpAddsPage2() throws Exception {
		// Adds 18 top-level posts by user 3, so page 1 fills to 20 rows and the newest, 帖子17,
		// becomes row 0.
		for (int i = 0; i < 18; i++) backend.store.add("posts", "msg_id", "parent_id", "0", "user_id", "3", "content", "帖子" + i);
		ListView list = feed("13900000002");
		waitFor(() -> list.getCount() == 20);
		// Row 19, the last on page 1, is 小明's post with two pictures.
		View row = row(list, 19);
		assertTrue(texts(row).containsAll(List.of("小明", "1", "芙蓉街的小吃太多了，一条街吃下来都撑了")));
		assertEquals(2, pictures(row));
		assertEquals("帖子17", text(row(list, 0), R.id.tel_content));

		// A reply made in the post's detail shows as its new count, and later pages still come in.
		row.findViewById(R.id.item_right).performClick();
		org.robolectric.android.controller.ActivityController<FriendDetailsScrollActivity> detail =
				Robolectric.buildActivity(FriendDetailsScrollActivity.class, nextStarted()).setup();
		FriendDetailsScrollActivity d = detail.get();
		ListView replies = (ListView) d.findViewById(R.id.pull_refresh_list);
		waitFor(() -> replies.getCount() == 2);
		((TextView) d.findViewById(R.id.edit_con)).setText("看着好吃");
		settle(800);
		d.findViewById(R.id.send).performClick();
		waitFor(() -> replies.getCount() == 3);
		d.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		detail.pause().stop().destroy();
		// Once the detail is gone, the feed row shows the new reply count, 2.
		waitFor(() -> text(row(list, 19), R.id.reply_num).equals("2"));

		list.setSelection(19);
		settle(100);
		// Dragging the list's parent with the last row selected is a pull up, which loads page 2:
		// two more posts, 22 rows in all.
		drag((View) list.getParent(), 300, 20);
		waitFor(() -> list.getCount() == 22);
		assertEquals("【求推荐】 06-08 18:00 6人", text(row(list, 20), R.id.tel_recommend));
		row = row(list, 21);
		assertTrue(texts(row).containsAll(List.of("小红", "今天在鲁香园吃了九转大肠，味道正宗！")));
		assertEquals(1, pictures(row));
	}

	@Test
	public void detailShowsRepliesTakesAMentionAndOnlyTheAuthorDeletes() throws Exception {
		ListView feed = feed("13900000001");
		// User 1 sees four posts, and row 1 is post 3, whose replies are opened.
		waitFor(() -> feed.getCount() == 4);
		row(feed, 1).findViewById(R.id.item_right).performClick();
		FriendDetailsScrollActivity d = (FriendDetailsScrollActivity) launch(nextStarted());
		ListView list = (ListView) d.findViewById(R.id.pull_refresh_list);
		waitFor(() -> list.getCount() == 2);
		assertTrue(texts(row(list, 0)).containsAll(List.of("妙友荐言1条", "芙蓉街的小吃太多了，一条街吃下来都撑了")));
		assertTrue(texts(row(list, 1)).containsAll(List.of("小红", "下次带我去")));

		d.findViewById(R.id.send).performClick();
		assertEquals("亲，还没填写内容", ShadowToast.getTextOfLatestToast());
		// Tapping a reply row fills the editor with @ and that reply's author, ready for the reply
		// text.
		list.performItemClick(row(list, 1), 1, 1);
		TextView edit = (TextView) d.findViewById(R.id.edit_con);
		assertEquals("@小红", edit.getText().toString());
		edit.append("一起去吧");
		settle(800);
		d.findViewById(R.id.send).performClick();
		waitFor(() -> list.getCount() == 3);
		Store.Row reply = backend.store.find("posts", "content", "一起去吧");
		// The reply is stored under parent 3 with the mention, and user 2 gets a letter about post
		// 3.
		assertEquals("3", reply.s("parent_id"));
		assertEquals("@小红", reply.s("recv_name"));
		assertEquals("3", backend.store.find("letters", "to", "2").s("msg_id"));
		assertTrue(texts(row(list, 0)).contains("妙友荐言2条"));
		assertTrue(texts(row(list, 2)).contains("一起去吧@小红"));

		// del_imgs shows only on one's own post, and user 1 wrote post 3.
		assertEquals(View.VISIBLE, d.findViewById(R.id.del_imgs).getVisibility());
		d.findViewById(R.id.top_right).performClick();
		// Confirming the delete finishes the detail and removes post 3 from the store.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(d::isFinishing);
		assertNull(backend.store.find("posts", "msg_id", "3"));

		// Another's post shows no delete, and the server keeps it even when the hidden delete is sent.
		d = (FriendDetailsScrollActivity) launch(new Intent(app(), FriendDetailsScrollActivity.class)
				.putExtra("friend_msg_id", "1").putExtra("friend_user_id", "2"));
		TextView name = (TextView) row((ListView) d.findViewById(R.id.pull_refresh_list), 0).findViewById(R.id.tel_num);
		waitFor(() -> name.getText().toString().equals("小红"));
		// Post 1 belongs to user 2, so user 1 sees no delete icon, yet top_right still opens the
		// confirm dialog.
		assertEquals(View.GONE, d.findViewById(R.id.del_imgs).getVisibility());
		d.findViewById(R.id.top_right).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(d::isFinishing);
		// The activity finished, but the server kept post 1.
		assertNotNull(backend.store.find("posts", "msg_id", "1"));
	}

	@Test
	public void aVisitorTappingAReplyTakesItsMention() {
		// No openMain runs here, so the detail opens without a login.
		FriendDetailsScrollActivity d = (FriendDetailsScrollActivity) launch(new Intent(app(), FriendDetailsScrollActivity.class)
				.putExtra("friend_msg_id", "3").putExtra("friend_user_id", "1"));
		ListView list = (ListView) d.findViewById(R.id.pull_refresh_list);
		waitFor(() -> list.getCount() == 2);
		list.performItemClick(row(list, 1), 1, 1);
		assertEquals("@小红", text(d, R.id.edit_con));
	}

	/** Logs in, taps the share tab's edit button and waits for the location fix on the editor's map. */
	private FriendEditActivity editor() throws Exception {
		feed("13900000001");
		feedView.findViewById(R.id.edit).performClick();
		FriendEditActivity e = (FriendEditActivity) launch(nextStarted());
		// An overlay appears on the map once a location fix is shown, and only then does editor
		// return.
		waitFor(() -> !((MapView) e.findViewById(R.id.bmapView)).getMap().overlays.isEmpty());
		return e;
	}

	/** The nearby (left) or followed (right) list of the picker. */
	private static ListView pickList(FriendNearActivity near, String side, int count) throws Exception {
		// side is the fragment field name, leftFragment or rightFragment, and count is the row
		// total to wait for.
		View v = waitView(field(near, side));
		ListView l = ((PullToRefreshListView) v.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor(() -> l.getAdapter() != null && l.getCount() == count);
		return l;
	}

	private static CheckBox tick(ListView l, int i) {
		return (CheckBox) row(l, i).findViewById(R.id.selected);
	}

	/** The device's pictures, as MediaStore lists them. */
	public static class Media extends ContentProvider {
		/**
		 * query reads its length, so it has to be set before the provider is queried.
		 */
		static String[] paths;

		public boolean onCreate() { return true; }

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data" });
			for (int i = 0; i < paths.length; i++) c.addRow(new Object[] { i + 1, paths[i] });
			return c;
		}

		public String getType(Uri u) { return null; }

		public Uri insert(Uri u, ContentValues v) { return null; }

		public int delete(Uri u, String s, String[] a) { return 0; }

		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private static String picture(String name) throws Exception {
		File f = new File(app().getCacheDir(), name);
		try (FileOutputStream o = new FileOutputStream(f)) {
			// Writes a 60 by 40 PNG into the cache dir so the picker has real files to list.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return f.getPath();
	}

	@Test
	public void publishingTextPicturesPlaceAndFriendStoresAPostTheFeedShows() throws Exception {
		FriendEditActivity e = editor();
		int before = backend.store.t("posts").size();
		settle(800);
		e.findViewById(R.id.top_right).performClick();
		settle(300);
		// Sending with no text stores no post and leaves the editor open.
		assertEquals(before, backend.store.t("posts").size());
		assertFalse(e.isFinishing());

		Media.paths = new String[] { picture("a.png"), picture("b.png") };
		// Registered under the media authority, so the album query reaches Media.
		Robolectric.setupContentProvider(Media.class, "media");
		e.findViewById(R.id.photoimg).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		PhotoMultipleChoiceActivity pick = (PhotoMultipleChoiceActivity) launch(nextStarted());
		GridView grid = (GridView) pick.findViewById(R.id.photogridview);
		// Picks both pictures; after complete, the editor's grid holds three items.
		for (int i = 0; i < 2; i++) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		pick.findViewById(R.id.complete).performClick();
		GridView imgs = (GridView) e.findViewById(R.id.imggrid);
		waitFor(() -> imgs.getAdapter() != null && imgs.getAdapter().getCount() == 3);

		((MapView) e.findViewById(R.id.bmapView)).getMap().mapClickListener.onMapClick(new LatLng(36.661, 117.02));
		TextView address = (TextView) e.findViewById(R.id.address);
		waitFor(() -> address.getText().toString().startsWith("济南市"));

		e.findViewById(R.id.select_my).performClick();
		FriendNearActivity near = (FriendNearActivity) launch(nextStarted());
		// Ticking row 0 of the nearby list makes qd return @小红.
		tick(pickList(near, "leftFragment", 2), 0).performClick();
		near.findViewById(R.id.qd).performClick();
		waitFor(() -> text(e, R.id.nicknames).equals("@小红"));

		((TextView) e.findViewById(R.id.sendcon)).setText("泉城路新开的面馆不错");
		settle(800);
		e.findViewById(R.id.top_right).performClick();
		waitFor(e::isFinishing);
		Store.Row p = backend.store.find("posts", "content", "泉城路新开的面馆不错");
		assertEquals(2, p.list("pics").size());
		assertEquals("@小红", p.s("recv_name"));
		// The stored position is the tail of the shown address.
		assertTrue(address.getText().toString().endsWith(p.s("position")));
		// The mention sends user 2 a letter pointing at the new post.
		assertEquals(p.s("msg_id"), backend.store.find("letters", "to", "2").s("msg_id"));
		waitFor(() -> text(row(feedList, 0), R.id.tel_content).equals("泉城路新开的面馆不错@小红"));
		assertEquals(2, pictures(row(feedList, 0)));
	}

	@Test
	public void pickerListsNearbyAndFollowedAndTickedOnesComeBackAsWholeIds() throws Exception {
		// User 12 sits close by, so it heads the nearby list and makes it three rows.
		backend.store.t("users").add(new Store.Row().set("user_id", "12", "nick_name", "十二", "sex", "1", "lat", "36.6745", "lng", "117.0275"));
		FriendEditActivity e = editor();
		e.findViewById(R.id.select_my).performClick();
		FriendNearActivity near = (FriendNearActivity) launch(nextStarted());
		assertEquals("爱分享", text(near, R.id.top_text));
		ListView nearby = pickList(near, "leftFragment", 3), followed = pickList(near, "rightFragment", 1);
		assertTrue(texts(row(nearby, 1)).containsAll(List.of("小红", "吃遍泉城")));
		// Nearby rows show a distance in metres, while followed rows hide it.
		assertTrue(text(row(nearby, 1), R.id.distance).matches("\\d+米"));
		assertEquals("十二", text(row(nearby, 0), R.id.neck_name));
		assertEquals("小红", text(row(followed, 0), R.id.neck_name));
		assertEquals(View.GONE, row(followed, 0).findViewById(R.id.distance).getVisibility());
		tick(nearby, 0).performClick();
		tick(followed, 0).performClick();
		near.findViewById(R.id.qd).performClick();
		waitFor(() -> text(e, R.id.nicknames).equals("@十二@小红"));

		// Picked again, "12-十二" neither ticks nor is dropped with user 2.
		e.findViewById(R.id.select_my).performClick();
		near = (FriendNearActivity) launch(nextStarted());
		nearby = pickList(near, "leftFragment", 3);
		// The earlier choice comes back ticked on rows 0 and 1, while row 2 stays unticked;
		// unticking 小红 then leaves only @十二.
		assertTrue(tick(nearby, 0).isChecked() && tick(nearby, 1).isChecked() && !tick(nearby, 2).isChecked());
		tick(nearby, 1).performClick();
		near.findViewById(R.id.qd).performClick();
		waitFor(() -> text(e, R.id.nicknames).equals("@十二"));

		// A refused post shows the error, not success, and the editor stays.
		backend.store.sessions.clear();
		((TextView) e.findViewById(R.id.sendcon)).setText("好吃");
		settle(800);
		// Reset so that the toast checked below can only come from this send.
		ShadowToast.reset();
		e.findViewById(R.id.top_right).performClick();
		// The send button turns clickable again once the request has answered.
		waitFor(() -> e.findViewById(R.id.top_right).isClickable());
		assertEquals(e.getString(R.string.result_error), ShadowToast.getTextOfLatestToast());
		assertFalse(e.isFinishing());
	}

	@Test
	public void userPageShowsProfileAndPostsFollowFlipsAndOwnSignatureIsStored() throws Exception {
		ListView feed = feed("13900000001");
		waitFor(() -> feed.getCount() == 4);
		// The head image of row 0 opens its author's page, 小红, whom user 1 already follows.
		row(feed, 0).findViewById(R.id.head_img).performClick();
		FriendPersonalDataActivity u = (FriendPersonalDataActivity) launch(nextStarted());
		ListView posts = ((PullToRefreshListView) u.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor(() -> posts.getAdapter() != null && posts.getCount() == 2);
		assertEquals("小红", text(u, R.id.phonenum));
		assertEquals("吃遍泉城", text(u, R.id.qm_text));
		assertTrue(texts(row(posts, 0)).containsAll(List.of("【求推荐】 06-09 19:00 4人", "有人一起吃火锅吗？老街火锅走起")));
		TextView gz = (TextView) u.findViewById(R.id.gz);
		assertEquals("已关注", gz.getText().toString());
		// Each tap flips the follow: unfollowing empties follows, and following again stores user
		// 1 following user 2.
		gz.performClick();
		waitFor(() -> gz.getText().toString().equals("＋关注"));
		assertTrue(backend.store.t("follows").isEmpty());
		gz.performClick();
		waitFor(() -> gz.getText().toString().equals("已关注"));
		assertEquals("2", backend.store.find("follows", "user_id", "1").s("follow_user_id"));

		// top_right on the feed opens the logged-in user's own page, where gz is hidden.
		feedView.findViewById(R.id.top_right).performClick();
		FriendPersonalDataActivity me = (FriendPersonalDataActivity) launch(nextStarted());
		TextView qm = (TextView) me.findViewById(R.id.qm_text);
		waitFor(() -> qm.getText().toString().equals("爱吃鲁菜"));
		assertEquals(View.GONE, me.findViewById(R.id.gz).getVisibility());
		ListView mine = ((PullToRefreshListView) me.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor(() -> mine.getAdapter() != null && mine.getCount() == 1);
		((GridView) row(mine, 0).findViewById(R.id.piclist)).performItemClick(null, 1, 1);
		// Clicking picture 1 of the row opens a viewer with that picture's URL.
		assertEquals(backend.base + "/img/p3b.png", nextStarted().getStringExtra("url"));
		// Tapping the signature opens the qm field; save stores the text on the server and in the
		// application.
		qm.performClick();
		((TextView) me.findViewById(R.id.qm)).setText("周末爱逛芙蓉街");
		settle(800);
		me.findViewById(R.id.save).performClick();
		waitFor(() -> qm.getText().toString().equals("周末爱逛芙蓉街"));
		assertEquals("周末爱逛芙蓉街", backend.store.user("1").s("introduction"));
		assertEquals("周末爱逛芙蓉街", app().getIntroduction());
	}

	/** Drags a letter row to the left, as a finger opens it. */
	private static void swipe(View row) {
		// Sends a down at x 300, then five moves of 50 px left each down to x 50, then an up, 10
		// ms apart and all at y 20.
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
		for (int i = 1; i <= 5; i++) row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 50, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 20, 0));
	}

	private ListView letters() {
		UserLetterActivity u = (UserLetterActivity) launch(nextStarted());
		ListView l = ((PullToRefreshListView) u.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Waits for laid-out children because callers read rows through getChildAt.
		waitFor(() -> l.getAdapter() != null && l.getChildCount() > 0);
		return l;
	}

	@Test
	public void lettersListRepliesToMeWithUnreadCountsAndASwipeDeletesOne() throws Exception {
		for (int i = 0; i < 20; i++)
			backend.store.add("letters", "id", "to", "1", "from", "3", "msg_id", "1", "type", "1", "unread", "1", "time", "1717270000");
		main = openMain("13900000001");
		main.findViewById(R.id.userfragment).performClick();
		settle(100);
		main.findViewById(R.id.userletter).performClick();
		ListView list = letters();
		assertEquals(20, list.getCount());
		// push_num counts the unread letters, 20 added plus 1 already there, while page 1 shows 20
		// rows.
		assertEquals(21, EvradorApplication.systemSet.getInt("push_num", 0));
		assertTrue(texts(list.getChildAt(0)).containsAll(List.of("吃货老王", "今天在鲁香园吃了九转大肠，味道正宗！", "1")));

		// Opening one reads it: the count drops and its badge goes; later pages still come in.
		list.getChildAt(0).performLongClick();
		Intent open = nextStarted();
		assertEquals("1", open.getStringExtra("userletter"));
		launch(open);
		// Reading one lowers the count from 21 to 20 and hides that row's reply badge.
		waitFor(() -> EvradorApplication.systemSet.getInt("push_num", 0) == 20);
		settle(100);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.reply).getVisibility());
		list.setSelection(19);
		settle(100);
		// A pull up loads page 2, which has one more letter, for 21 rows.
		drag((View) list.getParent(), 300, 20);
		waitFor(() -> list.getCount() == 21);
		list.setSelection(20);
		settle(100);

		// The last visible row is the 21st letter, 小红's reply about post 3.
		View row = list.getChildAt(list.getChildCount() - 1);
		assertTrue(texts(row).containsAll(List.of("芙蓉街的小吃太多了，一条街吃下来都撑了", "小红对我说：下次带我去", "1")));
		swipe(row);
		// The swipe reveals lay, and tapping it deletes the letter: 20 rows remain and the store
		// has none for post 3.
		row.findViewById(R.id.lay).performClick();
		waitFor(() -> list.getCount() == 20);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(backend.store.find("letters", "msg_id", "3"));
	}

	@Test
	public void customPushRaisesTheCountAndLeadsToTheLettersSystemNoticeIsSaved() throws Exception {
		UserLetterActivity.usla = null;
		main = openMain("13900000001");
		Context c = app();
		// A custom message with mk_act gang and msg_id 3 raises push_num to 1 and posts
		// notification 0.
		c.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_TITLE, "私信")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"mk_act\":\"gang\",\"msg_id\":\"3\"}"));
		settle(100);
		assertEquals(1, EvradorApplication.systemSet.getInt("push_num", 0));
		Notification n = shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		// The contentView is inflated into a FrameLayout so its texts can be read.
		assertTrue(texts(n.contentView.apply(c, new FrameLayout(c))).containsAll(List.of("大众妙客", "亲，有1条私信，快查看哦！")));
		// Tapping leads to PushJumpActivity, which goes on to the letters list with one letter.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(PushJumpActivity.class.getName(), tap.getComponent().getClassName());
		launch(tap);
		ListView list = letters();
		assertEquals(1, list.getCount());

		// The message of a system notification is saved into the pushmsg table.
		c.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "系统维护通知"));
		settle(100);
		assertEquals("系统维护通知", new PushMsgDaoImpl(c).rawQuery("select * from pushmsg", null).get(0).getCon());
	}

	@Test
	public void tappingAnImageMessageInTheChatOpensIt() {
		// Opens MediaPlayActivity with shop extras as the chat screen.
		android.app.Activity chat = launch(new Intent(app(), com.evrador.client.android.ui.hsview.mediaplay.MediaPlayActivity.class)
				.putExtra("shop_id", "1").putExtra("shop_name", "鲁香园").putExtra("device_id", "d1"));
		String url = backend.base + "/img/chat.png";
		ImageMessage img = new ImageMessage();
		img.setRemoteUri(Uri.parse(url));
		Message m = new Message();
		m.setContent(img);
		// Calls RongIM's static conversation listener as the chat would on a tap.
		RongIM.conversationBehaviorListener.onMessageClick(chat, null, m);
		Intent open = nextStarted();
		assertEquals(url, open.getStringExtra("url"));
		launch(open);
		// Launching the viewer loads the image into ImageLoader's memory cache under its URL.
		waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
	}
}
