package com.evrador.client.android.ui.hsview.mediaplay;

import android.support.v4.app.Fragment;

/** Stands in for the camera platform's player screen: the base of the playback fragments. */
public class MediaPlayFragment extends Fragment {
}
