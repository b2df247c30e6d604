// Stand-in for the RongCloud IM SDK (io.rong), an IM service: connect succeeds and no message travels.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.rong.imkit.widget.InputView;

/** The chat screen of one conversation, named by a rong:// uri. Its view holds only the (empty) input bar. */
public class ConversationFragment extends Fragment {

	private Uri uri;

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout view = new RelativeLayout(getActivity());
		view.addView(new InputView(getActivity()));
		return view;
	}
}
