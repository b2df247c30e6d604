/*
 * Tracks the requests it has started until each one reports completion.
 */
package com.evrador.client.android.net;

import com.tnt.technology.util.http.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

/** Runs the RequestRunnables off the main thread and keeps those still running. */
public class RequestManager {
	private static final RequestManager instance = new RequestManager();
	private final List<RequestRunnable> running = new ArrayList<RequestRunnable>();

	public static RequestManager getInstance() {
		return instance;
	}

	public synchronized void push(RequestRunnable request) {
		// Added before execution, so a request that finishes at once still finds itself in the
		// list when didComplete removes it.
		running.add(request);
		ThreadPoolUtils.execute(request);
	}

	public synchronized void didComplete(RequestRunnable request) {
		running.remove(request);
	}
}
