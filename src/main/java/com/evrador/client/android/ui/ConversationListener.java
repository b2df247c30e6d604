/*
 * Handles taps in the chat library's conversation screen. Tapping an image message opens
 * ImageDialog with that image's address, and every other callback does nothing.
 */
package com.evrador.client.android.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

public class ConversationListener implements
		io.rong.imkit.RongIM.ConversationBehaviorListener {

	@Override
	public boolean onUserPortraitClick(Context context,
			io.rong.imlib.model.Conversation.ConversationType conversationType, UserInfo userInfo) {
		
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context,
			io.rong.imlib.model.Conversation.ConversationType conversationType, UserInfo userInfo) {
		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message msg) {
		
		// Only image messages are acted on, so taps on text or other content fall straight through
		// to the return below.
		if (msg.getContent() instanceof ImageMessage) {
	        ImageMessage imgMsg = (ImageMessage) msg.getContent();
	        Uri uri; 
	        // Prefers the copy already stored on the device and falls back to the remote address
	        // when no local one is set.
	        if (imgMsg.getLocalUri() == null) {
	            uri = imgMsg.getRemoteUri();
	        } else {
	            uri = imgMsg.getLocalUri();
	        }

			Intent intent = new Intent(context, ImageDialog.class);
			System.out.println(uri.toString());
			// The address goes in as a string under the key "url", because an Intent extra cannot
			// hold the Uri itself here.
			intent.putExtra("url", uri.toString());
			context.startActivity(intent);
	       
	        }
		// Returns false even after starting the dialog, as every handler in this class does, so
		// the tap is never reported as consumed.
		return false;
	}

	@Override
	public boolean onMessageLinkClick(String link) {
		
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		return false;
	}

}
