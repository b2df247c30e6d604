// Stands in for the backend's Gang controller (posts, replies, follows, private letters) and for Baidu's reverse
// geocoder, which answers with the address of the nearest seeded shop.
package server;

import server.Store.Row;

import java.util.*;

import static server.Backend.*;

/** Gang/* and /geocoder/v2/. A post has parent_id "0"; a reply has its post's msg_id. */
class GangApi implements Backend.Api {

	public Object call(String a, Req r) {
		Store st = r.st;
		return switch (a) {
			case "v2" -> {
				String[] ll = r.p("location").split(",");
				Row s = nearest(st, Double.parseDouble(ll[0]), Double.parseDouble(ll[ll.length - 1]));
				Row c = st.find("cities", "id", s.s("city"));
				// The province is fixed in this stub and the address comes from the nearest seeded
				// shop. Baidu's reverse geocoder instead gives the real province and address of
				// the point asked about. It also requires an ak key, which this stub never checks.
				Row addr = new Row().set("province", "山东省", "city", c.s("name"), "district", ShopApi.name(st, "zones", s.s("zone")),
						"street", "", "street_number", "", "direction", "", "distance", "");
				yield "renderReverse&&renderReverse(" + GSON.toJson(new Row().set("status", "0",
						"result", new Row().set("formatted_address", c.s("name") + s.s("shop_address"), "business", "", "addressComponent", addr))) + ")";
			}
			case "getMsgList" -> {
				List<Row> l;
				if (!r.p("msg_id").isEmpty()) l = replies(st, r.p("msg_id"));
				else {
					l = new ArrayList<>();
					for (Row m : UserApi.rev(st.all("posts", "parent_id", "0")))
						if (r.p("user_id").isEmpty() ? !r.p("is_recommend").equals("2") || m.s("is_recommend").equals("1")
								: m.s("user_id").equals(r.p("user_id"))) l.add(m);
				}
				yield page(r, l, 20, m -> post(st, m));
			}
			case "getMsgDetail" -> {
				Row m = st.find("posts", "msg_id", r.p("msg_id"));
				if (m == null) yield no("该内容已删除");
				for (Row l : st.all("letters", "to", r.myId())) if (l.s("msg_id").equals(m.s("msg_id"))) l.set("unread", "0");
				yield ok().plus(post(st, m));
			}
			case "repeatMsg" -> {
				Row me = r.me(), m = st.find("posts", "msg_id", r.p("msg_id"));
				if (m == null || !m.s("parent_id").equals("0")) yield no("该内容已删除");
				if (r.p("content").isEmpty()) yield no("请填写内容");
				Row rep = write(r, me, m.s("msg_id"), r.p("lat"), r.p("lng"));
				if (!m.s("user_id").equals(me.s("user_id")))
					st.add("letters", "id", "to", m.s("user_id"), "from", me.s("user_id"), "msg_id", m.s("msg_id"), "type", "0",
							"repeat_content", r.p("content"), "unread", "1", "time", now());
				yield ok("msg", "回复成功", "msg_id", rep.s("msg_id"));
			}
			case "delMsg" -> {
				Row me = r.me(), m = st.find("posts", "msg_id", r.p("msg_id"));
				if (m == null) yield no("该内容已删除");
				if (!m.s("user_id").equals(me.s("user_id"))) yield no("只能删除自己发布的内容");
				st.t("posts").removeIf(x -> x == m || x.s("parent_id").equals(m.s("msg_id")));
				if (m.s("parent_id").equals("0")) st.t("letters").removeIf(x -> x.s("msg_id").equals(m.s("msg_id")));
				yield ok("msg", "删除成功");
			}
			case "sendMsg" -> {
				Row me = r.me();
				if (r.p("content").isEmpty()) yield no("请填写内容");
				Row m = write(r, me, "0", r.p("search_lat"), r.p("search_lng"));
				if (!r.p("lat").isEmpty()) me.set("lat", r.p("lat"), "lng", r.p("lng"));
				String t = r.p("order_time");
				m.set("is_recommend", r.p("is_recommend").equals("1") ? "1" : "0", "order_nums", r.p("order_nums"),
						"order_time", t.length() == 12 ? t.substring(4, 6) + "-" + t.substring(6, 8) + " " + t.substring(8, 10) + ":" + t.substring(10) : t);
				List<Object> pics = new ArrayList<>();
				for (String part : r.files.keySet()) {
					String u = part.startsWith("msg_pic") ? r.save(part) : null;
					if (u != null) pics.add(u);
				}
				m.set("pics", pics);
				yield ok("msg", "发布成功", "msg_id", m.s("msg_id"));
			}
			case "findUsers" -> {
				double lat = r.d("lat"), lng = r.d("lng");
				List<Row> l = new ArrayList<>();
				for (Row u : st.t("users")) if (!u.s("user_id").equals(r.myId())) l.add(u);
				if (!Double.isNaN(lat) && !Double.isNaN(lng)) l.sort(Comparator.comparingDouble(u -> u.s("lat").isEmpty() ? 1e9
						: metres(lat, lng, Double.parseDouble(u.s("lat")), Double.parseDouble(u.s("lng")))));
				yield page(r, l, 20, u -> friend(u).set("Km", km(lat, lng, u.s("lat"), u.s("lng"))));
			}
			case "myUsers" -> page(r, st.all("follows", "user_id", r.me().s("user_id")), 20,
					f -> friend(st.user(f.s("follow_user_id"))).set("Km", ""));
			case "getPersonalInfo" -> {
				Row u = st.user(r.p("user_id"));
				if (u == null) yield no("用户不存在");
				boolean self = u.s("user_id").equals(r.myId());
				yield ok().plus(pick(u, "avatar", "nick_name", "sex", "introduction")).set("tag", u.s("introduction"),
						"is_edit", self ? "1" : "0", "is_show_follow", r.user != null && !self ? "1" : "0", "is_follow", follow(st, r.myId(), u) != null ? "1" : "0");
			}
			case "followUser" -> {
				Row me = r.me(), u = st.user(r.p("follow_user_id"));
				if (u == null || u == me) yield no("不能关注该用户");
				Row f = follow(st, me.s("user_id"), u);
				if (f != null) {
					st.t("follows").remove(f);
					yield ok("msg", "已取消关注", "is_follow", "0");
				}
				st.add("follows", "id", "user_id", me.s("user_id"), "follow_user_id", u.s("user_id"));
				yield ok("msg", "关注成功", "is_follow", "1");
			}
			case "setPersonalTag" -> {
				r.me().set("introduction", r.p("tag"));
				yield ok("msg", "修改成功");
			}
			case "getPrivateMsgList" -> {
				List<Row> l = UserApi.rev(st.all("letters", "to", r.me().s("user_id")));
				int unread = 0;
				for (Row x : l) if (x.s("unread").equals("1")) unread++;
				yield page(r, l, 20, x -> {
					Row u = st.user(x.s("from")), m = st.find("posts", "msg_id", x.s("msg_id"));
					return pick(x, "msg_id", "type", "unread", "repeat_content").set("user_id", u.s("user_id"), "nick_name", u.s("nick_name"),
							"avatar", u.s("avatar"), "sex", u.s("sex"), "content", m == null ? "" : m.s("content"), "recv_name", "",
							"send_time", fmt("MM-dd HH:mm", x.s("time")), "position", "", "shop_name", "", "pic_path_more", List.of(), "rev_list", List.of());
				}).set("unreadcount", "" + unread);
			}
			case "delPrivateMsg" -> {
				String me = r.me().s("user_id");
				yield st.t("letters").removeIf(x -> x.s("to").equals(me) && x.s("msg_id").equals(r.p("msg_id")))
						? ok("msg", "删除成功") : no("私信不存在");
			}
			default -> null;
		};
	}

