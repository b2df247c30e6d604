// Stands in for the app's backend (the api.*.example hosts, m.*/LuckyWheel and the Baidu reverse geocoder):
// a small in-memory server on the JDK's com.sun.net.httpserver, seeded from stubs/server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The backend replacement. It routes /v1/&lt;Controller&gt;/&lt;action&gt;, /Amobile/UserBuild/&lt;action&gt;,
 * /LuckyWheel/addShare and /geocoder/v2/, and serves /upload/&lt;name&gt; (stored uploads) and /img/&lt;name&gt;
 * (a plain picture for each seeded image name). Answers: stat "0" on success, another stat with msg on refusal,
 * "100" when the call needs a session it lacks.
 */
public class Backend {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** One controller group: answers an action with a reply (a map, or raw text), or null when it has none. */
	interface Api { Object call(String action, Req r) throws Exception; }

	public final Store store;
	/** e.g. http://127.0.0.1:8088 */
	public final String base;
	private final HttpServer http;
	private final Map<String, Api> apis = new HashMap<>();
	/** The files that the version rows name, served under /download/. */
	private final Path downloads;

	private Backend(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		Path seed = Path.of(System.getProperty("evrador.seed", "stubs/server/seed.json"));
		downloads = seed.resolveSibling("download");
		store = new Store(Files.readString(seed).replace("{base}", base));
		Api user = new UserApi(), shop = new ShopApi(), gang = new GangApi(), food = new FoodApi();
		for (String c : new String[] {"Init", "User"}) apis.put(c, user);
		for (String c : new String[] {"Shop", "Find", "Mall", "UserBuild"}) apis.put(c, shop);
		for (String c : new String[] {"Gang", "geocoder"}) apis.put(c, gang);
		for (String c : new String[] {"Mingchi", "LuckyWheel"}) apis.put(c, food);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts on port (0 = a free one) and points the app at it through the system property evrador.server. */
	public static Backend start(int port) throws IOException {
		Backend b = new Backend(port);
		System.setProperty("evrador.server", b.base);
		return b;
	}

	public void stop() { http.stop(0); }

	public static void main(String[] a) throws IOException {
		System.out.println("evrador server at " + start(a.length > 0 ? Integer.parseInt(a[0]) : 8088).base);
	}

	private void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
		byte[] out;
		int code = 200;
		Req r = null;
		try {
			if (path.startsWith("/upload/") || path.startsWith("/img/")) {
				out = path.startsWith("/img/") ? picture(path) : store.files.get(path.substring(8));
				type = "image/" + (path.endsWith(".png") ? "png" : "jpeg");
			} else if (path.startsWith("/download/")) {
				Path file = downloads.resolve(path.substring(10));
				out = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
				type = "application/vnd.android.package-archive";
			} else {
				r = new Req(this, x);
				Object res;
				synchronized (store) { res = route(path, r); }
				if (res == null) { code = 404; res = no("no such call: " + path); }
				if (res instanceof String) type = "text/javascript; charset=utf-8";
				out = (res instanceof String s ? s : GSON.toJson(res)).getBytes(UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = GSON.toJson(no("server error: " + e)).getBytes(UTF_8);
		}
		if (out == null) { code = 404; out = new byte[0]; }
		x.getResponseHeaders().set("Content-Type", type);
		if (r != null && r.setCookie != null) x.getResponseHeaders().set("Set-Cookie", r.setCookie);
		x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	private Object route(String path, Req r) throws Exception {
		String[] s = path.replaceAll("/+$", "").split("/");
		if (s.length < 3) return null;
		Api api = apis.get(s[s.length - 2]);
		try {
			return api == null ? null : api.call(s[s.length - 1], r);
		} catch (Req.Refuse e) {
			return e.reply;
		}
	}

	private final Map<String, byte[]> pictures = new HashMap<>();

	/** A plain picture whose colour follows its name, for the seeded image URLs. */
	private byte[] picture(String name) throws IOException {
		byte[] b = pictures.get(name);
		if (b == null) {
			BufferedImage im = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
			var g = im.createGraphics();
			g.setColor(new Color(0x404040 | name.hashCode() & 0xbfbfbf));
			g.fillRect(0, 0, 240, 180);
			g.dispose();
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ImageIO.write(im, "png", o);
			pictures.put(name, b = o.toByteArray());
		}
		return b;
	}

	// Reply helpers for the handlers.

	static Store.Row ok(Object... kv) { return new Store.Row().set("stat", "0", "msg", "成功").set(kv); }

	static Store.Row no(String msg) { return new Store.Row().set("stat", "1", "msg", msg); }

	/** A copy of src's keys, each "" when absent. */
	static Store.Row pick(Map<String, Object> src, String... keys) {
		Store.Row r = new Store.Row();
		for (String k : keys) r.put(k, src == null || src.get(k) == null ? "" : src.get(k));
		return r;
	}

	static <T> List<Object> map(List<T> l, Function<T, ?> f) {
		List<Object> o = new ArrayList<>();
		for (T t : l) o.add(f.apply(t));
		return o;
	}

	/** One page of all with page, onepage and count (numbers in strings, onepage never 0), read from the names given. */
	static <T> Store.Row page(Req r, List<T> all, int onepage, Function<T, ?> view, String pageKey, String sizeKey) {
		int p = Math.max(1, r.i(pageKey, 1)), n = r.i(sizeKey, onepage);
		if (n <= 0) n = onepage;
		int from = (int) Math.min(all.size(), (long) (p - 1) * n), to = (int) Math.min(all.size(), (long) from + n);
		return ok("page", "" + p, "onepage", "" + n, "count", "" + all.size(), "list", map(all.subList(from, to), view));
	}

	static <T> Store.Row page(Req r, List<T> all, int onepage, Function<T, ?> view) {
		return page(r, all, onepage, view, "page", "onepage");
	}

	static String now() { return String.valueOf(System.currentTimeMillis() / 1000); }

	static String fmt(String pattern, String secs) {
		return secs.isEmpty() ? "" : new SimpleDateFormat(pattern).format(new Date(Long.parseLong(secs) * 1000));
	}

	/** Metres between two points, as a whole number; "" when the first is unknown. */
	static String km(double lat, double lng, String lat2, String lng2) {
		if (Double.isNaN(lat) || Double.isNaN(lng) || lat2.isEmpty()) return "";
		return String.valueOf(Math.round(metres(lat, lng, Double.parseDouble(lat2), Double.parseDouble(lng2))));
	}

	static double metres(double a, double b, double c, double d) {
		double x = Math.toRadians(d - b) * Math.cos(Math.toRadians((a + c) / 2)), y = Math.toRadians(c - a);
		return 6371000 * Math.sqrt(x * x + y * y);
	}
}
