package com.evrador.client.android.http;

import com.evrador.client.android.app.EvradorApplication;
import com.tnt.technology.util.http.SSLSocketFactoryEx;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Form POSTs that share the session cookie with TNTHttpRequest and the upload helpers. */
public class HttpRequest {
	/** The session cookie: sent with each request, and replaced by the one a reply sets. */
	public static String cookieHeader;
	private static final HttpRequest instance = new HttpRequest();

	public static HttpRequest getInstance() {
		return instance;
	}

	/** Posts the params and returns the reply body, or "" when the request fails. */
	public String doPost(String url, Map<String, String> params, Object headers, EvradorApplication application) {
		try {
			HttpPost post = new HttpPost(url);
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				}
			}
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			if (cookieHeader != null) {
				post.setHeader("Cookie", cookieHeader);
			}
			HttpResponse response = SSLSocketFactoryEx.getNewHttpClient().execute(post);
			Header cookie = response.getFirstHeader("Set-Cookie");
			if (cookie != null) {
				cookieHeader = cookie.getValue().split(";")[0];
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