	/** Stores a post (parent "0") or reply by me, with the @ names of user_ids ("12,34,") and a letter to each. */
	private static Row write(Req r, Row me, String parent, String lat, String lng) {
		Store st = r.st;
		StringBuilder recv = new StringBuilder();
		List<String> to = new ArrayList<>();
		for (String id : r.p("user_ids").split(",")) {
			Row u = st.user(id.trim());
			if (u != null && u != me) { recv.append('@').append(u.s("nick_name")); to.add(id.trim()); }
		}
		String pos = lat.isEmpty() ? "" : nearest(st, Double.parseDouble(lat), Double.parseDouble(lng)).s("shop_address");
		Row m = st.add("posts", "msg_id", "parent_id", parent, "user_id", me.s("user_id"), "content", r.p("content"), "recv_name", recv.toString(),
				"time", now(), "position", pos, "is_recommend", "0", "order_time", "", "order_nums", "", "pics", new ArrayList<>());
		for (String id : to)
			st.add("letters", "id", "to", id, "from", me.s("user_id"), "msg_id", parent.equals("0") ? m.s("msg_id") : parent, "type", "1",
					"repeat_content", r.p("content"), "unread", "1", "time", now());
		return m;
	}

	private static List<Row> replies(Store st, String msgId) { return st.all("posts", "parent_id", msgId); }

	/** A post or reply as FriendMsg / FriendDetailBean / RobCommentBean read it. */
	private static Row post(Store st, Row m) {
		Row u = st.user(m.s("user_id"));
		List<Object> pics = m.list("pics");
		List<Row> reps = m.s("parent_id").equals("0") ? replies(st, m.s("msg_id")) : List.of();
		return pick(m, "msg_id", "user_id", "content", "recv_name", "position", "is_recommend", "order_time", "order_nums", "shop_name")
				.set("nick_name", u.s("nick_name"), "avatar", u.s("avatar"), "sex", u.s("sex"), "user_name", u.s("tel"),
						"send_time", fmt("MM-dd HH:mm", m.s("time")), "repeat_nums", "" + reps.size(), "repeat_content", "",
						"pic_path", pics.isEmpty() ? "" : pics.get(0), "pic_path_more", pics, "rev_list", map(reps, x -> post(st, x)));
	}

	private static Row friend(Row u) { return pick(u, "user_id", "nick_name", "avatar", "sex").set("tag", u.s("introduction")); }

	private static Row follow(Store st, String me, Row u) {
		for (Row f : st.all("follows", "user_id", me)) if (f.s("follow_user_id").equals(u.s("user_id"))) return f;
		return null;
	}

	private static Row nearest(Store st, double lat, double lng) {
		Row best = null;
		double d = Double.MAX_VALUE;
		for (Row s : st.t("shops")) {
			double x = metres(lat, lng, Double.parseDouble(s.s("shop_lat")), Double.parseDouble(s.s("shop_lng")));
			if (x < d) { d = x; best = s; }
		}
		return best;
	}
}
