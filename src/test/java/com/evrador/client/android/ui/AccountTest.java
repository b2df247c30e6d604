/*
 * Walks the account flows through the real screens: auto-login from saved credentials, manual
 * login, registration with an SMS code, password reset, profile and password edits, avatar upload,
 * the user centre's entries and logging out. opens empties the queue of started intents, runs an
 * action, checks that the next intent names the expected class and launches it. tap finds a shown
 * TextView with exactly the given text under a clickable ancestor and clicks the nearest clickable
 * view up from it. Results are read from toasts, the application's user fields, the EvradorLogin
 * preferences and backend.store.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;
import com.evrador.client.android.app.EvradorApplication;
import com.tnt.technology.util.http.TNTHttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgot password, profile, avatar, user centre, log out. */
public class AccountTest extends ScreenDriver {
	private EvradorApplication app;
	private MainActivity main;

	@Before
	public void reset() {
		// Runs before each test, so app is always that test's application object.
		app = (EvradorApplication) RuntimeEnvironment.getApplication();
	}

	private SharedPreferences login() {
		return app.getSharedPreferences("EvradorLogin", 0);
	}

	/** Runs the action and returns the screen that it opens. */
	private Activity opens(Runnable action, Class<?> screen) {
		// Empties older started intents so nextStarted returns the one that this action starts.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		action.run();
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		Activity a = launch(next);
		// Fifty milliseconds of idling let the new screen run its first posted work before callers
		// read it.
		settle(50);
		return a;
	}

	/** Taps the view that shows the text, or the clickable view around it. */
	private static void tap(View root, String text) {
		View v = withText(root, text);
		// withText returns only a view that has a clickable view on its way up, so this climb
		// stops there; if the text is not found, v is null and the call throws.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	private static void tap(Activity a, String text) {
		tap(a.getWindow().getDecorView(), text);
	}

