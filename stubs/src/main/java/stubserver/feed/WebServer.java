package stubserver.feed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import stubserver.market.Market;
import stubserver.trading.TradingWeb;

/**
 * Stand-in for the broker's web host (not the real one): the HTTP endpoints the feed screens call
 * (news, research, password/PIN recovery), answered from the market state as the callers read the
 * JSON. Other stand-ins add their endpoints with handle(path, handler).
 */
public class WebServer {
	private final Market market;
	private HttpServer server;

	public WebServer(Market market) {
		this.market = market;
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		handle("/api/iqplus/list", ex -> news(ex, "N"));
		handle("/api/research/list", ex -> news(ex, "R"));
		handle("/research/", this::research);
		handle("/check/user/", this::recovery);
		server.start();
		System.out.println("web stand-in listening on 127.0.0.1:" + port);
	}

	public void handle(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	public static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null)
			for (String kv : raw.split("&")) {
				String[] p = kv.split("=", 2);
				q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
			}
		return q;
	}

	public static void send(HttpExchange ex, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** news (N) or research (R) items from..to (dd/MM/yyyy), as {"records":[...]} */
	@SuppressWarnings("unchecked")
	void news(HttpExchange ex, String kind) throws IOException {
		Map<String, String> q = query(ex);
		String from = Queries.date(q.get("from")), to = Queries.date(q.get("to"));
		JSONArray records = new JSONArray();
		for (String[] r : market.news) {
			String day = r[2].substring(0, 10);
			if (!r[1].equals(kind) || !Queries.within(day, from, to))
				continue;
			JSONObject o = new JSONObject();
			if ("N".equals(kind)) {
				o.put("newsId", Double.valueOf(r[0]));
				o.put("subject", r[3]);
				o.put("headline", r[4]);
				o.put("story", r[5]);
				try {
					o.put("newsDate", Long.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r[2]).getTime()));
				} catch (java.text.ParseException e) {
					o.put("newsDate", Long.valueOf(0));
				}
			} else {
				JSONObject id = new JSONObject();
				id.put("id", r[0]);
				id.put("transdate", r[2]);
				o.put("feedArticleId", id);
				o.put("title", r[4]);
				o.put("subject", r[3]);
				o.put("type", "R");
				o.put("link", "http://" + ex.getRequestHeaders().getFirst("Host") + r[6]);
			}
			records.add(o);
		}
		JSONObject reply = new JSONObject();
		reply.put("records", records);
		send(ex, 200, reply.toJSONString());
	}

	/** /research/{id}: the research item's title and text as a PDF */
	void research(HttpExchange ex) throws IOException {
		for (String[] r : market.news)
			if ("R".equals(r[1]) && ex.getRequestURI().getPath().equals(r[6])) {
				TradingWeb.pdf(ex, Arrays.asList(r[4], r[3] + ", " + r[2], r[5]));
				return;
			}
		send(ex, 404, "{}");
	}

	/** /check/user/{password,pin,passwordpin}/recovery?username=&email=: the email must be the user's */
	@SuppressWarnings("unchecked")
	void recovery(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		String[] user = market.users.get(String.valueOf(q.get("username")).toUpperCase());
		JSONObject reply = new JSONObject();
		if (user == null || user.length < 4 || !user[3].equalsIgnoreCase(String.valueOf(q.get("email")))) {
			reply.put("status", "failed");
			reply.put("info", "Unknown user id or email");
		} else {
			reply.put("status", "success");
			reply.put("info", "Recovery instructions were sent to " + user[3]);
		}
		send(ex, 200, reply.toJSONString());
	}
}
