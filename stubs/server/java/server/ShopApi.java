// Stands in for the backend's Shop, Find, Mall and UserBuild controllers: shop lists, detail, comments, booking,
// agents, photos, videos, dishes, live devices, goods and the shops that users build.
package server;

import server.Store.Row;

import java.util.*;

import static server.Backend.*;

/** Shop/*, Find/*, Mall/* and /Amobile/UserBuild/*. */
class ShopApi implements Backend.Api {

	public Object call(String a, Req r) {
		Store st = r.st;
		double lat = r.d("lat"), lng = r.d("lng");
		return switch (a) {
			case "getHome" -> {
				List<Row> l = shops(r, st.all("shops", "city", city(r)), "FA");
				yield ok("shoplist", page(r, l, 10, s -> shop(r, s)).get("list"),
						"shoptype", st.t("shoptypes"), "adv_list", st.t("banners"));
			}
			case "listshop", "listShopMap" -> {
				List<Row> l = new ArrayList<>();
				double km = r.d("my_km"), cy = r.d("search_lat"), cx = r.d("search_lng");
				String kw = r.p("keyword");
				for (Row s : st.all("shops", "city", city(r)))
					if ((kw.isEmpty() || (s.s("shop_name") + s.s("shop_address") + name(st, "cooks", s.s("cook"))).contains(kw))
							&& (r.p("zone").isEmpty() || s.s("zone").equals(r.p("zone")))
							&& (r.p("cook").isEmpty() || s.s("cook").equals(r.p("cook")))
							&& (r.p("suitable_type").isEmpty() || Arrays.asList(s.s("types").split(",")).contains(r.p("suitable_type")))
							&& (Double.isNaN(km) || Double.isNaN(cy) || metres(cy, cx, Double.parseDouble(s.s("shop_lat")), Double.parseDouble(s.s("shop_lng"))) <= km * 1000))
						l.add(s);
				yield page(r, shops(r, l, r.p("order")), 5, s -> shop(r, s)).set("order", r.p("order"), "city", city(r));
			}
			case "getshop" -> getshop(r);
			case "listshopcomm" -> page(r, UserApi.rev(st.all("comments", "shop_id", r.p("shop_id"))), 20, c -> {
				Row u = st.user(c.s("user_id"));
				return pick(c, "comment_id", "shop_id", "user_id", "content", "taste", "environment", "service", "semblance", "total",
						"reply", "addtime", "replytime").set("user_name", u.s("nick_name"), "avatar", u.s("avatar"),
						"userpic", map(c.list("pics"), p -> new Row().set("pic_id", "", "pic", p, "pic_m", p)));
			}).set("shop_id", r.p("shop_id"));
			case "postShoperror" -> {
				Row e = st.add("errors", "id", "user_id", r.myId());
				for (String k : new String[] {"error_type", "shop_id", "edit_shop_name", "edit_shop_address", "edit_shop_zone",
						"edit_shop_cook", "edit_shop_tel", "edit_others"}) e.put(k, r.p(k));
				yield ok("msg", "提交成功");
			}
			case "postShoporder" -> {
				if (st.shop(r.p("shop_id")) == null) yield no("商户不存在");
				if (r.p("user_tel").isEmpty()) yield no("请填写联系电话");
				if (r.p("eat_date").isEmpty() || r.p("eat_time").isEmpty()) yield no("请选择就餐时间");
				Row o = st.add("orders", "order_id", "user_id", r.me().s("user_id"), "create_time", now(), "order_money", "", "status", "0");
				for (String k : new String[] {"shop_id", "user_tel", "user_name", "user_num", "eat_date", "eat_time", "user_sex", "mark"})
					o.put(k, r.p(k));
				yield ok("msg", "预订成功，请等待商户确认");
			}
			case "getAgent" -> {
				Row ag = st.find("agents", "agent_id", r.p("agent_id"));
				if (ag == null) yield no("小当家不存在");
				yield ok().plus(pick(ag, "true_name", "agent_user_pic", "is_vip", "shop_order_count", "deal_percent", "vote_num",
								"reply_percent", "motto", "balance", "tel", "shop_praise_num", "shop_id"))
						.set("shop_name", st.shop(ag.s("shop_id")).s("shop_name"), "isparise", ag.list("praised_by").contains(r.myId()) ? "1" : "0");
			}
			case "listAgent" -> {
				List<Row> l = new ArrayList<>();
				for (Row s : st.all("shops", "city", city(r))) if (!s.s("agent").isEmpty()) l.add(agent(st, s));
				yield page(r, l, 10, ag -> pick(ag, "agent_id", "true_name", "agent_user_pic", "sex", "vote_num", "shop_id", "shop_order_count")
						.set("shop_name", st.shop(ag.s("shop_id")).s("shop_name"), "last_pay_time", ""));
			}
			case "listInteract" -> page(r, UserApi.rev(st.all("interacts", "shop_id", r.p("shop_id"))), 20, m -> {
				Row u = st.user(m.s("user_id")), ag = agent(st, st.shop(m.s("shop_id")));
				return pick(m, "msg_id", "type", "user_id", "shop_id", "content").set("send_time", fmt("MM-dd HH:mm", m.s("time")),
						"nick_name", u.s("nick_name"), "avatar", u.s("avatar"), "agent_id", ag.s("agent_id"),
						"true_name", ag.s("true_name"), "agent_avatar", ag.s("agent_user_pic"));
			});
			case "agentPicHome" -> {
				Row res = ok();
				for (String cate : new String[] {"roompic", "foodpic", "userpic"}) {
					List<Row> l = pics(st, r.p("shop_id"), cate);
					res.set(cate, l.isEmpty() ? "" : l.get(0).s("pic"), cate + "_num", "" + l.size());
				}
				yield res;
			}
			case "agentPicList" -> page(r, pics(st, r.p("shop_id"), r.p("cate")), 10,
					p -> pick(p, "pic_id", "title", "price", "pic", "description").set("pic_m", p.s("pic")));
			case "agentVideoHome" -> {
				List<Row> l = st.all("videos", "shop_id", r.p("shop_id"));
				if (l.isEmpty()) yield no("暂无视频");
				yield ok("count", "" + l.size(), "list", map(l, v -> pick(v, "video_id", "title", "video_path", "video_pic", "video_size", "upload_time")));
			}
			case "shopFoodlistbycat" -> {
				Map<String, List<Object>> cats = new LinkedHashMap<>();
				for (Row d : st.all("dishes", "shop_id", r.p("shop_id"))) cats.computeIfAbsent(d.s("catname"), k -> new ArrayList<>()).add(dish(d));
				List<Object> l = new ArrayList<>();
				cats.forEach((k, v) -> l.add(new Row().set("catname", k, "foodlist", v)));
				yield ok("list", l);
			}
			case "shopFoodlist" -> {
				List<Row> l = new ArrayList<>();
				for (Row d : st.t("dishes")) {
					Row s = st.shop(d.s("shop_id"));
					if (s.s("city").equals(city(r)) && d.s("food_name").contains(r.p("food_name")))
						l.add(dish(d).set("shop_name", s.s("shop_name"), "Km", km(lat, lng, s.s("shop_lat"), s.s("shop_lng")),
								"comment_1", d.s("s1"), "comment_0", d.s("s0"), "comment__1", d.s("s_1")));
				}
				String sort = r.p("sortby").isEmpty() ? "VD" : r.p("sortby");
				String key = sort.startsWith("C") ? "comment_1" : sort.startsWith("M") ? "Km" : "view";
				l.sort(Comparator.comparingDouble((Row x) -> x.s(key).isEmpty() ? 0 : Double.parseDouble(x.s(key))));
				if (sort.endsWith("D")) Collections.reverse(l);
				yield page(r, l, 20, d -> d);
			}
			case "shopFoodinfo" -> {
				Row d = st.find("dishes", "food_id", r.p("food_id"));
				if (d == null) yield no("菜品不存在");
				d.set("view", "" + (Integer.parseInt(d.s("view")) + 1));
				yield ok().plus(dish(d)).set("s1", d.s("s1"), "s0", d.s("s0"), "s_1", d.s("s_1"));
			}
			case "commentFood" -> {
				Row me = r.me(), d = st.find("dishes", "food_id", r.p("food_id"));
				String sc = r.p("score"), k = sc.equals("1") ? "s1" : sc.equals("0") ? "s0" : sc.equals("-1") ? "s_1" : null;
				if (d == null || k == null) yield no("评价失败");
				d.set(k, "" + (Integer.parseInt(d.s(k)) + 1));
				Row c = st.add("foodcomments", "id", "food_id", d.s("food_id"), "user_id", me.s("user_id"), "score", sc, "time", now());
				yield ok("msg", "评价成功", "id", c.s("id"), "score", sc);
			}
			case "deviceLiveList" -> ok("list", map(st.all("lives", "shop_id", r.p("shop_id")),
					v -> pick(v, "shop_video_sub_id", "device_id", "live_name", "site_img", "site_type", "site_type_id")));
			case "getRYToken" -> ok("userid", r.p("userid"), "token", "ry-" + r.p("userid"));
			case "listGoods" -> {
				List<Row> l = new ArrayList<>();
				for (Row g : st.t("goods")) {
					Row s = st.shop(g.s("shop_id"));
					if (r.p("shop_id").isEmpty() ? s.s("city").equals(city(r)) && (r.p("zone").isEmpty() || s.s("zone").equals(r.p("zone")))
							&& (r.p("cook").isEmpty() || s.s("cook").equals(r.p("cook"))) : g.s("shop_id").equals(r.p("shop_id")))
						l.add(g);
				}
				String o = r.p("order");
				l.sort(Comparator.comparingDouble((Row g) -> o.startsWith("P") ? Double.parseDouble(g.s("price"))
						: Double.isNaN(lat) ? 0 : metres(lat, lng, Double.parseDouble(st.shop(g.s("shop_id")).s("shop_lat")), Double.parseDouble(st.shop(g.s("shop_id")).s("shop_lng")))));
				if (o.equals("PD")) Collections.reverse(l);
				yield page(r, l, 20, g -> goods(st, g)).set("city", city(r), "order", o);
			}
			case "getGoods" -> {
				Row g = st.find("goods", "goods_id", r.p("goods_id"));
				yield g == null ? no("商品不存在") : ok("list", goods(st, g).plus(pick(g, "content", "original_price", "info", "introduce", "prom_cnt")));
			}
			case "getBuildShopList" -> {
				List<Row> l = UserApi.rev(st.all("built", "user_id", r.me().s("user_id")));
				yield l.isEmpty() ? no("您还没有创建商铺").set("count", "0", "page", "1", "onepage", "20") : page(r, l, 20, b -> b);
			}
			case "buildShop" -> {
				Row me = r.me();
				if (r.p("shop_name").isEmpty() || r.p("shop_address").isEmpty()) yield no("请填写商铺名称和地址");
				String pic = r.save("pic");
				Row b = st.add("built", "shop_id", "user_id", me.s("user_id"), "p", pic == null ? "" : pic, "p_m", pic == null ? "" : pic,
						"p_s", pic == null ? "" : pic, "defend_status", "0", "defend_suggestion", "");
				for (String k : new String[] {"shop_name", "shop_address", "shop_tel", "true_name", "zone_id", "city_id", "cook_style_id"}) b.put(k, r.p(k));
				b.set("agent_tel", r.p("manage_tel"), "zonename", name(st, "zones", r.p("zone_id")),
						"Maincookstylename", name(st, "cooks", r.p("cook_style_id")), "cook_tags", name(st, "cooks", r.p("cook_style_id")));
				yield ok("msg", "提交成功，请等待审核");
			}
			default -> null;
		};
	}

