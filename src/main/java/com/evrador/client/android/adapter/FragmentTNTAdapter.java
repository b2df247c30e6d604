/*
 * Serves fragments to a ViewPager from a fixed list: page i is fragments.get(i), and the page
 * count is the list's size.
 */
package com.evrador.client.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through a fixed list of fragments, in list order.
 */
public class FragmentTNTAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public FragmentTNTAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The position must lie within the list, because an index outside it throws.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
