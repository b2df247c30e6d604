// Stands in for the backend's Init and User controllers: cities, version, accounts, profile, favourites, orders,
// mall orders, memorial days, comments, praise and shop interaction.
package server;

import server.Store.Row;

import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.Backend.*;

/** Init/* and User/*. */
class UserApi implements Backend.Api {
	private final Random rnd = new Random();

	public Object call(String a, Req r) {
		Store st = r.st;
		return switch (a) {
			case "listCitys" -> ok("list", map(st.t("cities"), c -> pick(c, "id", "name", "description", "code")));
			case "initCity" -> initCity(r);
			case "checkUpgrade" -> {
				Row v = st.t("version").get(0);
				yield r.i("vercode", 0) < Integer.parseInt(v.s("vercode"))
						? ok().plus(pick(v, "ver", "vercode", "plan", "message", "url", "method"))
						: ok("msg", "当前已是最新版本", "vercode", "");
			}
			case "getLSAccount" -> ok("data", "E" + Base64.getEncoder().encodeToString(
					GSON.toJson(Map.of("host", "127.0.0.1", "account", "evrador", "pwd", "live")).getBytes(UTF_8)));
			case "doLogin" -> {
				Row u = st.find("users", "tel", r.p("tel"));
				if (u == null || !u.s("password").equals(r.p("password"))) yield no("手机号或密码错误");
				r.login(u);
				yield ok("msg", "登录成功").plus(user(st, u));
			}
			case "checkHaveTel" -> r.p("tel").isEmpty() ? no("请填写正确的手机号")
					: st.find("users", "tel", r.p("tel")) != null ? no("该手机号已注册") : ok("msg", "该手机号可以注册");
			case "post_sms_yzm" -> {
				if (r.p("tel").length() < 11) yield no("请填写正确的手机号");
				String code = String.format("%04d", rnd.nextInt(10000));
				st.codes.put(r.p("tel"), code);
				System.out.println("[sms] " + r.p("tel") + " 验证码 " + code);
				yield ok("msg", "验证码已发送");
			}
			case "check_sms_yzm" -> {
				if (r.p("smsyzm").isEmpty() || !r.p("smsyzm").equals(st.codes.get(r.p("tel")))) yield no("验证码错误");
				st.verified.add(r.p("tel"));
				yield ok("msg", "验证成功");
			}
			case "doReg" -> doReg(r);
			case "resetPassword" -> {
				Row u = st.find("users", "tel", r.p("user_name"));
				if (u == null || !st.verified.remove(r.p("user_name"))) yield no("请先验证手机号");
				u.set("password", String.format("%06d", rnd.nextInt(1000000)));
				System.out.println("[sms] " + u.s("tel") + " 新密码 " + u.s("password"));
				yield ok("msg", "新密码为" + u.s("password") + "，请用新密码登录");
			}
			case "updateProfile" -> updateProfile(r);
			case "logout" -> {
				if (r.sid != null) st.sessions.remove(r.sid);
				yield ok("msg", "已退出");
			}
			case "addFavShop" -> {
				Row me = r.me(), f = null;
				for (Row x : st.all("favs", "user_id", me.s("user_id"))) if (x.s("shop_id").equals(r.p("shop_id"))) f = x;
				if (f != null) {
					st.t("favs").remove(f);
					yield ok("msg", "取消收藏成功");
				}
				if (st.shop(r.p("shop_id")) == null) yield no("商户不存在");
				f = st.add("favs", "fav_id", "user_id", me.s("user_id"), "shop_id", r.p("shop_id"), "agent_id", r.p("agent_id"), "addtime", now());
				yield ok("msg", "收藏成功", "fav_id", f.s("fav_id"));
			}
			case "listMyFavShop" -> page(r, rev(st.all("favs", "user_id", r.me().s("user_id"))), 20, f -> {
				Row s = st.shop(f.s("shop_id")), ag = ShopApi.agent(st, s);
				return pick(f, "addtime", "fav_id", "user_id", "shop_id").set("agent_id", ag.s("agent_id"), "agent_pic", ag.s("agent_user_pic"),
						"shop_pic", ShopApi.logo(s), "shop_name", s.s("shop_name"), "true_name", ag.s("true_name"),
						"tag", ShopApi.name(st, "cooks", s.s("cook")), "sex", ag.s("sex"));
			}).set("user_id", r.myId());
			case "listMyshoporder" -> {
				List<Row> l = new ArrayList<>();
				for (Row o : rev(st.all("orders", "user_id", r.me().s("user_id"))))
					if (finished(o) == r.p("stat").equals("1")) l.add(o);
				yield page(r, l, 20, o -> pick(o, "user_num", "create_time", "order_money").set("shop_name", st.shop(o.s("shop_id")).s("shop_name")));
			}
			case "listMallorder" -> {
				List<Row> l = new ArrayList<>();
				for (Row o : rev(st.all("mallorders", "user_id", r.me().s("user_id"))))
					if (!o.s("status").equals("2") && o.s("status").equals("1") == r.p("pay_status").equals("1")) l.add(o);
				yield page(r, l, 20, o -> mallOrder(st, o)).set("pay_status", r.p("pay_status"), "user_id", r.myId(), "title", "我的订单");
			}
			case "postMallorder" -> {
				r.me();
				Row g = st.find("goods", "goods_id", r.p("goods_id"));
				if (g == null) yield no("商品不存在");
				int n = Math.max(1, r.i("num", r.i("goods_num", 1)));
				String mount = new java.math.BigDecimal(g.s("price")).multiply(java.math.BigDecimal.valueOf(n)).stripTrailingZeros().toPlainString();
				Row o = st.add("mallorders", "order_id", "user_id", r.myId(), "goods_id", g.s("goods_id"), "num", "" + n,
						"price", g.s("price"), "mount", mount, "status", "0", "refund", "", "pay_time", "",
						"add_time", fmt("yyyy-MM-dd HH:mm", now()), "verify_code", String.format("%08d", rnd.nextInt(100000000)));
				o.set("order_no", fmt("yyyyMMddHHmmss", now()) + o.s("order_id"), "log_id", o.s("order_id"));
				yield ok("msg", "下单成功", "order_info", pick(o, "order_id", "order_no", "goods_id", "mount", "log_id").set("goods_num", "" + n));
			}
			case "finishMallorder" -> {
				Row o = st.find("mallorders", "order_no", r.p("order_no"));
				yield o == null ? no("订单不存在") : ok("result", o.s("status").equals("1") ? "1" : "0", "log_id", o.s("log_id"), "order_no", o.s("order_no"));
			}
			case "doRefund" -> {
				Row o = myMallOrder(r);
				if (o == null || !o.s("status").equals("1") || !o.s("refund").isEmpty()) yield no("该订单不能退款");
				o.set("refund", "1");
				yield ok("msg", "退款申请已提交");
			}
			case "cancelMallorder" -> {
				Row o = myMallOrder(r);
				if (o == null || !o.s("status").equals("0")) yield no("该订单不能取消");
				o.set("status", "2");
				yield ok("msg", "订单已取消");
			}
			case "addeditMydate" -> {
				Row me = r.me(), d = st.find("mydates", "id", r.p("id"));
				if (r.p("title").isEmpty() || r.p("mydate").isEmpty()) yield no("请填写标题和日期");
				if (d == null || !d.s("user_id").equals(me.s("user_id"))) d = st.add("mydates", "id", "user_id", me.s("user_id"));
				d.set("title", r.p("title"), "mydate", r.p("mydate"));
				yield ok("msg", "保存成功", "id", d.s("id"));
			}
			case "delMydate" -> {
				Row d = st.find("mydates", "id", r.p("id"));
				if (d == null || !d.s("user_id").equals(r.me().s("user_id"))) yield no("纪念日不存在");
				st.t("mydates").remove(d);
				yield ok("msg", "删除成功", "id", d.s("id"));
			}
			case "addShopcomm" -> {
				Row me = r.me(), s = st.shop(r.p("shop_id"));
				if (s == null) yield no("商户不存在");
				if (r.p("content").isEmpty() && r.files.isEmpty() && r.i("total", 0) == 0) yield no("请填写评论内容");
				List<String> pics = new ArrayList<>();
				for (String part : r.files.keySet()) {
					String url = r.save(part);
					if (url == null) continue;
					pics.add(url);
					st.add("pics", "pic_id", "shop_id", s.s("shop_id"), "cate", "userpic", "pic", url, "title", "", "price", "", "description", r.p("content"));
				}
				String t = String.valueOf(r.i("total", 0));
				st.add("comments", "comment_id", "shop_id", s.s("shop_id"), "user_id", me.s("user_id"), "content", r.p("content"), "total", t,
						"taste", t, "environment", t, "service", t, "semblance", t, "reply", "", "replytime", "", "addtime", now(), "pics", pics);
				yield ok("msg", "评论成功");
			}
			case "doShopPraise" -> {
				Row me = r.me(), ag = st.find("agents", "agent_id", r.p("agent_id"));
				if (ag == null) yield no("小当家不存在");
				List<Object> by = ag.list("praised_by");
				if (by.contains(me.s("user_id"))) yield no("您已经赞过了");
				by.add(me.s("user_id"));
				ag.set("praised_by", by, "shop_praise_num", "" + (Integer.parseInt(ag.s("shop_praise_num")) + 1));
				yield ok("msg", "点赞成功");
			}
			case "createInteract" -> {
				Row me = r.me();
				if (r.p("content").isEmpty()) yield no("请填写内容");
				if (st.shop(r.p("shop_id")) == null) yield no("商户不存在");
				st.add("interacts", "msg_id", "shop_id", r.p("shop_id"), "user_id", me.s("user_id"), "type", "0", "content", r.p("content"), "time", now());
				yield ok("msg", "发送成功");
			}
			default -> null;
		};
	}