	private Row getshop(Req r) {
		Store st = r.st;
		Row s = st.shop(r.p("shop_id"));
		if (s == null) return no("商户不存在");
		s.set("views", "" + (Integer.parseInt(s.s("views")) + 1));
		Row ag = agent(st, s);
		List<String> types = new ArrayList<>();
		for (String t : s.s("types").split(",")) types.add(st.find("shoptypes", "shop_type_id", t).s("shop_type_name"));
		List<Object> meals = new ArrayList<>();
		for (Row d : st.all("dishes", "shop_id", s.s("shop_id"))) meals.add(dish(d).s("food_img"));
		return ok().plus(pick(s, "shop_id", "shop_name", "shop_address", "shop_tel", "avg_price", "service_avg", "taste_avg",
						"environment_avg", "total_avg", "rebate", "balance", "views", "shop_order_count", "shop_room_count", "shop_room_free"))
				.set("shop_hours", s.s("hours"), "semblance_avg", s.s("total_avg"), "cook_name", name(st, "cooks", s.s("cook")),
						"zone_name", name(st, "zones", s.s("zone")), "shop_suitable_type_name", String.join(" ", types),
						"agent_id", ag.s("agent_id"), "agent_tel", ag.s("tel"), "agent_user_pic", ag.s("agent_user_pic"), "true_name", ag.s("true_name"),
						"reply_percent", ag.s("reply_percent"), "deal_percent", ag.s("deal_percent"), "motto", ag.s("motto"),
						"shop_praise_num", ag.s("shop_praise_num"), "isfav", fav(r, s) ? "1" : "0", "recomm_list", s.list("offers"),
						"shop_logo_list", s.list("logos").isEmpty() ? List.of(logo(s)) : s.list("logos"),
						"shop_meal_list", meals, "shop_facility_list", s.list("facilities"));
	}

