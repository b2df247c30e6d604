// Stands in for the maker's GET request (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.List;

/** GETs the url (params, if any, appended as query) when run; the callback gets the body, or null on failure, on the main thread. */
public class DoHttpRequest implements Runnable {
	private final String url;
	private final List<BasicNameValuePair> params;
	private final CallbackListener cb;

	public interface CallbackListener {
		void callBack(String result);
	}

	public DoHttpRequest(String url, List<BasicNameValuePair> params, CallbackListener cb, Context context, int flag, Object extra) {
		this.url = url;
		this.params = params;
		this.cb = cb;
	}

	@Override
	public void run() {
		String body = null;
		try {
			String u = params == null ? url : url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
			HttpResponse res = SSLSocketFactoryEx.getNewHttpClient().execute(new HttpGet(u));
			if (res.getStatusLine().getStatusCode() / 100 == 2) {
				body = EntityUtils.toString(res.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String result = body;
		new Handler(Looper.getMainLooper()).post(() -> cb.callBack(result));
	}
}