	private Row initCity(Req r) {
		Store st = r.st;
		String city = st.find("cities", "id", r.p("city")) != null ? r.p("city") : st.t("cities").get(0).s("id");
		return ok("SID", r.sid == null ? "" : r.sid, "city", city,
				"citylist", map(st.t("cities"), c -> pick(c, "id", "name", "description", "code")),
				"zonelist", map(st.all("zones", "city", city), z -> pick(z, "id", "name")),
				"cooklist", map(st.t("cooks"), c -> pick(c, "id", "name")));
	}

	private Row doReg(Req r) {
		Store st = r.st;
		String tel = r.p("tel");
		if (tel.isEmpty() || r.p("password").isEmpty() || r.p("nick_name").isEmpty()) return no("请填写昵称、手机号和密码");
		if (st.find("users", "tel", tel) != null) return no("该手机号已注册");
		if (!st.verified.remove(tel)) return no("请先验证手机号");
		String avatar = r.save("avatar64");
		st.add("users", "user_id", "tel", tel, "password", r.p("password"), "nick_name", r.p("nick_name"),
				"avatar", avatar == null ? "" : avatar, "sex", r.p("sex").equals("1") ? "1" : "2", "birthday", r.p("birthday"),
				"introduction", r.p("introduction"), "email", "", "jifen", "0", "address", "", "city_id", r.p("city_id"), "lat", "", "lng", "");
		return ok("msg", "注册成功");
	}

