package com.evrador.client.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Fragment pager of the two-tab screens (nearby friends, orders, places); see FragmentTNTAdapter.
 */
public class FriendNearAdapter extends FragmentTNTAdapter {

	public FriendNearAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm, fragments);
	}
}
