// Stands in for the request side of the app's backend: form values (query, urlencoded, multipart) and the session.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.*;

/** One call: its form values, uploaded files, and the user of its session cookie. */
public class Req {
	final Backend b;
	final Store st;
	final Map<String, String> p = new HashMap<>();
	final Map<String, byte[]> files = new LinkedHashMap<>();
	String sid, setCookie;
	Store.Row user;

	/** Thrown to answer at once, e.g. stat "100" when a session is needed. */
	static class Refuse extends RuntimeException {
		final Object reply;
		Refuse(Object reply) { super(null, null, false, false); this.reply = reply; }
	}

	Req(Backend b, HttpExchange x) throws IOException {
		this.b = b;
		st = b.store;
		form(x.getRequestURI().getRawQuery());
		byte[] body = x.getRequestBody().readAllBytes();
		String ct = x.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.startsWith("multipart/")) multipart(body, grp(ct, "boundary=\"?([^\";]+)"));
		else form(new String(body, UTF_8));
		String ck = x.getRequestHeaders().getFirst("Cookie");
		sid = ck == null ? null : grp(ck, "sid=(\\w+)");
		if (sid != null) user = st.user(st.sessions.get(sid));
	}

	private void form(String s) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	private void multipart(byte[] b, String boundary) {
		byte[] d = ("--" + boundary).getBytes(ISO_8859_1);
		for (int i = find(b, d, 0), next; i >= 0; i = next) {
			int start = i + d.length + 2;
			next = find(b, d, start);
			int he = find(b, "\r\n\r\n".getBytes(ISO_8859_1), start);
			if (next < 0 || he < 0 || he > next) break;
			String head = new String(b, start, he - start, UTF_8), name = grp(head, "[; ]name=\"([^\"]*)\"");
			byte[] data = Arrays.copyOfRange(b, he + 4, next - 2);
			if (head.contains("filename=")) files.put(name, data);
			else p.put(name, new String(data, UTF_8));
		}
	}

	private static int find(byte[] b, byte[] d, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= b.length - d.length; i++) {
			for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
			return i;
		}
		return -1;
	}

	static String grp(String s, String re) {
		Matcher m = Pattern.compile(re).matcher(s);
		return m.find() ? m.group(1) : null;
	}

	/** A form value, "" when absent. */
	String p(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

	int i(String k, int def) {
		try { return Integer.parseInt(p(k)); } catch (NumberFormatException e) { return def; }
	}

	double d(String k) {
		try { return Double.parseDouble(p(k)); } catch (NumberFormatException e) { return Double.NaN; }
	}

	/** The session's user; without one the call is answered with stat "100". */
	Store.Row me() {
		if (user == null) throw new Refuse(new Store.Row().set("stat", "100", "msg", "请重新登录"));
		return user;
	}

	String myId() { return user == null ? "" : user.s("user_id"); }

	/** Opens a session for u; the reply carries its cookie. */
	void login(Store.Row u) {
		sid = UUID.randomUUID().toString().replace("-", "");
		st.sessions.put(sid, u.s("user_id"));
		setCookie = "sid=" + sid + "; Path=/";
		user = u;
	}

	/** Keeps an uploaded file part (or base64 text) and gives its URL, or null when absent. */
	String save(String part) {
		byte[] data = files.get(part);
		if (data == null && !p(part).isEmpty()) data = Base64.getMimeDecoder().decode(p(part));
		if (data == null || data.length == 0) return null;
		String name = "u" + (st.files.size() + 1) + (data[0] == (byte) 0x89 ? ".png" : ".jpg");
		st.files.put(name, data);
		return b.base + "/upload/" + name;
	}
}
