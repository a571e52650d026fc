// Stand-in of the app's backend server, for the tests and the start command (see the class comment).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in of the app's backend server, for the tests and the start command (not the real server):
 * a small HTTP server on 127.0.0.1 that keeps its data in memory and answers every path the app
 * calls, in the JSON the app's entities read. Every answer is computed from what earlier calls
 * stored. Answers are UTF-8 with no charset in Content-Type, since the app re-reads Volley's
 * ISO-8859-1 text as UTF-8. Area names come from the app's area data file (system property
 * "areas", default src/main/assets/area.json). Test-only: {@link #setVip}, {@link #setNewestVersion}, {@link #failNext}.
 */
public class StubServer {
	private static final String COUNTRY = "100000";
	private static StubServer one;

	private final HttpServer http;
	/** 地区: code → name, code → parent code */
	private final Map<String, String> areaName = new HashMap<>(), areaParent = new HashMap<>();
	/** records as field maps: owners, buses, requests, free-bus reports, posts, comments (type 1) and praises (type 2), suggestions */
	private final List<Map<String, String>> users = new ArrayList<>(), buses = new ArrayList<>(), publishes = new ArrayList<>(),
			frees = new ArrayList<>(), shows = new ArrayList<>(), reacts = new ArrayList<>(), suggestions = new ArrayList<>();
	private final Map<String, byte[]> pics = new HashMap<>();
	private int seq;
	private String newest = "1.0", description = "", appUrl = "";
	/** a path whose next call gets a fixed answer instead of the computed one, or null */
	private String down, downText;
	private int downCode;

	private record Part(String name, String file, byte[] data) {
	}

	/** Starts the one server of this JVM (later calls return it) and sets the property "site" to its address. */
	public static synchronized StubServer start() {
		if (one == null) {
			try {
				one = new StubServer();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			System.setProperty("site", one.url());
		}
		return one;
	}

	private StubServer() throws IOException {
		walk(JsonParser.parseString(Files.readString(Path.of(System.getProperty("areas", "src/main/assets/area.json")))), null);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		// the dispatcher thread takes the daemon state of the thread that starts it, so the server does not keep the JVM alive
		Thread t = new Thread(http::start);
		t.setDaemon(true);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Test-only: VIP is paid membership, so only a test sets it. */
	public synchronized void setVip(String phone, boolean vip) {
		for (Map<String, String> u : users)
			if (u.get("phone").equals(phone))
				u.put("vipStatus", vip ? "1" : "0");
	}

	/** Test-only: the newest version that update.do offers. */
	public synchronized void setNewestVersion(String version, String description, String url) {
		newest = version;
		this.description = description;
		appUrl = url;
	}

	/** Test-only: answers the next call of this path with this status and text, as a server that is down or broken. */
	public synchronized void failNext(String path, int code, String text) {
		down = path;
		downCode = code;
		downText = text;
	}

	private synchronized void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		byte[] body = x.getRequestBody().readAllBytes();
		if (path.equals(down)) {
			down = null;
			send(x, downCode, "text/html", downText.getBytes(StandardCharsets.UTF_8));
			return;
		}
		try {
			Map<String, String> f = new HashMap<>();
			List<Part> files = new ArrayList<>();
			form(x.getRequestURI().getRawQuery(), f);
			String type = x.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/"))
				multipart(body, type, f, files);
			else
				form(new String(body, StandardCharsets.UTF_8), f);
			JsonObject p = empty(f.get("params")) ? new JsonObject() : JsonParser.parseString(f.get("params")).getAsJsonObject();
			JsonObject a;
			switch (path) {
			case "/loginOther.do" -> a = login(f);
			case "/saveCarOwner.do" -> a = saveOwner(sub(f, "userInfo"));
			case "/update.do" -> a = update(f.get("version"));
			case "/noReadMsg.do" -> a = messages(js(p, "userInfo", "id"), false);
			case "/readMsg.do" -> a = messages(js(p, "userInfo", "id"), true);
			case "/savePublishOther.do" -> a = savePublish(f);
			case "/queryPublish.do", "/queryPublishInfoOther.do" -> a = list(page(select(publishes, r -> publishMatches(r, f)), f.get("pageNo"), f.get("pageSize")), this::publishJson);
			case "/saveBusInfoNormal.do" -> a = saveBus(sub(f, "busInfo"));
			case "/myBuses.do" -> a = list(page(select(buses, b -> b.get("owner.id").equals(f.get("uId"))), f.get("pageNo"), f.get("pageSize")), b -> busJson(b, false));
			case "/busListOther.do" -> a = list(page(select(buses, b -> busMatches(b, f)), f.get("pageNo"), f.get("pageSize")), b -> busJson(b, true));
			case "/saveFreeBusInfo.do" -> a = saveFree(sub(f, "freeBusInfo"));
			case "/myFreeBuses.do" -> a = list(page(select(frees, r -> bus(r).get("owner.id").equals(f.get("uId"))), f.get("pageNo"), f.get("pageSize")), this::freeJson);
			case "/freeBusListOther.do" -> a = list(page(select(frees, r -> true), f.get("pageNo"), f.get("pageSize")), this::freeJson);
			case "/allianceList.do" -> a = alliance(p, f);
			case "/allShow.do" -> a = allShow(p);
			case "/saveShow.do" -> a = saveShow(p, files);
			case "/delShow.do" -> a = delShow(js(p, "id"), js(p, "userInfo", "id"));
			case "/commentContent.do", "/commentPraise.do" -> a = react(p, path.equals("/commentContent.do"));
			case "/showComment.do" -> a = showComment(p);
			case "/delComment.do" -> a = delComment(js(p, "id"), js(p, "userInfo", "id"));
			case "/saveUserSuggestion.do" -> a = suggestion(f);
			case "/upload.do" -> a = upload(files);
			case "/share.do" -> {
				send(x, 200, "text/html", ("<html><head><meta charset=\"utf-8\"><title>车队业务软件</title></head><body><h3>车队业务软件</h3><p>"
						+ description + "</p><p><a href=\"" + appUrl + "\">下载</a></p></body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			default -> {
				byte[] pic = pics.get(path);
				if (pic == null)
					send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else
					send(x, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", pic);
				return;
			}
			}
			send(x, 200, "application/json", a.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(x, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	// ---- 账户 ----

	private JsonObject login(Map<String, String> f) {
		Map<String, String> u = byField(users, "phone", f.get("phone"));
		if (u == null)
			return fail("用户不存在");
		if (!u.get("password").equals(f.get("password")))
			return fail("密码错误");
		JsonObject i = new JsonObject();
		for (String k : new String[] { "id", "name", "phone", "idCard", "picture", "areaTag", "vipStatus", "intro", "type" })
			i.addProperty(k, u.get(k));
		if (!empty(u.get("area.code"))) {
			JsonObject area = new JsonObject();
			area.addProperty("code", u.get("area.code"));
			i.add("area", area);
		}
		JsonObject a = ok("登录成功");
		a.add("userInfo", i);
		return a;
	}

	/** registers an owner, or with userInfo.id changes the fields sent */
	private JsonObject saveOwner(Map<String, String> in) {
		String id = in.remove("id");
		Map<String, String> u = byField(users, "id", id);
		if (!empty(id) && u == null)
			return fail("用户不存在");
		for (Map<String, String> o : users)
			if (o != u && o.get("phone").equals(in.get("phone")))
				return fail("手机号已注册");
		in.remove("vipStatus");
		if (u == null) {
			if (empty(in.get("phone")) || empty(in.get("password")))
				return fail("请填写手机号和密码");
			u = record(users);
			u.put("vipStatus", "0");
		}
		u.putAll(in);
		return ok(empty(id) ? "注册成功" : "保存成功");
	}

	private JsonObject update(String version) {
		String[] n = newest.split("\\D+"), v = (version == null ? "0" : version).split("\\D+");
		int c = 0;
		for (int i = 0; c == 0 && i < Math.max(n.length, v.length); i++)
			c = Integer.compare(i < n.length ? Integer.parseInt(n[i]) : 0, i < v.length && !v[i].isEmpty() ? Integer.parseInt(v[i]) : 0);
		JsonObject a = c > 0 ? flag(2, "有新版本") : ok("已是最新版本");
		JsonObject app = new JsonObject();
		app.addProperty("version", newest);
		app.addProperty("description", description);
		app.addProperty("appUrl", appUrl);
		a.add("app", app);
		return a;
	}

	private JsonObject alliance(JsonObject p, Map<String, String> f) {
		String userId = js(p, "userId"), areaCode = js(p, "areaCode");
		JsonArray items = new JsonArray();
		for (Map<String, String> u : page(select(users, u -> (empty(userId) || u.get("id").equals(userId)) && within(u.get("area.code"), areaCode)), f.get("pageNo"), f.get("pageSize"))) {
			List<Map<String, String>> own = select(buses, b -> b.get("owner.id").equals(u.get("id")));
			JsonObject o = new JsonObject();
			o.addProperty("userId", u.get("id"));
			o.addProperty("userName", u.get("name"));
			o.addProperty("motorcade", own.isEmpty() ? "" : own.get(0).get("company"));
			JsonObject area = area(u.get("area.code"));
			o.addProperty("areaName", area.getAsJsonObject("parent").get("fullName").getAsString() + area.get("fullName").getAsString());
			o.addProperty("busNum", own.size());
			o.addProperty("picture", u.get("picture"));
			o.addProperty("vipStatus", Integer.parseInt(u.get("vipStatus")));
			o.addProperty("userPhone", u.get("phone"));
			o.addProperty("intro", u.get("intro"));
			items.add(o);
		}
		JsonObject a = ok(""), d = new JsonObject();
		d.add("items", items);
		a.add("returnDate", d);
		return a;
	}

	private JsonObject suggestion(Map<String, String> f) {
		if (empty(f.get("content")))
			return fail("请输入内容");
		record(suggestions).putAll(f);
		return ok("提交成功，谢谢您的反馈");
	}

	// ---- 调车需求 ----

	private JsonObject savePublish(Map<String, String> f) {
		Map<String, String> in = sub(f, "publishInfo");
		if (byField(users, "id", in.get("userInfo.id")) == null)
			return fail("用户不存在");
		// seatings: loose JSON [{seating:14,num:1},...] in seat mode, "null" in head-count mode
		JsonObject details = new JsonObject();
		JsonElement seats = JsonParser.parseString(empty(f.get("seatings")) ? "null" : f.get("seatings"));
		if (seats.isJsonArray())
			for (JsonElement s : seats.getAsJsonArray()) {
				JsonObject bus = new JsonObject();
				bus.addProperty("seating", js(s.getAsJsonObject(), "seating"));
				bus.addProperty("num", js(s.getAsJsonObject(), "num"));
				details.add("bus" + (details.size() + 1), bus);
			}
		Map<String, String> r = record(publishes);
		r.putAll(in);
		r.put("details", details.toString());
		r.put("startTime", time(r.get("startTime")));
		r.put("backTime", time(r.get("backTime")));
		return ok("发布成功");
	}

	private boolean publishMatches(Map<String, String> r, Map<String, String> f) {
		String date = f.get("dateTime") == null ? "" : f.get("dateTime").trim(), seating = f.get("seating");
		return within(r.get("startArea.code"), f.get("startAreaCode")) && within(r.get("endArea.code"), f.get("endAreaCode"))
				&& r.get("startTime").startsWith(date) && (empty(f.get("userId")) || f.get("userId").equals(r.get("userInfo.id")))
				&& (empty(f.get("comeBack")) || f.get("comeBack").equals(r.get("comeBack")))
				&& (empty(seating) || JsonParser.parseString(r.get("details")).getAsJsonObject().entrySet().stream()
						.anyMatch(e -> seating.equals(js(e.getValue().getAsJsonObject(), "seating"))));
	}

	private JsonObject publishJson(Map<String, String> r) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "id", "money", "status", "startTime", "backTime", "startAddr", "remark", "comeBack", "peopleNum", "journey", "coltime", "details" })
			o.addProperty(k, value(r.get(k)));
		o.addProperty("times", String.valueOf(select(publishes, q -> q.get("userInfo.id").equals(r.get("userInfo.id"))).size()));
		o.add("startArea", area(r.get("startArea.code")));
		o.add("endArea", area(r.get("endArea.code")));
		o.add("userInfo", user(r.get("userInfo.id")));
		return o;
	}

	// ---- 车辆与顺风车 ----

	/** saves a bus, or with busInfo.id changes the owner's bus */
	private JsonObject saveBus(Map<String, String> in) {
		if (byField(users, "id", in.get("owner.id")) == null)
			return fail("用户不存在");
		String id = in.remove("id");
		Map<String, String> b = byField(buses, "id", id);
		if (!empty(id) && (b == null || !b.get("owner.id").equals(in.get("owner.id"))))
			return fail("车辆不存在");
		if (b == null)
			b = record(buses);
		b.putAll(in);
		// pics: loose JSON {'pic1':"/p1",'pic2':"/p2"}, or "" for none
		if (in.containsKey("pics")) {
			List<String> paths = new ArrayList<>();
			if (!empty(in.get("pics")))
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(in.get("pics")).getAsJsonObject().entrySet())
					paths.add(e.getValue().getAsString());
			b.put("pictures", String.join(",", paths));
			b.put("pics", paths.isEmpty() ? "" : paths.get(0));
		}
		return ok(empty(id) ? "添加成功" : "修改成功");
	}

	private boolean busMatches(Map<String, String> b, Map<String, String> f) {
		String age = f.get("age");
		int months = years(b.get("age")) * 12;
		return within(b.get("area.code"), f.get("areaCode")) && within(b.get("currArea.code"), f.get("currAreaCode"))
				&& (empty(f.get("seating")) || f.get("seating").equals(b.get("seating")))
				&& (empty(age) || months >= Integer.parseInt(age.split("-")[0]) && months <= Integer.parseInt(age.split("-")[1]));
	}

	/** a bus; its age is sent in years, busListOther answers it in months */
	private JsonObject busJson(Map<String, String> b, boolean months) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "id", "no", "type", "seating", "workSeating", "company", "remark", "coltime" })
			o.addProperty(k, b.get(k));
		o.addProperty("age", months ? String.valueOf(years(b.get("age")) * 12) : b.get("age"));
		o.addProperty("pics", b.getOrDefault("pics", ""));
		o.addProperty("pictures", b.getOrDefault("pictures", ""));
		o.add("area", area(b.get("area.code")));
		o.add("currArea", area(b.get("currArea.code")));
		JsonObject driver = new JsonObject();
		driver.addProperty("name", b.get("driver.name"));
		driver.addProperty("phone", b.get("driver.phone"));
		driver.addProperty("driverAge", b.get("driver.driverAge"));
		o.add("driver", driver);
		JsonObject owner = user(b.get("owner.id"));
		owner.add("area", area(byField(users, "id", b.get("owner.id")).get("area.code")));
		o.add("owner", owner);
		return o;
	}

	private JsonObject saveFree(Map<String, String> in) {
		if (byField(buses, "id", in.get("busInfo.id")) == null)
			return fail("车辆不存在");
		Map<String, String> r = record(frees);
		r.putAll(in);
		r.put("startTime", time(r.get("startTime")));
		return ok("上报成功");
	}

	private JsonObject freeJson(Map<String, String> r) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "id", "startTime", "remark", "coltime" })
			o.addProperty(k, r.get(k));
		String owner = bus(r).get("owner.id");
		o.addProperty("times", String.valueOf(select(frees, q -> bus(q).get("owner.id").equals(owner)).size()));
		o.add("busInfo", busJson(bus(r), false));
		o.add("startArea", area(r.get("startArea.code")));
		o.add("targetArea", area(r.get("targetArea.code")));
		return o;
	}

	private Map<String, String> bus(Map<String, String> free) {
		return byField(buses, "id", free.get("busInfo.id"));
	}

	// ---- 车队圈 ----

	private JsonObject allShow(JsonObject p) {
		JsonArray items = new JsonArray();
		for (Map<String, String> s : page(select(shows, s -> true), js(p, "pageNo"), js(p, "pageSize"))) {
			JsonObject o = showJson(s);
			List<Map<String, String>> cs = comments(s.get("id"));
			JsonArray praise = new JsonArray();
			for (Map<String, String> r : praises(s.get("id"))) {
				JsonObject z = new JsonObject();
				z.add("userInfo", user(r.get("userId")));
				praise.add(z);
			}
			o.addProperty("pictures", s.get("pictures"));
			o.addProperty("commentData", commentData(cs));
			o.addProperty("praiseData", praise.toString());
			items.add(o);
		}
		JsonObject a = ok(""), d = new JsonObject();
		d.add("itemss", items);
		a.add("data", d);
		return a;
	}

	private JsonObject showJson(Map<String, String> s) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "id", "content", "coltime" })
			o.addProperty(k, s.get(k));
		o.addProperty("numComment", comments(s.get("id")).size());
		o.addProperty("numPraise", praises(s.get("id")).size());
		o.add("userInfo", user(s.get("userId")));
		return o;
	}

	private JsonObject saveShow(JsonObject p, List<Part> files) {
		if (byField(users, "id", js(p, "userInfo", "id")) == null)
			return fail("用户不存在");
		if (empty(js(p, "content")))
			return fail("请输入内容");
		List<String> paths = new ArrayList<>();
		for (Part f : files)
			if (f.name().equals("pics"))
				paths.add(store(f));
		Map<String, String> s = record(shows);
		s.put("userId", js(p, "userInfo", "id"));
		s.put("content", js(p, "content"));
		s.put("pictures", String.join(",", paths));
		return ok("发布成功");
	}

	private JsonObject delShow(String id, String userId) {
		Map<String, String> s = byField(shows, "id", id);
		if (s == null)
			return fail("动态不存在");
		if (!s.get("userId").equals(userId))
			return fail("只能删除自己的动态");
		shows.remove(s);
		reacts.removeIf(r -> r.get("showId").equals(id));
		return ok("删除成功");
	}

	/** a comment, or a praise (a second praise by the same user takes it back); both count as unread for the post's author */
	private JsonObject react(JsonObject p, boolean comment) {
		String userId = js(p, "userInfo", "id"), showId = js(p, "showInfo", "id"), content = js(p, "content");
		if (byField(users, "id", userId) == null)
			return fail("请先登录");
		if (byField(shows, "id", showId) == null)
			return fail("动态不存在");
		if (comment && empty(content))
			return fail("请输入评论内容");
		if (!comment && reacts.removeIf(r -> r.get("type").equals("2") && r.get("showId").equals(showId) && r.get("userId").equals(userId)))
			return ok("已取消赞");
		Map<String, String> r = record(reacts);
		r.put("type", comment ? "1" : "2");
		r.put("userId", userId);
		r.put("showId", showId);
		r.put("read", "0");
		if (comment)
			r.put("content", content);
		return ok(comment ? "评论成功" : "点赞成功");
	}

	private JsonObject showComment(JsonObject p) {
		String id = js(p, "showInfo", "id");
		if (byField(shows, "id", id) == null)
			return fail("动态不存在");
		JsonArray praise = new JsonArray();
		for (Map<String, String> r : praises(id))
			praise.add(messageJson(r));
		JsonObject a = ok("");
		a.add("dataPraise", praise);
		a.addProperty("dataComment", commentData(page(comments(id), js(p, "pageNo"), js(p, "pageSize"))));
		return a;
	}

	private JsonObject delComment(String id, String userId) {
		Map<String, String> c = byField(reacts, "id", id);
		if (c == null || !c.get("type").equals("1"))
			return fail("评论不存在");
		if (!c.get("userId").equals(userId))
			return fail("只能删除自己的评论");
		reacts.remove(c);
		return ok("删除成功");
	}

	/** the unread comments and praises on the user's posts, newest first; readMsg marks them read */
	private JsonObject messages(String userId, boolean read) {
		JsonArray data = new JsonArray();
		for (Map<String, String> r : select(reacts, r -> r.get("read").equals("0") && !r.get("userId").equals(userId)
				&& byField(shows, "id", r.get("showId")).get("userId").equals(userId))) {
			if (read)
				r.put("read", "1");
			data.add(messageJson(r));
		}
		JsonObject a = ok("");
		a.addProperty("num", read ? 0 : data.size());
		a.add("data", data);
		return a;
	}

	private JsonObject messageJson(Map<String, String> r) {
		JsonObject o = new JsonObject();
		o.addProperty("id", r.get("id"));
		o.addProperty("type", Integer.parseInt(r.get("type")));
		o.addProperty("content", r.get("content"));
		o.addProperty("coltime", r.get("coltime"));
		o.addProperty("read", Integer.parseInt(r.get("read")));
		o.add("userInfo", user(r.get("userId")));
		o.add("showInfo", showJson(byField(shows, "id", r.get("showId"))));
		return o;
	}

	private List<Map<String, String>> comments(String showId) {
		List<Map<String, String>> l = select(reacts, r -> r.get("type").equals("1") && r.get("showId").equals(showId));
		Collections.reverse(l);
		return l;
	}

	private List<Map<String, String>> praises(String showId) {
		List<Map<String, String>> l = select(reacts, r -> r.get("type").equals("2") && r.get("showId").equals(showId));
		Collections.reverse(l);
		return l;
	}

	/** comments as the JSON text the app reads: [{id,userId,userName,content,coltime}] */
	private String commentData(List<Map<String, String>> cs) {
		JsonArray a = new JsonArray();
		for (Map<String, String> c : cs) {
			JsonObject o = new JsonObject();
			o.addProperty("id", c.get("id"));
			o.addProperty("userId", c.get("userId"));
			o.addProperty("userName", byField(users, "id", c.get("userId")).get("name"));
			o.addProperty("content", c.get("content"));
			o.addProperty("coltime", c.get("coltime"));
			a.add(o);
		}
		return a.toString();
	}

	private JsonObject upload(List<Part> files) {
		for (Part f : files)
			if (f.name().equals("upload"))
				return ok(store(f));
		return fail("没有上传文件");
	}

	/** keeps an uploaded picture and answers its path, e.g. /pic/3.png */
	private String store(Part f) {
		int dot = f.file().lastIndexOf('.');
		String path = "/pic/" + (++seq) + (dot < 0 ? ".png" : f.file().substring(dot).toLowerCase());
		pics.put(path, f.data());
		return path;
	}

	// ---- 工具 ----

	private JsonObject user(String id) {
		Map<String, String> u = byField(users, "id", id);
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		if (u != null)
			for (String k : new String[] { "name", "phone", "picture" })
				o.addProperty(k, u.get(k));
		return o;
	}

	/** {code, fullName, parent:{code, fullName}}; the parent's name is "" at the top */
	private JsonObject area(String code) {
		JsonObject o = new JsonObject(), parent = new JsonObject();
		String up = code == null ? null : areaParent.get(code);
		o.addProperty("code", code);
		o.addProperty("fullName", code == null ? "" : areaName.getOrDefault(code, ""));
		parent.addProperty("code", up);
		parent.addProperty("fullName", up == null ? "" : areaName.get(up));
		o.add("parent", parent);
		return o;
	}

	/** true when the filter is empty, the whole country, the area itself or one that holds it */
	private boolean within(String code, String filter) {
		if (empty(filter) || filter.equals(COUNTRY))
			return true;
		for (String c = code; c != null; c = areaParent.get(c))
			if (c.equals(filter))
				return true;
		return false;
	}

	private void walk(JsonElement e, String parent) {
		if (e.isJsonArray())
			for (JsonElement c : e.getAsJsonArray())
				walk(c, parent);
		else if (e.isJsonObject()) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("id") && o.has("name")) {
				String code = o.get("id").getAsString();
				areaName.put(code, o.get("name").getAsString());
				if (parent != null)
					areaParent.put(code, parent);
				parent = code;
			}
			for (Map.Entry<String, JsonElement> c : o.entrySet())
				walk(c.getValue(), parent);
		}
	}

	private static JsonObject list(List<Map<String, String>> l, java.util.function.Function<Map<String, String>, JsonObject> json) {
		JsonArray a = new JsonArray();
		for (Map<String, String> r : l)
			a.add(json.apply(r));
		JsonObject o = ok("");
		o.add("returnList", a);
		return o;
	}

	/** the records that match, newest first */
	private static List<Map<String, String>> select(List<Map<String, String>> l, Predicate<Map<String, String>> keep) {
		List<Map<String, String>> r = new ArrayList<>();
		for (int i = l.size() - 1; i >= 0; i--)
			if (keep.test(l.get(i)))
				r.add(l.get(i));
		return r;
	}

	private static <T> List<T> page(List<T> l, String no, String size) {
		if (empty(size))
			return l;
		int s = Integer.parseInt(size), n = empty(no) ? 1 : Integer.parseInt(no);
		return l.subList(Math.min(l.size(), (n - 1) * s), Math.min(l.size(), n * s));
	}

	private Map<String, String> record(List<Map<String, String>> l) {
		Map<String, String> r = new HashMap<>();
		r.put("id", String.valueOf(++seq));
		r.put("coltime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		l.add(r);
		return r;
	}

	private static Map<String, String> byField(List<Map<String, String>> l, String key, String value) {
		for (Map<String, String> r : l)
			if (r.get(key).equals(value))
				return r;
		return null;
	}

	/** the form fields under a prefix, without it: sub(f, "busInfo") turns busInfo.driver.name into driver.name */
	private static Map<String, String> sub(Map<String, String> f, String prefix) {
		Map<String, String> r = new HashMap<>();
		for (Map.Entry<String, String> e : f.entrySet())
			if (e.getKey().startsWith(prefix + "."))
				r.put(e.getKey().substring(prefix.length() + 1), e.getValue());
		return r;
	}

	/** a string at a path in a JSON object, or null */
	private static String js(JsonObject o, String... path) {
		JsonElement e = o;
		for (String k : path)
			e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(k) : null;
		return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
	}

	/** a time as the app sends it ("yyyy-MM-dd  HH:mm:00") with single spaces; "" stays "" */
	private static String time(String t) {
		return t == null ? null : t.trim().replaceAll("\\s+", " ");
	}

	/** "" and "null" (what the app sends for nothing) are answered as null */
	private static String value(String v) {
		return empty(v) || v.equals("null") ? null : v;
	}

	private static int years(String age) {
		Matcher m = Pattern.compile("^\\d+").matcher(age == null ? "" : age);
		return m.find() ? Integer.parseInt(m.group()) : 0;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static JsonObject ok(String msg) {
		return flag(1, msg);
	}

	private static JsonObject fail(String msg) {
		return flag(0, msg);
	}

	private static JsonObject flag(int flag, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("returnFlag", flag);
		o.addProperty("returnMsg", msg);
		return o;
	}

	private static void form(String s, Map<String, String> f) {
		if (empty(s))
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				f.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data: fields into f, files into files */
	private static void multipart(byte[] body, String type, Map<String, String> f, List<Part> files) {
		String b = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String s = new String(body, StandardCharsets.ISO_8859_1);
		for (int i = s.indexOf(b); i >= 0 && !s.startsWith("--", i + b.length());) {
			int head = i + b.length() + 2, data = s.indexOf("\r\n\r\n", head) + 4, next = s.indexOf("\r\n" + b, data);
			String h = new String(body, head, data - head, StandardCharsets.UTF_8);
			Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(h), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
			byte[] bytes = Arrays.copyOfRange(body, data, next);
			if (name.find()) {
				if (file.find())
					files.add(new Part(name.group(1), file.group(1), bytes));
				else
					f.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
			i = next + 2;
		}
	}

	private static void send(HttpExchange x, int code, String type, byte[] bytes) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, bytes.length);
		x.getResponseBody().write(bytes);
		x.close();
	}
}
