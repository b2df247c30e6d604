// Stands in for the data of the app's backend: tables of rows kept in memory, seeded from stubs/server/seed.json.
package server;

import com.google.gson.reflect.TypeToken;

import java.util.*;

/**
 * The backend's tables. A row is a map of Strings (Lists for pictures and offers). Tables: version, cities, zones,
 * cooks, shoptypes, banners, agents, shops, dishes, goods, specials, lives, pics, videos, interacts, users, posts
 * (replies have parent_id), comments, fscomments, foodcomments, follows, letters, mydates, favs, orders,
 * mallorders, errors, built, shares, votes. Calls run one at a time while holding this object's lock.
 */
public class Store {
	/** One record. */
	public static class Row extends LinkedHashMap<String, Object> {
		/** The value as a String, "" when absent. */
		public String s(String k) { Object v = get(k); return v == null ? "" : v.toString(); }
		public Row set(Object... kv) { for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]); return this; }
		public Row plus(Map<String, ?> m) { putAll(m); return this; }
		@SuppressWarnings("unchecked") public List<Object> list(String k) { Object v = get(k); return v instanceof List ? (List<Object>) v : new ArrayList<>(); }
	}

	public final Map<String, List<Row>> tables;
	/** Session id → user_id; phone → last SMS code; phones whose code was checked; uploaded files by name. */
	public final Map<String, String> sessions = new HashMap<>(), codes = new HashMap<>();
	public final Set<String> verified = new HashSet<>();
	public final Map<String, byte[]> files = new HashMap<>();

	Store(String json) {
		tables = Backend.GSON.fromJson(json, TypeToken.getParameterized(LinkedHashMap.class, String.class,
				TypeToken.getParameterized(ArrayList.class, Row.class).getType()).getType());
	}

	public synchronized List<Row> t(String table) { return tables.computeIfAbsent(table, k -> new ArrayList<>()); }

	public synchronized Row find(String table, String key, String value) {
		for (Row r : t(table)) if (r.s(key).equals(value)) return r;
		return null;
	}

	public synchronized List<Row> all(String table, String key, String value) {
		List<Row> l = new ArrayList<>();
		for (Row r : t(table)) if (value == null || r.s(key).equals(value)) l.add(r);
		return l;
	}

	/** Appends a row whose idKey is one more than the table's largest. */
	public synchronized Row add(String table, String idKey, Object... kv) {
		long n = 0;
		for (Row r : t(table)) n = Math.max(n, Long.parseLong(r.s(idKey)));
		Row r = new Row().set(idKey, String.valueOf(n + 1)).set(kv);
		t(table).add(r);
		return r;
	}

	public Row user(String id) { return find("users", "user_id", id); }
	public Row shop(String id) { return find("shops", "shop_id", id); }

	/** Marks a mall order paid, as the payment service would. */
	public synchronized void pay(String orderId) {
		find("mallorders", "order_id", orderId).set("status", "1", "pay_time", Backend.fmt("yyyy-MM-dd HH:mm", Backend.now()));
	}
}