	/** A shop row as the lists show it. */
	private static Row shop(Req r, Row s) {
		Store st = r.st;
		Row ag = agent(st, s);
		boolean goods = st.find("goods", "shop_id", s.s("shop_id")) != null;
		return pick(s, "shop_id", "shop_name", "shop_address", "shop_lat", "shop_lng", "avg_price", "total_avg", "recomm", "rebate",
						"balance", "food_level", "shop_order_count", "shop_room_count")
				.set("Km", km(r.d("lat"), r.d("lng"), s.s("shop_lat"), s.s("shop_lng")), "shop_logo", logo(s), "shop_intime", "",
						"cook_tag1", name(st, "cooks", s.s("cook")), "cook_tags", name(st, "cooks", s.s("cook")), "is_mall_goods", goods ? "1" : "0",
						"agent_user_pic", ag.s("agent_user_pic"), "agent_tel", ag.s("tel"), "agent_sex", ag.s("sex"), "agent_user_id", ag.s("agent_id"),
						"shop_praise_num", ag.s("shop_praise_num"), "isfav", fav(r, s) ? 1 : 0);
	}

	/** Sorted by order: FA nearest first (from lat/lng), PA price up, PD price down. */
	private static List<Row> shops(Req r, List<Row> l, String order) {
		double lat = r.d("lat"), lng = r.d("lng");
		if (order.startsWith("P")) l.sort(Comparator.comparingDouble(s -> Double.parseDouble(s.s("avg_price"))));
		else if (!Double.isNaN(lat) && !Double.isNaN(lng))
			l.sort(Comparator.comparingDouble(s -> metres(lat, lng, Double.parseDouble(s.s("shop_lat")), Double.parseDouble(s.s("shop_lng")))));
		if (order.equals("PD")) Collections.reverse(l);
		return l;
	}

