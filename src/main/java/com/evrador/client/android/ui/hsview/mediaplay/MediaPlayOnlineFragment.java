package com.evrador.client.android.ui.hsview.mediaplay;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stands in for the camera platform's live player: it shows the channel id from its arguments
 * (MediaPlayActivity.MEDIA_PLAY_CHANNEL_ID) and draws no video.
 */
public class MediaPlayOnlineFragment extends MediaPlayFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		view.setText(getArguments().getString(MediaPlayActivity.MEDIA_PLAY_CHANNEL_ID));
		return view;
	}
}
