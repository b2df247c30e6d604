// Stands in for com.daimajia.swipe (AndroidSwipeLayout): written from its callers.
package com.daimajia.swipe;

/** A SwipeListener that does nothing; override what is needed. */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

	@Override
	public void onOpen(SwipeLayout layout) {
	}
}