	private Row updateProfile(Req r) {
		Row me = r.me();
		if (!r.p("password").isEmpty()) {
			me.set("password", r.p("password"));
			return ok("msg", "密码修改成功");
		}
		if (!r.p("avatar64").isEmpty()) {
			me.set("avatar", r.save("avatar64"));
			return ok("msg", "修改头像成功");
		}
		for (String k : new String[] {"email", "tel", "birthday", "introduction", "nick_name", "sex"})
			if (!r.p(k).isEmpty()) me.put(k, r.p(k));
		return ok("msg", "资料修改成功");
	}

	/** What doLogin answers about u: every key of UserBean, none null. */
	static Row user(Store st, Row u) {
		String id = u.s("user_id");
		int unread = 0;
		for (Row l : st.all("letters", "to", id)) if (l.s("unread").equals("1")) unread++;
		List<Row> dates = st.all("mydates", "user_id", id);
		dates.sort((x, y) -> y.s("mydate").compareTo(x.s("mydate")));
		return pick(u, "user_id", "avatar", "nick_name", "email", "birthday", "introduction", "address", "city_id")
				.set("user_name", u.s("tel"), "user_tel", u.s("tel"), "user_sex", u.s("sex"), "user_jifen", u.s("jifen"),
						"province_id", "15", "district_id", "", "user_msg", "" + unread, "order_count", "" + st.all("orders", "user_id", id).size(),
						"user_visit", "0", "user_vote", "0", "qq", "", "weixin", "", "hidden", "0", "new_reply", "" + unread,
						"myDate", map(dates, d -> pick(d, "id", "mydate", "title", "user_id")));
	}

	/** A table booking is finished once its meal time has passed. */
	private static boolean finished(Row o) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(o.s("eat_date") + " " + o.s("eat_time")).getTime() < System.currentTimeMillis();
		} catch (java.text.ParseException e) {
			return false;
		}
	}

	private static Row myMallOrder(Req r) {
		Row o = r.st.find("mallorders", "order_id", r.p("order_id"));
		return o != null && o.s("user_id").equals(r.me().s("user_id")) ? o : null;
	}

	static Row mallOrder(Store st, Row o) {
		Row g = st.find("goods", "goods_id", o.s("goods_id")), s = st.shop(g.s("shop_id"));
		String status = o.s("status"), refundable = status.equals("1") && o.s("refund").isEmpty() ? "true" : "false";
		Row item = pick(g, "goods_id", "goods_name", "savemoney", "introduce", "shop_id").set("price", o.s("price"), "num", o.s("num"),
				"status", status, "verify_code", o.s("verify_code"), "verify_time", "", "pay_time", o.s("pay_time"), "refund_able", refundable);
		return pick(o, "order_no", "order_id", "mount", "add_time", "log_id").set("shop_name", s.s("shop_name"),
				"pay_status", status.equals("1") ? "已支付" : status.equals("2") ? "已取消" : "未支付", "pay_url", "",
				"refund_able", refundable, "goods", List.of(item));
	}

	static <T> List<T> rev(List<T> l) {
		Collections.reverse(l);
		return l;
	}
}
