/*
 * Checks the live devices on a shop's page and the player screen with its chat room. The first
 * test logs in through openMain, opens a shop from its home row and waits for both the live grid
 * and a chat token. It then taps the first device and follows the started intent into the player.
 * The other two tests launch the player directly with chosen extras. One checks that the chat
 * input is hidden; the other checks that no chat fragment exists when no shop is given.
 */
package com.evrador.client.android.ui.hsview.mediaplay;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.ScreenDriver;
import com.evrador.client.android.ui.MerchantTest;
import com.evrador.client.android.ui.ShopListDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.InputView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A shop's live devices on its page, and the player screen with its chat room. */
public class MediaPlayTest extends ScreenDriver {

	@Test
	public void liveListOpensThePlayerOnItsChannelWithTheChatRoom() {
		// Clearing the token first means the wait below passes only once this run has set a new
		// one.
		RongIM.token = null;
		MerchantTest.homeRow(openMain("13900000001"), "鲁香园").findViewById(R.id.shop_lay).performClick();
		ShopListDetailActivity shop = (ShopListDetailActivity) launch(nextStarted());
		GridView live = (GridView) shop.findViewById(R.id.livelist);
		waitFor(() -> live.getAdapter() != null && RongIM.token != null);
		settle(50);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.live_lay).getVisibility());
		// The first tile shows the device title followed by its place.
		assertEquals("[大厅实况, 大厅]", texts(live.getAdapter().getView(0, null, live)).toString());
		assertEquals(2, live.getAdapter().getCount());

		// Tile 0 is expected to start the player with device dev-1001.
		live.performItemClick(live.getAdapter().getView(0, null, live), 0, 0);
		Intent started = nextStarted();
		assertEquals("dev-1001", started.getStringExtra("device_id"));
		MediaPlayActivity play = (MediaPlayActivity) launch(started);
		settle(50);
		assertEquals("大厅实况", ((TextView) play.findViewById(R.id.top_text)).getText().toString());
		// The player frame shows the device id as its only text.
		assertEquals("[dev-1001]", texts(play.findViewById(R.id.frame_content)).toString());
		ConversationFragment chat = (ConversationFragment) play.getSupportFragmentManager().findFragmentById(R.id.char_content);
		// The chat room's target is the shop's id, "1".
		assertEquals("1", chat.getUri().getQueryParameter("targetId"));
		assertEquals(View.VISIBLE, chatInput(play).getVisibility());
	}

	private static InputView chatInput(MediaPlayActivity play) {
		// This takes the first InputView under the chat container; it fails if there is none.
		return find(play.findViewById(R.id.char_tnt), InputView.class).get(0);
	}

	@Test
	public void aVisitorSeesTheChatRoomWithoutItsInput() {
		// Started without openMain and with the shop extras; the test expects the chat room to
		// appear with its input hidden.
		MediaPlayActivity play = (MediaPlayActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MediaPlayActivity.class)
				.putExtra("IS_VIDEO_ONLINE", true).putExtra("device_id", "dev-1001").putExtra("shop_id", "1").putExtra("shop_name", "鲁香园"));
		settle(50);
		assertEquals(View.GONE, chatInput(play).getVisibility());
	}

	@Test
	public void withoutTheShopThePlayerHasNoChatRoom() {
		// No shop_id is passed, only a title, so the player gets no chat fragment at all.
		MediaPlayActivity play = (MediaPlayActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MediaPlayActivity.class)
				.putExtra("IS_VIDEO_ONLINE", true).putExtra("device_id", "dev-1002").putExtra("MEDIA_TITLE", "包间"));
		settle(50);
		assertEquals("[dev-1002]", texts(play.findViewById(R.id.frame_content)).toString());
		assertNull(play.getSupportFragmentManager().findFragmentById(R.id.char_content));
	}
}