	private static String city(Req r) { return r.p("city").isEmpty() ? r.st.t("cities").get(0).s("id") : r.p("city"); }

	private static boolean fav(Req r, Row s) {
		for (Row f : r.st.all("favs", "shop_id", s.s("shop_id"))) if (f.s("user_id").equals(r.myId())) return true;
		return false;
	}

	private static List<Row> pics(Store st, String shop, String cate) {
		List<Row> l = new ArrayList<>();
		for (Row p : st.all("pics", "shop_id", shop)) if (p.s("cate").equals(cate)) l.add(p);
		return l;
	}

	private static Row dish(Row d) {
		String img = d.s("food_img");
		return pick(d, "food_id", "shop_id", "food_name", "food_price", "view", "material_classify", "flavor_classify",
				"technology_classify", "type_classify", "mark_classify", "description", "recomm").set("food_img", img, "food_img_m", img, "food_img_s", img);
	}

	private static Row goods(Store st, Row g) {
		Row s = st.shop(g.s("shop_id"));
		return pick(g, "goods_id", "goods_name", "limit_info", "price", "savemoney", "type", "pic_path", "shop_id")
				.set("shop_name", s.s("shop_name"), "city_id", s.s("city"), "shop_lat", s.s("shop_lat"), "shop_lng", s.s("shop_lng"), "agent_id", s.s("agent"));
	}

	/** The shop's agent, or an empty row. */
	static Row agent(Store st, Row s) {
		Row a = s == null || s.s("agent").isEmpty() ? null : st.find("agents", "agent_id", s.s("agent"));
		return a == null ? new Row() : a;
	}

	static String logo(Row s) { return s == null ? "" : s.s("shop_logo"); }

	static String name(Store st, String table, String id) {
		Row x = st.find(table, "id", id);
		return x == null ? "" : x.s("name");
	}
}