	private static View withText(View v, String text) {
		// Requires exact text, a shown view and a clickable view somewhere on the path to the
		// root, so a label on a hidden screen part is skipped.
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			// The climb ends where the parent is no longer a View, at the window's root.
			for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
				if (c.isClickable()) {
					return v;
				}
			}
		}
		// Searches children depth-first in order and returns the first match.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void toast(String text) {
		// Only the latest toast is compared, so each expected message must be the newest one
		// shown.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private Fragment centre() {
		return field(main, "mUserCenterFragment");
	}

	private boolean centreShows(String nick) {
		Fragment c = centre();
		// True only while the user fragment is visible and one of its texts equals the nick.
		return c.isVisible() && texts(c.getView()).contains(nick);
	}

	/** A returning user: logged in at start, then on the user tab. */
	private void loggedIn() {
		main = openMain("13900000001");
		waitFor(() -> "1".equals(app.getUser_id()));
		main.findViewById(R.id.userfragment).performClick();
		waitFor(() -> centreShows("小明"));
	}

	@Test
	public void startLogsInWithTheKeptAccountAndAWrongPasswordStaysLoggedOut() {
		main = openMain("13900000001");
		// Auto-login fills the application's user fields and writes userid "1" into systemSet.
		waitFor(() -> "小明".equals(app.getNick_name()));
		assertEquals("1", app.getUser_id());
		assertEquals("13900000001", app.getUser_tel());
		assertEquals("1", EvradorApplication.systemSet.getString("userid", null));

		// The same number with a saved wrong password is refused on relaunch, and the user fields
		// are left null.
		login().edit().putString("onLine", "true").putString("tel", "13900000001").putString("password", "000000").commit();
		main = (MainActivity) launch(new Intent(app, MainActivity.class));
		toast("手机号或密码错误");
		assertNull(app.getUser_id());
		assertNull(app.getNick_name());
	}

	@Test
	public void logInFromTheUserTabShowsTheUserCentre() {
		main = openMain(null);
		Activity login = opens(() -> main.findViewById(R.id.userfragment).performClick(), UserLoginActivity.class);
		// The checks run in order: empty login name, then empty password, then a wrong password.
		tap(login, "登录");
		toast("登录名为空");
		type(login, R.id.tel, "13900000001");
		tap(login, "登录");
		toast("密码为空");
		type(login, R.id.password, "654321");
		tap(login, "登录");
		toast("手机号或密码错误");
		assertNull(app.getUser_id());

		type(login, R.id.password, "123456");
		tap(login, "登录");
		waitFor(login::isFinishing);
		assertEquals("1", app.getUser_id());
		assertEquals("小明", app.getNick_name());
		assertEquals("爱吃鲁菜", app.getIntroduction());
		// A successful login saves tel, password and onLine "true" for the next start.
		assertEquals("13900000001", login().getString("tel", null));
		assertEquals("123456", login().getString("password", null));
		assertEquals("true", login().getString("onLine", null));
		waitFor(() -> centreShows("小明"));
	}

	@Test
	public void registerANewPhoneThenTheProfileLogsTheUserIn() {
		main = openMain(null);
		Activity login = opens(() -> main.findViewById(R.id.userfragment).performClick(), UserLoginActivity.class);
		Activity reg = opens(() -> tap(login, "注册新用户"), UserRegisterActivity.class);
		type(reg, R.id.userRegisterPostTel, "13900000002");
		tap(reg, "获取验证码");
		// 13900000002 is already registered, so no code is sent for it.
		toast("该手机号已注册");

		String tel = "13911112222";
		settle(900);
		type(reg, R.id.userRegisterPostTel, tel);
		tap(reg, "获取验证码");
		// A sent code is kept in backend.store.codes under the number, and the button shows its
		// countdown text.
		waitFor(() -> backend.store.codes.containsKey(tel)
				&& ((TextView) reg.findViewById(R.id.userRegisterPostSmsYzmIco)).getText().toString().endsWith("秒后可重新发送"));
		type(reg, R.id.userRegisterCheckTel, "12");
		type(reg, R.id.userRegisterPassword, "654321");
		tap(reg, "下一步");
		// A 2-digit code is refused with the 4-digit message before any check against the backend.
		toast("验证码为4位");
		type(reg, R.id.userRegisterCheckTel, backend.store.codes.get(tel));
		Activity over = opens(() -> tap(reg, "下一步"), UserRegisterOverActivity.class);
		assertEquals(tel, over.getIntent().getStringExtra("tel"));

		type(over, R.id.userRegisterOverNickName, "小新");
		type(over, R.id.userRegisterOverIntroduction, "刚来济南");
		// Choosing 男 is stored as sex "1".
		tap(over, "男");
		tap(over, "完成注册");
		waitFor(over::isFinishing);
		Row u = backend.store.find("users", "tel", tel);
		assertEquals("小新", u.s("nick_name"));
		assertEquals("654321", u.s("password"));
		assertEquals("1", u.s("sex"));
		assertEquals("刚来济南", u.s("introduction"));
		// The stored avatar name is the part after the last slash; a first byte of 0xFF matches
		// the start of a JPEG file.
		byte[] avatar = backend.store.files.get(u.s("avatar").replaceAll(".*/", ""));
		assertEquals((byte) 0xFF, avatar[0]);
		assertEquals(u.s("user_id"), app.getUser_id());
		assertEquals("小新", app.getNick_name());
		assertEquals("true", login().getString("onLine", null));
		// Finishing registration closes both the register screen and the login screen under it.
		assertTrue(reg.isFinishing() && login.isFinishing());
		waitFor(() -> centreShows("小新"));
	}

	@Test
	public void forgotPasswordResetsItAndTheNewOneLogsIn() {
		main = openMain(null);
		Activity login = opens(() -> main.findViewById(R.id.userfragment).performClick(), UserLoginActivity.class);
		Activity pwd = opens(() -> tap(login, "忘记密码？"), UserPasswordActivity.class);
		type(pwd, R.id.userPasswordUserName, "13900000002");
		tap(pwd, "获取验证码");
		toast("验证码已发送");
		type(pwd, R.id.userPasswordSmsYzm, backend.store.codes.get("13900000002"));
		Activity again = opens(() -> tap(pwd, "重置密码"), UserLoginActivity.class);
		String msg = ShadowToast.getTextOfLatestToast();
		// Removing every non-digit from the toast leaves the new password, so the message must
		// hold no other digits.
		String password = msg.replaceAll("\\D", "");
		assertEquals(backend.store.find("users", "tel", "13900000002").s("password"), password);
		assertTrue(pwd.isFinishing());

		type(again, R.id.tel, "13900000002");
		type(again, R.id.password, password);
		tap(again, "登录");
		waitFor(() -> "小红".equals(app.getNick_name()));
	}

	@Test
	public void profileEditsAreStoredAndAPasswordChangeLogsIn() {
		loggedIn();
		Activity data = opens(() -> main.findViewById(R.id.userCenterData).performClick(), UserDataActivity.class);
		assertEquals("小明", ((TextView) data.findViewById(R.id.userDataNickName)).getText().toString());
		type(data, R.id.userDataNickName, "大明");
		type(data, R.id.userDataIntroduction, "也爱川菜");
		tap(data, "保存");
		waitFor(data::isFinishing);
		Row u = backend.store.find("users", "tel", "13900000001");
		assertEquals("大明", u.s("nick_name"));
		assertEquals("也爱川菜", u.s("introduction"));
		assertEquals("大明", app.getNick_name());

		Activity data2 = opens(() -> main.findViewById(R.id.userCenterData).performClick(), UserDataActivity.class);
		assertEquals("大明", ((TextView) data2.findViewById(R.id.userDataNickName)).getText().toString());
		assertEquals("也爱川菜", ((TextView) data2.findViewById(R.id.userDataIntroduction)).getText().toString());
		type(data2, R.id.userDataPassword, "abcdef");
		type(data2, R.id.userDataConfirmPassword, "abcdeg");
		tap(data2, "修改密码");
		toast("两次密码输入不一致");
		type(data2, R.id.userDataConfirmPassword, "abcdef");
		tap(data2, "修改密码");
		waitFor(data2::isFinishing);
		assertEquals("abcdef", u.s("password"));
		assertEquals("abcdef", login().getString("password", null));

		// With the user id cleared, the login screen fills in the saved new password, and tapping
		// login works with it.
		app.setUser_id(null);
		Activity login = launch(new Intent(app, UserLoginActivity.class));
		assertEquals("abcdef", ((EditText) login.findViewById(R.id.password)).getText().toString());
		tap(login, "登录");
		waitFor(() -> "1".equals(app.getUser_id()));
	}

	@Test
	public void avatarFromTheGalleryReachesTheBackend() throws Exception {
		loggedIn();
		File pic = new File(app.getCacheDir(), "pick.png");
		Bitmap bm = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// A green 40×40 PNG; a PNG starts with byte 0x89, so the 0xFF first byte checked below
		// shows the backend received a re-encoded image.
		bm.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(pic)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		main.findViewById(R.id.userCenterAvatar).performClick();
		// The first item of the avatar dialog picks from the gallery with ACTION_GET_CONTENT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		String before = backend.store.find("users", "tel", "13900000001").s("avatar");
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		toast("修改头像成功");
		String after = backend.store.find("users", "tel", "13900000001").s("avatar");
		assertTrue(!after.equals(before));
		assertEquals((byte) 0xFF, backend.store.files.get(after.replaceAll(".*/", ""))[0]);
	}

	@Test
	public void userCentreShowsTheUserAndItsEntriesOpenTheirScreens() {
		// A push_num of 2 makes the user centre show its letter tip.
		EvradorApplication.systemSet.edit().putInt("push_num", 2).commit();
		loggedIn();
		View c = centre().getView();
		assertTrue(texts(c).contains("120"));
		// The order count shown must equal user 1's orders in the store.
		assertTrue(texts(c).contains("" + backend.store.all("orders", "user_id", "1").size()));
		assertEquals(View.VISIBLE, c.findViewById(R.id.letter_tipe).getVisibility());
		String[] entries = { "订单", "商城订单", "收藏", "私信", "纪念日", "我的店" };
		Class<?>[] screens = { UserOrderActivity.class, UserPlaceActivity.class, UserCollectActivity.class,
				UserLetterActivity.class, MemorialDayActivity.class, CreateShopActivity.class };
		for (int i = 0; i < entries.length; i++) {
			// Emptied before each tap so every entry is checked against its own started screen.
			while (shadowOf(app).getNextStartedActivity() != null) {
			}
			tap(c, entries[i]);
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
		main.findViewById(R.id.userCenterData).performClick();
		assertEquals(UserDataActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void logOutShowsHomeAndAStat100ReplyLogsOutAnywhere() {
		loggedIn();
		tap(centre().getView(), "退出登录");
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming logout clears the user id and session, sets onLine "false", blanks userid in
		// systemSet, and shows the shop list in place of the user centre.
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(100);
		assertNull(app.getUser_id());
		assertNull(TNTHttpRequest.JSESSIONID);
		assertEquals("false", login().getString("onLine", null));
		assertEquals("", EvradorApplication.systemSet.getString("userid", null));
		assertTrue(centre().isHidden());
		assertTrue(((Fragment) field(main, "mShopListFragment")).isVisible());

		loggedIn();
		Activity data = opens(() -> main.findViewById(R.id.userCenterData).performClick(), UserDataActivity.class);
		// Dropping every session makes the next save answer as logged out, which sends the user to
		// the login screen with a toast and clears the login state.
		backend.store.sessions.clear();
		opens(() -> tap(data, "保存"), UserLoginActivity.class);
		toast("请重新登录");
		assertNull(app.getUser_id());
		assertEquals("false", login().getString("onLine", null));
	}
}
