// Stands in for the maker's form POST request (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.List;

/**
 * POSTs the form params (UTF-8) with the session cookie, when run on a worker thread. On a 2xx reply
 * it keeps the reply's session cookie, calls OperatingData(body) there, then Back(body) on the main
 * thread; on failure ErrorData(message) on the main thread.
 */
public class TNTHttpRequest implements Runnable {
	/** The session cookie ("name=value"), sent as the Cookie header. */
	public static String JSESSIONID;
	private final String url;
	private final List<BasicNameValuePair> params;
	private final TNTHttpRequestCallBackListener cb;

	public TNTHttpRequest(String url, List<BasicNameValuePair> params, TNTHttpRequestCallBackListener cb, Context context, int flag) {
		this.url = url;
		this.params = params;
		this.cb = cb;
	}

	@Override
	public void run() {
		Handler main = new Handler(Looper.getMainLooper());
		final String body;
		try {
			HttpPost post = new HttpPost(url);
			if (params != null) {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			if (JSESSIONID != null) {
				post.setHeader("Cookie", JSESSIONID);
			}
			HttpResponse res = SSLSocketFactoryEx.getNewHttpClient().execute(post);
			int code = res.getStatusLine().getStatusCode();
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code);
			}
			Header cookie = res.getFirstHeader("Set-Cookie");
			if (cookie != null) {
				JSESSIONID = cookie.getValue().split(";")[0];
			}
			body = EntityUtils.toString(res.getEntity(), "UTF-8");
			cb.OperatingData(body);
		} catch (final Exception e) {
			main.post(() -> cb.ErrorData(String.valueOf(e.getMessage())));
			return;
		}
		main.post(() -> cb.Back(body));
	}
}
