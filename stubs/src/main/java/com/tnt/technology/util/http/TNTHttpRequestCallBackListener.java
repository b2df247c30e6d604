// Stands in for the maker's request callback (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.util.http;

/**
 * Callbacks of a TNTHttpRequest. OperatingData gets the reply body on the worker thread, then Back
 * gets it on the main thread; ErrorData gets a message on the main thread when the request fails.
 */
public class TNTHttpRequestCallBackListener {

	public void Back(String result) {
	}

	public void ErrorData(String result) {
	}

	public void OperatingData(String result) {
	}
}
