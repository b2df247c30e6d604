// Stand-in for the RongCloud IM SDK (io.rong), an IM service: connect succeeds and no message travels.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

/**
 * The IM entry point. connect() reports success on the main thread; the providers and the listener
 * are kept in the public fields, where a test can call them as the chat screen would.
 */
public class RongIM {

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLinkClick(String link);

		boolean onMessageLongClick(Context context, View view, Message message);
	}

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface LocationProvider {
		void onStartLocation(Context context, LocationCallback callback);

		interface LocationCallback {
			void onSuccess(LocationMessage message);
		}
	}

	private static final RongIM instance = new RongIM();

	public static String token;
	public static UserInfoProvider userInfoProvider;
	public static LocationProvider locationProvider;
	public static ConversationBehaviorListener conversationBehaviorListener;

	public static RongIM getInstance() {
		return instance;
	}

	/** Keeps the token (the connected user) and reports it as the user id. */
	public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
		RongIM.token = token;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(token);
			}
		});
		return instance;
	}

	public void disconnect() {
		token = null;
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
		userInfoProvider = provider;
	}

	public static void setLocationProvider(LocationProvider provider) {
		locationProvider = provider;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}
}
