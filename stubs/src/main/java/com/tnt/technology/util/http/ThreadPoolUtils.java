// Stands in for the maker's thread pool (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.util.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the HTTP requests on a small pool of daemon threads. */
public class ThreadPoolUtils {
	private static final ExecutorService pool = Executors.newFixedThreadPool(5, r -> {
		Thread t = new Thread(r, "tnt-http");
		t.setDaemon(true);
		return t;
	});

	public static void execute(Runnable r) {
		pool.execute(r);
	}
}
