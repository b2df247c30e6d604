// Stands in for the backend's Mingchi controller (famous snacks: votes and comments) and the lucky wheel's share record.
package server;

import server.Store.Row;

import java.util.*;

import static server.Backend.*;

/** Mingchi/* and /LuckyWheel/addShare. */
class FoodApi implements Backend.Api {

	public Object call(String a, Req r) {
		Store st = r.st;
		return switch (a) {
			case "votelist" -> {
				List<Row> l = new ArrayList<>();
				String city = r.p("cityid");
				for (Row f : st.t("specials"))
					if ((city.isEmpty() || city.equals("0") || f.s("city_id").equals(city)) && f.s("food_name").contains(r.p("food_name"))) l.add(f);
				yield page(r, l, 20, f -> {
					List<Object> imgs = f.list("imgs");
					String img = imgs.isEmpty() ? "" : imgs.get(0).toString();
					return pick(f, "id", "foodcat_name", "foodcat_name1", "foodcat_name2", "foodcat_name3", "food_name", "food_price", "view",
							"city_id", "shop_id", "shop_name", "vote_num", "info", "img_info").set("city_name", st.find("cities", "id", f.s("city_id")).s("name"),
							"img_path", img, "img_path_m", img, "closed_vote", "0");
				});
			}
			case "votecon" -> {
				Row f = st.find("specials", "id", r.p("fid"));
				if (f == null) yield no("该名吃不存在");
				f.set("view", "" + (Integer.parseInt(f.s("view")) + 1));
				List<Object> imgs = new ArrayList<>();
				for (Object u : f.list("imgs"))
					imgs.add(new Row().set("id", "" + (imgs.size() + 1), "img_path", u, "img_path_m", u, "img_md5", "", "img_info", f.s("img_info"), "is_face", imgs.isEmpty() ? "1" : "0"));
				yield ok("foodInfo", pick(f, "id", "view", "food_name", "info", "foodcat_name", "foodcat_name1", "foodcat_name2", "foodcat_name3",
						"foodcat_id", "vote_num", "food_price", "shop_name", "shop_id", "city_id").set("v_vote_num", f.s("vote_num"), "img_path", imgs));
			}
			case "ajax_commentlist" -> page(r, UserApi.rev(st.all("fscomments", "food_id", r.p("fid"))), 20, c -> {
				Row u = st.user(c.s("user_id"));
				return pick(c, "id", "user_id", "food_id", "content").set("nick_name", u.s("nick_name"), "avatar", u.s("avatar"), "score", "",
						"score_name", "", "add_time", fmt("yyyy-MM-dd HH:mm", c.s("time")), "is_del", "0");
			}, "p", "pagesize");
			case "ajax_addcomment" -> {
				Row me = r.me();
				if (st.find("specials", "id", r.p("fid")) == null) yield no("该名吃不存在");
				if (r.p("content").isEmpty()) yield no("请填写内容");
				st.add("fscomments", "id", "food_id", r.p("fid"), "user_id", me.s("user_id"), "content", r.p("content"), "time", now());
				yield ok("msg", "评论成功");
			}
			case "ajax_addvote" -> {
				Row me = r.me(), f = st.find("specials", "id", r.p("fid"));
				if (f == null) yield no("该名吃不存在");
				for (Row v : st.all("votes", "fid", f.s("id"))) if (v.s("user_id").equals(me.s("user_id"))) yield no("您已经投过票了");
				st.add("votes", "id", "fid", f.s("id"), "user_id", me.s("user_id"));
				f.set("vote_num", "" + (Integer.parseInt(f.s("vote_num")) + 1));
				yield ok("msg", "投票成功", "fid", f.s("id"));
			}
			case "addShare" -> {
				st.add("shares", "id", "user_id", r.p("user_id"), "share_type", r.p("share_type"), "time", now());
				yield ok("msg", "分享成功");
			}
			default -> null;
		};
	}
}
