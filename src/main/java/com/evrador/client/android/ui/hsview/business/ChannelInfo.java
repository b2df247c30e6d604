package com.evrador.client.android.ui.hsview.business;

/** Stands in for the live-camera platform's channel record: only its uuid. */
public class ChannelInfo {
	private final String uuid;

	public ChannelInfo(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}
}
