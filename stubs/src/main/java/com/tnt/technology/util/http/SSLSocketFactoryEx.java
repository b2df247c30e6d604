// Stands in for the maker's HTTP client factory (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.util.http;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.conn.DefaultRoutePlanner;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes the HttpClient that all of the app's HTTP goes through. When the system property
 * evrador.server (e.g. http://127.0.0.1:8088) is set, every request is routed to that server,
 * its path and query kept. Cookies are left to the callers (TNTHttpRequest.JSESSIONID).
 * TLS uses the JDK's sockets: under Robolectric, android-all's org.apache.http.conn.ssl classes
 * hide httpclient's, so SSLConnectionSocketFactory cannot load.
 */
public class SSLSocketFactoryEx {

	public static HttpClient getNewHttpClient() {
		HttpClientBuilder b = HttpClients.custom().disableCookieManagement()
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory())
						.register("https", new Tls()).build()));
		String s = System.getProperty("evrador.server");
		if (s != null && s.length() > 0) {
			final HttpHost server = HttpHost.create(s);
			b.setRoutePlanner(new DefaultRoutePlanner(null) {
				@Override
				public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) throws HttpException {
					return super.determineRoute(server, request, context);
				}
			});
		}
		return b.build();
	}

	/** TLS over the JDK's default socket factory, with the host name checked. */
	private static class Tls extends PlainConnectionSocketFactory implements LayeredConnectionSocketFactory {
		@Override
		public Socket connectSocket(int timeout, Socket sock, HttpHost host, InetSocketAddress remote,
				InetSocketAddress local, HttpContext context) throws IOException {
			return createLayeredSocket(super.connectSocket(timeout, sock, host, remote, local, context),
					host.getHostName(), remote.getPort(), context);
		}

		@Override
		public Socket createLayeredSocket(Socket sock, String target, int port, HttpContext context) throws IOException {
			SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(sock, target, port, true);
			SSLParameters p = ssl.getSSLParameters();
			p.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(p);
			ssl.startHandshake();
			return ssl;
		}
	}
}
