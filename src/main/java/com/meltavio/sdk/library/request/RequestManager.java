/*
 * Shared queue of Runnables: add appends and returns the manager for chaining, and execute drains
 * it.
 */
package com.meltavio.sdk.library.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects requests and sends them all on execute.
 */
public class RequestManager {
	private static RequestManager instance = new RequestManager();
	private final List<Runnable> requests = new ArrayList<Runnable>();

	private RequestManager() {
	}

	public static RequestManager getInstance() {
		return instance;
	}

	public synchronized RequestManager add(Runnable request) {
		requests.add(request);
		return this;
	}

	public synchronized void execute() {
		// Runs on the caller's thread in the order added, then empties the list so the next
		// execute starts fresh.
		for (Runnable request : requests) {
			request.run();
		}
		requests.clear();
	}
}
