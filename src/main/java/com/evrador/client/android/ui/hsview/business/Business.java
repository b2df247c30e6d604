package com.evrador.client.android.ui.hsview.business;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the live-camera platform's client: it answers from its inputs, calls no network
 * and plays nothing. Answers arrive as a message on the given Handler, what == 0 for success.
 */
public class Business {
	private static final Business instance = new Business();

	public static Business getInstance() {
		return instance;
	}

	public void login(String host, String account, String pwd, Handler handler) {
		handler.sendEmptyMessage(0);
	}

	/** One channel per device id, whose uuid is that id. */
	public void getChannelList(List<String> deviceIds, Handler handler) {
		List<ChannelInfo> list = new ArrayList<ChannelInfo>();
		for (String id : deviceIds) {
			list.add(new ChannelInfo(id));
		}
		handler.sendMessage(handler.obtainMessage(0, list));
	}
}
