package stubserver.trading;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.Deflater;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import stubserver.market.Market;
import stubserver.market.Stock;
import stubserver.market.Trade;
import stubserver.trading.TradingData.Account;
import stubserver.trading.TradingData.Fill;
import stubserver.trading.TradingData.Ord;
import stubserver.trading.TradingData.User;

/**
 * Stand-in for the broker's order server (not the real one, which forwards orders to the
 * exchange): Netty TCP on this machine, [int32 length][payload] frames both ways. Requests come
 * "sessionid|command|args" (login raw "login|user|md5"), orders as FIX text "sessionid|8=FIX...";
 * replies go "command|payload", zlib-deflated unless the client reads that kind plain, and
 * execution reports go as FIX text. Users, accounts and holdings come from stubs/data/trading
 * (TradingData); orders rest in and trade through the shared market book (Market), so the feed
 * pushes their trades.
 */
public class TradingServer implements Market.Listener {

	/** replies the client reads without inflating them (TradingSocketConnection.onData) */
	static final String[] PLAIN = { "gettlbystocksimple", "servertime", "heartbeat", "ordersimple", "accountsimple",
			"matchordersimple", "portfoliosimple", "gettlbystock", "updateaccount!", "margin.0!", "bannerlist",
			"monitoring.lp!", "margin.1!", "accountlistinstrcode" };
	/** master tables pushed after masterbulk, in the client's order */
	static final String[] MASTER = { "securities", "usertype", "custtype", "acctypesec", "exchange", "statusacc",
			"acctypeseccollateral", "statusorder", "broker", "acctype", "branchlist", "invtype", "board" };
	static final String SOH = "\u0001";

	static class Session {
		final Channel channel;
		User user;
		long id = -1;

		Session(Channel channel) {
			this.channel = channel;
		}
	}

	/** a price-conditional or trailing-stop order waiting for its trigger */
	static class Advance {
		String id, acc, user, stock, board, side, condition = "", kind = "1", status = "o", note = "", orderId = "";
		double price, target, trailing, extreme, executedPrice;
		long volume, entry, executed;
		Map<Integer, String> fields;
	}

	/** a liquidity-provider pair: one buy and one sell order */
	static class LpOrder {
		String id, buyId, sellId, acc, user, stock, board, status = "O";
		double bidPrice, offerPrice;
		long bidSize, offerSize, entry;
	}

	final Market market;
	final TradingData data;
	final Map<Channel, Session> sessions = new ConcurrentHashMap<Channel, Session>();
	final Map<stubserver.market.Order, Ord> byBook = new IdentityHashMap<stubserver.market.Order, Ord>();
	final Map<String, Advance> advances = new LinkedHashMap<String, Advance>();
	final Map<String, LpOrder> lpOrders = new LinkedHashMap<String, LpOrder>();
	final AtomicLong nextSession = new AtomicLong(System.currentTimeMillis() % 100000 + 5000);
	final AtomicLong nextExchangeId = new AtomicLong(1);
	private EventLoopGroup boss, workers;

	TradingServer(Market market, TradingData data) {
		this.market = market;
		this.data = data;
	}

	public static TradingServer start(Market market, int port) throws Exception {
		return start(market, Paths.get("stubs/data/trading"), port);
	}

	/** loads the data, enters the resting orders into the book and listens on 127.0.0.1:port */
	public static TradingServer start(Market market, Path dir, int port) throws Exception {
		TradingData data = new TradingData(market);
		data.load(dir);
		TradingServer server = new TradingServer(market, data);
		market.addListener(server);
		int n = 1;
		for (String[] r : TradingData.read(dir.resolve("orders.csv"))) {
			Ord o = new Ord();
			o.id = "R" + n++;
			o.entry = Math.min(TradingData.parse(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-" + r[0]), System.currentTimeMillis());
			o.acc = r[1];
			o.stock = r[2];
			o.board = r[3];
			o.side = r[4].equals("S") ? "2" : "1";
			o.price = Double.parseDouble(r[5]);
			o.volume = Long.parseLong(r[6]) * data.lotSize(o.stock);
			o.user = r[7];
			// a resting order on the negotiated board is an advertisement
			o.handlInst = o.board.equals("NG") ? "2" : "1";
			o.advertising = o.board.equals("NG");
			synchronized (data) {
				data.orders.put(o.id, o);
				server.open(o);
				o.open = o.entry;
			}
		}
		server.listen(port);
		return server;
	}

	void listen(int port) throws InterruptedException {
		boss = new NioEventLoopGroup(1);
		workers = new NioEventLoopGroup(2);
		new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<SocketChannel>() {
			@Override
			protected void initChannel(SocketChannel ch) {
				ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(64 << 20, 0, 4, 0, 4), new LengthFieldPrepender(4),
						new ByteArrayDecoder(), new ByteArrayEncoder(), new SimpleChannelInboundHandler<byte[]>() {
							@Override
							protected void channelRead0(ChannelHandlerContext ctx, byte[] msg) {
								handle(ctx.channel(), new String(msg, StandardCharsets.UTF_8));
							}

							@Override
							public void channelInactive(ChannelHandlerContext ctx) {
								sessions.remove(ctx.channel());
							}

							@Override
							public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
								cause.printStackTrace();
								ctx.close();
							}
						});
			}
		}).bind("127.0.0.1", port).sync();
		System.out.println("trading stand-in listening on 127.0.0.1:" + port);
	}

	public void stop() {
		boss.shutdownGracefully();
		workers.shutdownGracefully();
	}

	// ---------------------------------------------------------------- frames

	static boolean plain(String text) {
		if (text.contains("8=FIX.4.0") || text.startsWith("TR") || text.startsWith("IDX|"))
			return true;
		for (String k : PLAIN)
			if (text.contains(k))
				return true;
		return false;
	}

	static byte[] deflate(byte[] input) {
		Deflater d = new Deflater();
		d.setInput(input);
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished())
			out.write(buf, 0, d.deflate(buf));
		d.end();
		return out.toByteArray();
	}

	static void send(Channel ch, String text) {
		if (ch == null || !ch.isActive())
			return;
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ch.writeAndFlush(plain(text) ? b : deflate(b));
	}

	/** to every logged-in session whose user may see the account */
	void push(String acc, String text, Session except) {
		for (Session s : sessions.values())
			if (s != except && s.user != null && data.sees(s.user, acc))
				send(s.channel, text);
	}

	// ---------------------------------------------------------------- requests

	void handle(Channel ch, String msg) {
		Session s = sessions.computeIfAbsent(ch, Session::new);
		try {
			if (msg.startsWith("TR")) {
				synchronized (data) {
					transaction(s, msg);
				}
				return;
			}
			int bar = msg.indexOf('|');
			String head = bar < 0 ? msg : msg.substring(0, bar), rest = bar < 0 ? "" : msg.substring(bar + 1);
			if (rest.startsWith("8=FIX")) {
				synchronized (data) {
					order(s, fields(rest), rest);
				}
				return;
			}
			if (head.equals("login")) {
				String[] p = rest.split("\\|", -1);
				send(ch, "login|" + login(s, p[0], p.length > 1 ? p[1] : ""));
				return;
			}
			String[] p = rest.split("\\|", -1);
			if (p.length > 1 && (p[1].equals("subscribe") || p[1].equals("unsubscribe"))) {
				// the ratio list's Start: the accounts' margin figures for its setting
				if (p[0].equals("marginMonitoring") && p[1].equals("subscribe"))
					synchronized (data) {
						// no lines, nothing sent: the client reads the part after "!"
						String lines = data.margin(s.user, String.join("|", Arrays.copyOfRange(p, 2, p.length)));
						if (!lines.isEmpty())
							send(ch, "margin.0!" + lines);
					}
				return;
			}
			String cmd = p[0];
			String[] args = Arrays.copyOfRange(p, 1, p.length);
			String payload;
			synchronized (data) {
				payload = answer(s, cmd, args);
			}
			send(ch, cmd + "|" + payload);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	String login(Session s, String user, String password) {
		User u = data.users.get(user.toUpperCase());
		if (u == null || data.market.checkUser(u.id, password) == null)
			return "-1|invalid user or password|";
		s.user = u;
		s.id = nextSession.getAndIncrement();
		InetSocketAddress remote = (InetSocketAddress) s.channel.remoteAddress();
		return s.id + "|welcome " + u.name + "|" + remote.getAddress().getHostAddress();
	}

	@SuppressWarnings("unchecked")
	String answer(Session s, String cmd, String[] a) {
		User u = s.user;
		String a0 = a.length > 0 ? a[0] : "", a1 = a.length > 1 ? a[1] : "%";
		switch (cmd) {
		case "logout":
			s.user = null;
			s.id = -1;
			return "ok";
		case "servertime":
			return Long.toString(System.currentTimeMillis());
		case "heartbeat":
			return u == null ? "session expired" : "ok";
		case "sessionkey":
			return Long.toHexString(s.id * 7919 + 104729);
		case "statustext":
			return u == null ? "not logged in" : u.id + " (" + u.profile + ") logged in, session " + s.id;
		case "userqtylimit": {
			JSONObject o = new JSONObject();
			o.put("qtylimit", Long.valueOf(u == null ? 0 : (long) u.qtyLimit));
			o.put("valuelimit", Long.valueOf(u == null ? 0 : (long) u.valueLimit));
			// 1: a risk officer, whose menu rights grant Approved Order (52)
			o.put("isrisk", Long.valueOf(u != null && "1".equals(u.menus.get("52")) ? 1 : 0));
			return o.toJSONString();
		}
		case "userprofile": {
			JSONArray rows = new JSONArray();
			if (u != null)
				for (Map.Entry<String, String> m : u.menus.entrySet()) {
					JSONObject o = new JSONObject();
					o.put("userid", u.id);
					o.put("profileid", u.profile);
					o.put("menuid", m.getKey());
					o.put("isallowed", m.getValue());
					rows.add(o);
				}
			return rows.toJSONString();
		}
		case "masterbulk":
			for (String table : MASTER)
				send(s.channel, table + "|" + master(table));
			return "done";
		case "negdeallist":
			return negDeals(u);
		case "advertisinglist":
			return advertisements(a0);
		case "accountsimple":
		case "accountfirst":
		case "accountlp": {
			StringBuilder b = new StringBuilder();
			for (Account acc : data.accounts(u, a0)) {
				String row = cmd.equals("accountlp") ? lpRow(acc) : data.accountRow(acc, u);
				if (!row.isEmpty())
					b.append(b.length() > 0 ? "\n" : "").append(row);
			}
			return b.toString();
		}
		case "accountsingle":
			return data.holders(u, a0);
		case "accountlistinstrcode":
			return accountList(u, a0);
		case "ordersimple":
		case "loadorders": {
			String acc = cmd.equals("ordersimple") ? a0 : "%", filter = cmd.equals("ordersimple") ? a1 : a0;
			String board = cmd.equals("loadorders") ? a1 : "%";
			StringBuilder b = new StringBuilder();
			for (Ord o : data.orders.values())
				if (data.sees(u, o.acc) && TradingData.like(o.acc, acc) && TradingData.like(o.board, board)
						&& (TradingData.like(o.id, filter) || o.status.equals(filter)))
					b.append(b.length() > 0 ? "\n" : "").append(data.orderRow(o, u));
			return b.toString();
		}
		case "matchordersimple":
		case "loadmatches": {
			String acc = cmd.equals("matchordersimple") ? a0 : "%";
			StringBuilder b = new StringBuilder();
			for (Fill f : data.fills)
				if (data.sees(u, f.ord.acc) && TradingData.like(f.ord.acc, acc))
					b.append(b.length() > 0 ? "\n" : "").append(data.tradeRow(f, u));
			return b.toString();
		}
		case "portfoliosimple":
			return portfolio(u, a0, a1);
		case "cashcollateral": {
			JSONArray rows = new JSONArray();
			for (String[] r : data.master.getOrDefault("cashcoll", new ArrayList<String[]>()))
				if (data.sees(u, r[0]) && TradingData.like(r[0], a0)) {
					JSONObject o = new JSONObject();
					o.put("cashid", r[1]);
					o.put("cashname", r[2]);
					o.put("tradingid", r[0]);
					o.put("accid", r[0]);
					o.put("begvalue", Double.valueOf(r[3]));
					o.put("value", Double.valueOf(r[3]));
					rows.add(o);
				}
			return rows.toJSONString();
		}
		case "gettlbystock": {
			Account acc = data.accounts.get(a0);
			return acc == null || !data.sees(u, a0) ? "0" : TradingData.num(data.figures(acc).get("currtl"));
		}
		case "tradinglimitfix5": {
			double total = 0;
			for (Account acc : data.accounts(u, "%"))
				total += data.figures(acc).get("currtl");
			JSONObject o = new JSONObject();
			o.put("brokerid", data.broker);
			o.put("amt_value", Double.valueOf(total));
			o.put("updatedate", TradingData.time(System.currentTimeMillis()));
			o.put("pos_reqid", a0 + "-" + s.id);
			o.put("amt_type", a0);
			JSONArray rows = new JSONArray();
			rows.add(o);
			return rows.toJSONString();
		}
		case "advanceorder":
			return advanceList(u, a0);
		case "orderlpsimple":
			return lpRows(u, a0);
		case "monitoringorder":
			return lpMonitor(u);
		case "checkpin":
		case "checkpinsls": {
			User who = data.users.get(a0.toUpperCase());
			int result;
			if (who == null || who != u)
				result = -1;
			else if (who.pinFailures >= 3)
				result = -2;
			else if (!who.pin.equalsIgnoreCase(a1)) {
				who.pinFailures++;
				result = who.pinFailures >= 3 ? -2 : -1;
			} else {
				who.pinFailures = 0;
				result = 1;
			}
			return cmd.equals("checkpinsls") ? (result >= 1 || result == -5 ? "ok" : "failed") : Integer.toString(result);
		}
		case "changepin": {
			if (u == null || !u.id.equalsIgnoreCase(a0) || a1.isEmpty() || a1.equals("%"))
				return "failed";
			u.pin = a1;
			u.pinFailures = 0;
			return "ok";
		}
		case "setpassword":
		case "changepassword": {
			boolean ok = u != null && u.id.equalsIgnoreCase(a0) && !a1.isEmpty() && !a1.equals("%");
			// the password is the market-data user's, one for both servers
			String[] login = ok ? data.market.users.get(u.id) : null;
			boolean used = ok && (login[1].equalsIgnoreCase(a1) || u.oldPasswords.contains(a1.toLowerCase()));
			if (ok && !used) {
				u.oldPasswords.add(login[1].toLowerCase());
				login[1] = a1;
			}
			if (cmd.equals("setpassword"))
				return ok && !used ? "ok" : "failed";
			return !ok ? "-1" : used ? "-2" : "1";
		}
		case "bannerlist": {
			JSONArray rows = new JSONArray();
			for (String[] r : data.master.getOrDefault("banner", new ArrayList<String[]>())) {
				JSONObject o = new JSONObject();
				o.put("title", r[0]);
				o.put("bannerLink", r[1]);
				rows.add(o);
			}
			return rows.toJSONString();
		}
		case "priceformat":
			return format(a0, "#,##0.##");
		case "quantityformat":
		case "quantitykey":
			return format(a0, "#,##0");
		case "resolvename": {
			Account acc = data.accounts.get(a0);
			Stock st = market.stocks.get(a0);
			return acc != null && data.sees(u, a0) ? acc.name : st != null ? st.name : "";
		}
		case "agreementstock":
			return "empty";
		case "splitorder": {
			JSONArray rows = new JSONArray();
			rows.add(split(u, a0));
			return rows.toJSONString();
		}
		default:
			if (Arrays.asList(MASTER).contains(cmd))
				return master(cmd);
			return "unknown command " + cmd;
		}
	}

	static String format(String number, String pattern) {
		try {
			return new DecimalFormat(pattern).format(Double.parseDouble(number.replace(",", "")));
		} catch (NumberFormatException e) {
			return number;
		}
	}

	@SuppressWarnings("unchecked")
	String master(String table) {
		JSONArray rows = new JSONArray();
		if (table.equals("securities")) {
			for (Stock st : market.stocks.values()) {
				JSONObject o = new JSONObject();
				o.put("secid", st.code);
				o.put("secname", st.name);
				o.put("seclotsize", Double.valueOf(st.lot));
				o.put("closingprice", Double.valueOf(st.prev));
				o.put("marketprice", Double.valueOf(data.last(st.code)));
				o.put("ispreopening", st.lq45 ? "1" : "0");
				o.put("instrcode", st.type);
				o.put("remarks2", "");
				rows.add(o);
			}
		} else if (table.equals("broker")) {
			for (Map.Entry<String, String[]> b : market.brokers.entrySet()) {
				JSONObject o = new JSONObject();
				o.put("brokerid", b.getKey());
				o.put("brokername", b.getValue()[0]);
				rows.add(o);
			}
		} else {
			String src = table.equals("acctypeseccollateral") ? "acctypesec" : table;
			String[] keys = table.equals("exchange") ? new String[] { "xchid", "xchname", "preopeningtime", "session1time", "session2time", "session2timefriday" }
					: table.startsWith("acctypesec") ? new String[] { "acctype", "secid", "haircut", "ismargin" }
					: table.equals("statusacc") ? new String[] { "accstatus", "accstatusname" }
					: table.equals("statusorder") ? new String[] { "statusid", "statusname" }
					: table.equals("branchlist") ? new String[] { "branchid", "branchname" }
					: table.equals("board") ? new String[] { "brdid", "brdname" }
					: new String[] { table, table + "name" };
			for (String[] r : data.master.getOrDefault(src, new ArrayList<String[]>())) {
				List<String[]> expanded = new ArrayList<String[]>();
				if (src.equals("acctypesec") && r[1].equals("%"))
					for (String code : market.stocks.keySet())
						expanded.add(new String[] { r[0], code, r[2], r[3] });
				else
					expanded.add(r);
				for (String[] e : expanded) {
					JSONObject o = new JSONObject();
					for (int i = 0; i < keys.length && i < e.length; i++)
						o.put(keys[i], e[i]);
					rows.add(o);
				}
			}
		}
		return rows.toJSONString();
	}

	/**
	 * A liquidity provider's account, one that holds structured warrants (S_WARI): "trading id|that
	 * instrument code", the instruments the client's speed order pad keeps it to; "" for any other.
	 */
	String lpRow(Account acc) {
		for (String stock : data.stocksOf(acc)) {
			Stock st = market.stocks.get(stock);
			double[] p = data.position(acc, stock);
			if (st != null && st.type.equals("S_WARI") && p[0] + p[1] - p[2] > 0)
				return acc.id + "|" + st.type;
		}
		return "";
	}

	@SuppressWarnings("unchecked")
	String accountList(User u, String pattern) {
		JSONArray rows = new JSONArray();
		for (Account acc : data.accounts(u, pattern)) {
			Map<String, Double> f = data.figures(acc);
			JSONObject o = new JSONObject();
			o.put("tradingid", acc.id);
			o.put("branchid", acc.branch);
			o.put("salesid", acc.sales);
			o.put("custtype", acc.custType);
			o.put("creditlimit", Double.valueOf(acc.credit));
			o.put("currentratio", f.get("ratio"));
			o.put("curtl", f.get("currtl"));
			o.put("deposit", Double.valueOf(acc.cash));
			o.put("buy", f.get("buy"));
			o.put("sell", f.get("sell"));
			o.put("netac", f.get("netac"));
			o.put("bid", f.get("bid"));
			o.put("offer", f.get("offer"));
			o.put("stockval", f.get("stockval"));
			o.put("marketval", f.get("marketval"));
			o.put("lqvalue", f.get("lqvalue"));
			o.put("topup", f.get("topup"));
			o.put("forcesell", f.get("forcesell"));
			o.put("myacc", u != null && u.accounts.contains(acc.id) ? "1" : "0");
			o.put("accid", acc.id);
			o.put("accname", acc.name);
			o.put("custid", acc.id);
			o.put("accstatus", acc.status);
			o.put("iscorporate", acc.custType.equals("C") ? "1" : "0");
			o.put("invtype", acc.invType);
			o.put("phone", acc.phone);
			o.put("handphone", acc.phone);
			o.put("email", acc.email);
			o.put("subaccount", acc.id);
			o.put("complianceid", acc.compliance);
			o.put("address", acc.address);
			o.put("acctype", acc.accType);
			o.put("withdraw", Double.valueOf(Math.max(f.get("netac"), 0)));
			rows.add(o);
		}
		return rows.toJSONString();
	}

	@SuppressWarnings("unchecked")
	String portfolio(User u, String accPattern, String stockPattern) {
		JSONArray rows = new JSONArray();
		for (Account acc : data.accounts(u, accPattern))
			for (String stock : data.stocksOf(acc)) {
				if (!TradingData.like(stock, stockPattern))
					continue;
				double[] p = data.position(acc, stock);
				double held = p[0] + p[1] - p[2];
				Stock st = market.stocks.get(stock);
				JSONObject o = new JSONObject();
				o.put("tradingid", acc.id);
				o.put("accid", acc.id);
				o.put("secid", stock);
				o.put("begvolume", Double.valueOf(p[0]));
				o.put("availablevolume", Double.valueOf(held - p[6]));
				o.put("curvolume", Double.valueOf(held));
				o.put("onhand", Double.valueOf(held));
				o.put("stockval", Double.valueOf(held * p[7]));
				o.put("avgprice", Double.valueOf(p[7]));
				o.put("closingprice", Double.valueOf(st == null ? 0 : st.prev));
				o.put("openbuyvol", Double.valueOf(p[5]));
				o.put("opensellvol", Double.valueOf(p[6]));
				o.put("donebuyval", Double.valueOf(p[3]));
				o.put("donesellval", Double.valueOf(p[4]));
				o.put("donebuyvol", Double.valueOf(p[1]));
				o.put("donesellvol", Double.valueOf(p[2]));
				o.put("valpercent", Double.valueOf(data.haircut(acc, stock)));
				o.put("myacc", u != null && u.accounts.contains(acc.id) ? "1" : "0");
				o.put("out_buy", Double.valueOf(p[5]));
				o.put("out_sell", Double.valueOf(p[6]));
				rows.add(o);
			}
		return rows.toJSONString();
	}

	@SuppressWarnings("unchecked")
	String negDeals(User u) {
		JSONArray rows = new JSONArray();
		for (Ord o : data.orders.values()) {
			if (!o.board.equals("NG") || !data.sees(u, o.acc))
				continue;
			JSONObject j = new JSONObject();
			j.put("marketorderid", o.exchId);
			j.put("marketref", o.id);
			j.put("isadvertising", o.advertising ? "1" : "0");
			j.put("originalorderid", o.prevId);
			j.put("userid", o.user);
			j.put("brokerid", data.broker);
			j.put("orderdate", TradingData.time(o.entry));
			j.put("statusid", o.status);
			j.put("invtype", data.accounts.get(o.acc).invType);
			j.put("secid", o.stock);
			j.put("brdid", o.board);
			j.put("securityid", o.stock);
			j.put("buyorsell", o.side);
			j.put("volume", Double.valueOf(o.volume));
			j.put("price", Double.valueOf(o.price));
			j.put("balance", Double.valueOf(o.isLive() ? o.volume - o.done : 0));
			j.put("ordtype", o.ordType);
			j.put("ordertype", o.tif);
			j.put("tradedate", TradingData.time(o.entry));
			j.put("note", o.note);
			j.put("contrabrokerid", o.contraBroker);
			j.put("contrauserid", o.contraUser);
			j.put("complianceid", data.accounts.get(o.acc).compliance);
			j.put("settledate", new SimpleDateFormat("yyyyMMdd").format(new Date(o.entry)));
			j.put("settletype", "0");
			rows.add(j);
		}
		return rows.toJSONString();
	}

	/**
	 * The advertisements resting on the negotiated board, one line each as the advertising list
	 * reads them (DealLoader): date|order id|HHmmss|stock|board|B/S|status|exchange id|price|volume
	 * left|investor type|broker.
	 */
	String advertisements(String stock) {
		StringBuilder sb = new StringBuilder();
		for (Ord o : data.orders.values()) {
			if (!o.advertising || !o.isLive() || !TradingData.like(o.stock, stock))
				continue;
			Account acc = data.accounts.get(o.acc);
			sb.append(new SimpleDateFormat("yyyyMMdd").format(new Date(o.entry))).append('|').append(o.id).append('|')
					.append(new SimpleDateFormat("HHmmss").format(new Date(o.entry))).append('|').append(o.stock).append('|').append(o.board)
					.append('|').append(o.isBuy() ? "B" : "S").append('|').append(o.status).append('|').append(o.exchId).append('|')
					.append(o.price).append('|').append(o.volume - o.done).append('|').append(acc == null ? "D" : acc.invType).append('|')
					.append(data.broker).append('\n');
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- orders

	/** "8=FIX.4.0-EQ|9=..|35=D|..." (or SOH-separated) as tag -> value */
	static Map<Integer, String> fields(String text) {
		Map<Integer, String> f = new LinkedHashMap<Integer, String>();
		for (String kv : text.split("[|\u0001]")) {
			int eq = kv.indexOf('=');
			if (eq > 0)
				try {
					f.putIfAbsent(Integer.valueOf(kv.substring(0, eq)), kv.substring(eq + 1));
				} catch (NumberFormatException e) {
					// not a tag
				}
		}
		return f;
	}

	static String get(Map<Integer, String> f, int tag) {
		String v = f.get(tag);
		return v == null ? "" : v.trim();
	}

	static double number(Map<Integer, String> f, int tag) {
		try {
			return Double.parseDouble(get(f, tag));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** FIX text from tag/value pairs, SOH-separated as the client reads it */
	static String fix(String type, Object... tagValues) {
		StringBuilder b = new StringBuilder("8=FIX.4.0").append(SOH).append("35=").append(type);
		for (int i = 0; i + 1 < tagValues.length; i += 2) {
			Object v = tagValues[i + 1];
			if (v != null && !v.toString().isEmpty())
				b.append(SOH).append(tagValues[i]).append('=').append(v instanceof Double ? TradingData.num((Double) v) : v);
		}
		return b.append(SOH).toString();
	}

	/** an execution report (35=8) of one order with its status and extra tags, and the account's buy and sell fee percent (9007, 9008) */
	void report(Ord o, String status, Object... extra) {
		Account acc = data.accounts.get(o.acc);
		Object[] base = { 11, o.id, 37, o.exchId, 39, status, 55, o.stock, 65, o.board, 54, o.side, 38, Double.valueOf(o.volume),
				1, acc == null ? "" : acc.invType, 666676, o.acc, 109, o.user, 7023, Double.valueOf(o.done), 7024, Double.valueOf(o.avg()),
				9007, acc == null ? null : Double.valueOf(acc.feeBuy), 9008, acc == null ? null : Double.valueOf(acc.feeSell) };
		Object[] all = Arrays.copyOf(base, base.length + extra.length);
		System.arraycopy(extra, 0, all, base.length, extra.length);
		push(o.acc, fix("8", all), null);
	}

	/** tells the account's sessions its new cash and limit figures */
	void account(String accId) {
		Account a = data.accounts.get(accId);
		if (a == null)
			return;
		Map<String, Double> f = data.figures(a);
		String[] v = { a.id, a.accType, a.status, TradingData.num(a.credit), TradingData.num(f.get("ratio")), "0", TradingData.num(f.get("currtl")),
				TradingData.num(f.get("marketval")), TradingData.num(f.get("stockval")), TradingData.num(f.get("lqvalue")), TradingData.num(f.get("bid")),
				TradingData.num(f.get("offer")), TradingData.num(f.get("buy")), TradingData.num(f.get("sell")), TradingData.num(f.get("netac")),
				TradingData.num(f.get("ratio")) };
		push(accId, "updateaccount!" + String.join("|", v), null);
	}

	static String now() {
		return TradingData.time(System.currentTimeMillis());
	}

	void order(Session s, Map<Integer, String> f, String raw) {
		if (s.user == null)
			return;
		String type = get(f, 35);
		switch (type) {
		case "D":
		case "AG":
			newOrder(s, f, raw);
			break;
		case "G":
			amend(s, f, raw);
			break;
		case "F":
			withdraw(s, get(f, 11).isEmpty() ? get(f, 41) : get(f, 11), raw);
			break;
		case "q1":
			for (Ord o : new ArrayList<Ord>(data.orders.values()))
				if (o.isLive() && data.sees(s.user, o.acc) && TradingData.like(o.stock, get(f, 55)) && TradingData.like(o.board, get(f, 65)))
					withdraw(s, o.id, null);
			break;
		case "DR":
			approve(s, f);
			break;
		case "ADTSB":
			// the buy, then the trailing stop that follows it
			newOrder(s, f, raw);
		case "AD":
			advance(s, f, type);
			break;
		case "FD":
			Advance adv = advances.get(get(f, 11));
			if (adv != null && adv.status.equals("o") && data.sees(s.user, adv.acc)) {
				adv.status = "W";
				push(adv.acc, fix("FDD", 11, adv.id, 39, "W", 666676, adv.acc, 666680, now(), 999922, new SimpleDateFormat("HHmmss").format(new Date())), null);
			}
			break;
		case "S":
			lpNew(s, f, raw);
			break;
		case "Z":
			lpWithdraw(s, get(f, 117));
			break;
		default:
			System.out.println("trading stand-in: message type " + type + " not handled");
		}
	}

	/** why an order can't be taken, or null */
	String check(User u, Ord o, long extraVolume, double extraValue) {
		Account acc = data.accounts.get(o.acc);
		Stock st = market.stocks.get(o.stock);
		if (acc == null || !data.sees(u, o.acc))
			return "unknown account " + o.acc;
		if (!acc.status.equals("A"))
			return "account " + o.acc + " is not active";
		if (st == null)
			return "unknown stock " + o.stock;
		if (o.volume <= 0 || o.price <= 0)
			return "invalid price or volume";
		if (!o.board.equals("NG")) {
			if (o.volume % st.lot != 0)
				return "volume must be whole lots of " + st.lot;
			// the ticks the entry forms step prices by
			double tick = o.price < 500 ? 1 : o.price < 5000 ? 5 : 25;
			if (o.price % tick != 0)
				return "price must be a multiple of " + TradingData.num(tick);
			double band = st.prev <= 200 ? 0.35 : st.prev <= 5000 ? 0.25 : 0.20;
			if (st.prev > 0 && Math.abs(o.price - st.prev) > st.prev * band)
				return "price outside the auto rejection range";
		}
		if (extraVolume / st.lot > u.qtyLimit || extraValue > u.valueLimit)
			return "order exceeds the user's limit";
		if (o.isBuy()) {
			if (extraValue * (1 + acc.feeBuy / 100) > data.figures(acc).get("currtl"))
				return "insufficient trading limit";
		} else {
			double[] p = data.position(acc, o.stock);
			if (extraVolume > p[0] + p[1] - p[2] - p[6])
				return "insufficient stock balance";
		}
		return null;
	}

	void newOrder(Session s, Map<Integer, String> f, String raw) {
		Ord o = new Ord();
		o.id = get(f, 11);
		o.acc = get(f, 666676);
		o.user = get(f, 109).isEmpty() ? s.user.id : get(f, 109).toUpperCase();
		o.stock = get(f, 55);
		o.board = get(f, 65).isEmpty() ? "RG" : get(f, 65);
		o.side = get(f, 54).isEmpty() ? "1" : get(f, 54);
		o.price = number(f, 44);
		o.volume = (long) number(f, 38);
		o.ordType = get(f, 40);
		o.tif = get(f, 59);
		o.compliance = get(f, 376);
		o.marketRef = get(f, 666678);
		o.terminal = get(f, 666679);
		o.handlInst = get(f, 21).isEmpty() ? "1" : get(f, 21);
		// the program sends every negotiated-board order with HandlInst 3: an advertisement names no contra party
		o.advertising = o.board.equals("NG") && get(f, 375).isEmpty() && get(f, 7046).isEmpty();
		o.contraBroker = get(f, 375);
		o.contraUser = get(f, 337);
		o.contraId = get(f, 7045);
		o.contraAcc = get(f, 7046);
		o.negRef = get(f, 7050);
		o.needApproval = get(f, 10003).equals("1") && !get(f, 10005).equals("1");
		o.approvedStatus = o.needApproval ? "0" : "";
		o.entry = System.currentTimeMillis();
		if (o.id.isEmpty() || data.orders.containsKey(o.id)) {
			send(s.channel, fix("8", 11, o.id, 39, "8", 58, "duplicate order id", 666671, now()));
			return;
		}
		data.orders.put(o.id, o);
		push(o.acc, raw, s);
		String why = check(s.user, o, o.volume, o.isBuy() ? o.volume * o.price : 0);
		if (why != null) {
			reject(o, why);
			return;
		}
		o.status = "o";
		if (o.needApproval) {
			// held for a dealer's approval, as the clients read it from the report (10003, 10005, 10007)
			report(o, "o", 666671, TradingData.time(o.entry), 10003, "1", 10005, "0", 10007, o.approvedStatus);
			return;
		}
		report(o, "o", 666671, TradingData.time(o.entry));
		open(o);
	}

	void reject(Ord o, String why) {
		o.status = "R";
		o.note = why;
		o.reject = System.currentTimeMillis();
		report(o, "8", 58, why, 666671, TradingData.time(o.reject));
	}

	/** gives the order an exchange id, tells the client it is open and enters it into the book */
	void open(Ord o) {
		o.exchId = "X" + new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%06d", nextExchangeId.getAndIncrement());
		o.status = "O";
		o.open = System.currentTimeMillis();
		report(o, "O", 44, Double.valueOf(o.price), 666680, TradingData.time(o.open));
		if (o.board.equals("NG")) {
			if (o.advertising)
				negDeal(o);
			Ord contra = o.contraId.isEmpty() ? null : data.orders.get(o.contraId);
			if (!o.advertising && (o.contraBroker.isEmpty() || o.contraBroker.equals(data.broker)) && !o.contraAcc.isEmpty() && contra == null) {
				// a cross between two of our accounts (the program's crossing sends no contra broker): the contra side is entered too and both trade
				contra = new Ord();
				contra.id = o.contraId.isEmpty() ? o.id + "C" : o.contraId;
				contra.acc = o.contraAcc;
				contra.user = o.user;
				contra.stock = o.stock;
				contra.board = "NG";
				contra.side = o.isBuy() ? "2" : "1";
				contra.price = o.price;
				contra.volume = o.volume;
				contra.entry = o.entry;
				contra.contraAcc = o.acc;
				contra.contraBroker = data.broker;
				contra.handlInst = o.handlInst;
				data.orders.put(contra.id, contra);
				// announced without the crossed order's id (7045): the clients take a new order carrying it for a crossing's sell and build its buy under that id
				announce(contra, o.terminal);
				contra.contraId = o.id;
				contra.exchId = o.exchId + "C";
				contra.status = "O";
				contra.open = o.open;
			}
			if (contra != null && contra.isLive() && contra.isBuy() != o.isBuy() && contra.volume - contra.done >= o.volume - o.done) {
				Trade t = new Trade();
				t.stock = o.stock;
				t.board = "NG";
				t.price = o.price;
				t.lot = (o.volume - o.done) / data.lotSize(o.stock);
				t.buyBroker = data.broker;
				t.sellBroker = data.broker;
				market.addTrade(t);
				fill(o, t.price, o.volume - o.done, t.no, data.broker);
				fill(contra, t.price, contra.volume - contra.done, t.no, data.broker);
			}
			account(o.acc);
			return;
		}
		stubserver.market.Order m = new stubserver.market.Order();
		m.account = o.acc;
		m.stock = o.stock;
		m.board = o.board;
		m.side = o.isBuy() ? "B" : "S";
		m.price = o.price;
		m.lot = (o.volume - o.done) / data.lotSize(o.stock);
		m.broker = data.broker;
		Account acc = data.accounts.get(o.acc);
		m.investor = acc == null ? "D" : acc.invType;
		o.book = m;
		byBook.put(m, o);
		market.addOrder(m);
		account(o.acc);
	}

	/** an advertisement on the negotiated board, as the clients' neg deal list reads it (tag 76) */
	void negDeal(Ord o) {
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date(o.entry));
		push(o.acc, fix("8", 11, o.id, 37, o.exchId, 39, o.status, 76, data.broker, 21, o.handlInst, 109, o.user, 1, data.accounts.get(o.acc).invType,
				55, o.stock, 48, o.stock, 65, o.board, 54, o.side, 38, Double.valueOf(o.volume), 44, Double.valueOf(o.price), 151,
				Double.valueOf(o.isLive() ? o.volume - o.done : 0), 40, o.ordType, 60, TradingData.time(o.entry), 75, TradingData.time(o.entry), 64, day,
				172, "0", 58, o.note), null);
	}

	/** a new-order message (35=D) for an order the server made, so the clients learn its id */
	void announce(Ord o, String terminal) {
		announce("D", o, terminal);
	}

	/** a message of the type given that carries an order the server made, with the tags given after the order's */
	void announce(String type, Ord o, String terminal, Object... extra) {
		Account acc = data.accounts.get(o.acc);
		Object[] tags = { 11, o.id, 109, o.user, 1, acc.invType, 21, o.handlInst, 55, o.stock, 65, o.board, 54, o.side, 60,
				TradingData.time(o.entry), 38, Double.valueOf(o.volume), 40, "2", 44, Double.valueOf(o.price), 59, "0", 376, acc.compliance, 666671,
				TradingData.time(o.entry), 666672, "1", 666673, "1", 666675, "IDX", 666676, o.acc, 666677, o.user, 666678, o.id, 666679, terminal,
				7045, o.contraId, 7046, o.contraAcc };
		Object[] all = Arrays.copyOf(tags, tags.length + extra.length);
		System.arraycopy(extra, 0, all, tags.length, extra.length);
		push(o.acc, fix(type, all), null);
	}

	/** the shared market made a trade: fills of our orders go to the client */
	@Override
	public void onTrade(Trade t) {
		synchronized (data) {
			Ord buy = t.buyOrder == null ? null : byBook.get(t.buyOrder);
			Ord sell = t.sellOrder == null ? null : byBook.get(t.sellOrder);
			if (buy != null)
				fill(buy, t.price, t.lot * data.lotSize(t.stock), t.no, t.sellBroker);
			if (sell != null)
				fill(sell, t.price, t.lot * data.lotSize(t.stock), t.no, t.buyBroker);
			checkAdvances(t);
		}
	}

	@Override
	public void onBook(String stock, String board) {
	}

	void fill(Ord o, double price, long volume, long tradeNo, String contraBroker) {
		Fill f = new Fill();
		f.no = Long.toString(tradeNo);
		f.ord = o;
		f.price = price;
		f.volume = volume;
		f.time = System.currentTimeMillis();
		f.contraBroker = contraBroker;
		data.fills.add(f);
		o.done += volume;
		o.doneValue += volume * price;
		o.matches++;
		o.match = f.time;
		o.status = o.done >= o.volume ? "M" : "P";
		if (o.status.equals("M") && o.book != null)
			byBook.remove(o.book);
		reportFill(o, f);
		account(o.acc);
	}

	/** one fill of the order, which the client adds to the order's done volume and to its trades */
	void reportFill(Ord o, Fill f) {
		report(o, o.status, 198, f.no, 14, Double.valueOf(f.volume), 44, Double.valueOf(f.price), 60, TradingData.time(f.time), 375, f.contraBroker, 337, "");
	}

	void amend(Session s, Map<Integer, String> f, String raw) {
		Ord old = data.orders.get(get(f, 41));
		String newId = get(f, 11);
		Ord o = new Ord();
		o.id = newId;
		o.price = number(f, 44);
		o.volume = (long) number(f, 38);
		String why = old == null ? "unknown order" : !old.isLive() ? "order is not open" : !data.sees(s.user, old.acc) ? "unknown account"
				: data.orders.containsKey(newId) ? "duplicate order id" : o.volume <= old.done ? "volume must be above the matched volume" : null;
		if (why == null) {
			o.acc = old.acc;
			o.stock = old.stock;
			o.board = old.board;
			o.side = old.side;
			o.user = s.user.id;
			long extra = o.volume - old.volume;
			double extraValue = o.isBuy() ? (o.volume - old.done) * o.price - (old.volume - old.done) * old.price : 0;
			why = check(s.user, o, Math.max(extra, 0), Math.max(extraValue, 0));
		}
		if (why != null) {
			Object[] tags = { 11, newId, 41, get(f, 41), 39, old == null ? "8" : old.status, 58, why, 37, old == null ? "" : old.exchId };
			if (old != null)
				push(old.acc, fix("9", tags), null);
			else
				send(s.channel, fix("9", tags));
			return;
		}
		push(old.acc, raw, s);
		o.ordType = old.ordType;
		o.tif = old.tif;
		o.compliance = old.compliance;
		o.marketRef = newId;
		o.terminal = get(f, 666679);
		o.done = old.done;
		o.doneValue = old.doneValue;
		o.entry = System.currentTimeMillis();
		o.prevId = old.id;
		o.prevExchId = old.exchId;
		old.nextId = o.id;
		old.amend = o.entry;
		report(old, "a", 60, TradingData.time(old.amend));
		old.status = "A";
		report(old, "A", 60, TradingData.time(old.amend));
		data.orders.put(o.id, o);
		o.exchId = old.exchId;
		o.status = "O";
		o.open = o.entry;
		report(o, "O", 44, Double.valueOf(o.price), 666680, TradingData.time(o.open), 19, old.id);
		if (old.book != null) {
			byBook.remove(old.book);
			o.book = old.book;
			old.book = null;
			byBook.put(o.book, o);
			market.amend(o.book, o.price, o.volume / data.lotSize(o.stock));
		}
		account(o.acc);
	}

	void withdraw(Session s, String id, String raw) {
		Ord o = data.orders.get(id);
		if (o == null || !o.isLive() || !data.sees(s.user, o.acc)) {
			Object[] tags = { 11, id, 41, id, 39, o == null ? "8" : o.status, 58, o == null ? "unknown order" : "order is not open" };
			if (o != null)
				push(o.acc, fix("9", tags), null);
			else
				send(s.channel, fix("9", tags));
			return;
		}
		if (raw != null)
			push(o.acc, raw, s);
		o.withdraw = System.currentTimeMillis();
		report(o, "w");
		if (o.book != null) {
			market.withdraw(o.book);
			byBook.remove(o.book);
			o.book = null;
		}
		o.status = "W";
		report(o, "W", 666680, TradingData.time(o.withdraw));
		if (o.advertising)
			negDeal(o);
		account(o.acc);
	}

	/** DR: a dealer approves (10007=1) or rejects (2, 3) an order held for approval */
	void approve(Session s, Map<Integer, String> f) {
		Ord o = data.orders.get(get(f, 11));
		if (o == null || !o.needApproval || !o.status.equals("o") || !data.sees(s.user, o.acc))
			return;
		o.approvedStatus = get(f, 10007);
		o.approvedBy = s.user.id;
		o.approvedTime = System.currentTimeMillis();
		boolean ok = !o.approvedStatus.equals("2") && !o.approvedStatus.equals("3");
		report(o, "DRR", 7000, "0", 10003, "1", 10004, o.approvedBy, 10005, ok ? "1" : "0", 10006, TradingData.time(o.approvedTime), 10007,
				o.approvedStatus, 58, ok ? "" : "rejected by " + o.approvedBy);
		if (ok)
			open(o);
		else {
			o.status = "R";
			o.note = "rejected by " + o.approvedBy;
			o.reject = o.approvedTime;
		}
	}

	// ---------------------------------------------------------------- advance orders

	void advance(Session s, Map<Integer, String> f, String type) {
		Advance a = new Advance();
		a.fields = f;
		a.id = type.equals("AD") ? get(f, 11) : get(f, 12021);
		a.acc = get(f, 666676);
		a.user = s.user.id;
		a.stock = get(f, 55);
		a.board = get(f, 65).isEmpty() ? "RG" : get(f, 65);
		a.entry = System.currentTimeMillis();
		a.trailing = number(f, 12018);
		if (type.equals("AD")) {
			a.side = get(f, 54);
			a.price = number(f, 44);
			a.volume = (long) number(f, 38);
			a.condition = get(f, 12011);
			a.kind = get(f, 12012);
			a.target = number(f, 12014);
		} else {
			// the sell that follows the buy
			a.side = "2";
			a.kind = "1012";
			a.price = number(f, 12019);
			a.volume = (long) (number(f, 12020) * data.lotSize(a.stock));
		}
		a.extreme = a.price;
		String reply = type.equals("AD") ? "A8" : "ADTSB8";
		if (!data.sees(s.user, a.acc) || market.stocks.get(a.stock) == null || a.volume <= 0) {
			send(s.channel, fix(reply, 11, a.id, 39, "R", 58, "unknown account or stock"));
			return;
		}
		advances.put(a.id, a);
		if (type.equals("AD"))
			push(a.acc, fix("AD", 11, a.id, 39, "o", 666676, a.acc, 109, a.user, 666677, a.user, 55, a.stock, 65, a.board, 54, a.side, 38,
					Double.valueOf(a.volume), 44, Double.valueOf(a.price), 1, data.accounts.get(a.acc).invType, 12011, a.condition, 12012, a.kind,
					12013, get(f, 12013), 12014, Double.valueOf(a.target), 12018, Double.valueOf(a.trailing), 666671, now(), 10010, "0", 40,
					get(f, 40), 59, get(f, 59)), s);
		push(a.acc, fix(reply, 11, a.id, 39, type.equals("AD") ? "o" : "M"), null);
	}

	/** each trade may set off waiting advance orders of that stock */
	void checkAdvances(Trade t) {
		if (!t.board.equals("RG"))
			return;
		for (Advance a : new ArrayList<Advance>(advances.values())) {
			if (!a.status.equals("o") || !a.stock.equals(t.stock))
				continue;
			boolean go;
			if (a.kind.equals("1011") || a.kind.equals("1012")) {
				// trailing stop (after a buy too): sells once the price falls the trailing ticks
				// below its high, ticks as the client counts them (AdvanceOrderList.CalcPriceStep)
				a.extreme = Math.max(a.extreme, t.price);
				double stop = a.extreme;
				for (int i = 0; i < (int) a.trailing; i++)
					stop -= stop <= 200 ? 1 : stop <= 500 ? 2 : stop <= 2000 ? 5 : stop <= 5000 ? 10 : 25;
				go = t.price <= stop;
			} else {
				// the condition combo's codes: 1 equal to, 2 higher than or equal to, 3 lower than or equal to
				String c = a.condition;
				String op = c.matches("[1-3]") ? new String[] { "=", ">=", "<=" }[Integer.parseInt(c) - 1] : c;
				go = op.equals("=") ? t.price == a.target : op.equals(">") ? t.price > a.target : op.equals(">=") ? t.price >= a.target
						: op.equals("<") ? t.price < a.target : op.equals("<=") ? t.price <= a.target : false;
			}
			if (!go)
				continue;
			a.status = "E";
			a.executed = System.currentTimeMillis();
			a.executedPrice = t.price;
			// the order it enters keeps its id, as the client keeps it
			Ord o = new Ord();
			o.id = a.id;
			o.acc = a.acc;
			o.user = a.user;
			o.stock = a.stock;
			o.board = a.board;
			o.side = a.side;
			o.price = a.price;
			o.volume = a.volume;
			o.entry = a.executed;
			o.note = "advance order " + a.id;
			data.orders.put(o.id, o);
			// the execution message: the time and price it went off at, and the order it enters
			announce("ATS", o, "ADVANCE", 39, "E", 12015, new SimpleDateFormat("HHmmss").format(new Date(a.executed)), 12016, Double.valueOf(t.price));
			String why = check(data.users.get(o.user), o, o.volume, o.isBuy() ? o.volume * o.price : 0);
			if (why != null)
				reject(o, why);
			else {
				o.status = "o";
				report(o, "o", 666671, TradingData.time(o.entry));
				open(o);
			}
		}
	}

	@SuppressWarnings("unchecked")
	String advanceList(User u, String accPattern) {
		JSONArray rows = new JSONArray();
		for (Advance a : advances.values()) {
			if (!data.sees(u, a.acc) || !TradingData.like(a.acc, accPattern))
				continue;
			JSONObject o = new JSONObject();
			o.put("orderid", a.id);
			o.put("accid", a.acc);
			o.put("board", a.board);
			o.put("brokerid", data.broker);
			o.put("entryby", a.user);
			o.put("entrydate", TradingData.time(a.entry));
			o.put("entryterminal", "");
			o.put("exchange", "IDX");
			o.put("invtype", data.accounts.get(a.acc).invType);
			o.put("isactive", a.status.equals("o") ? "1" : "0");
			o.put("lot", Double.valueOf(a.volume / data.lotSize(a.stock)));
			o.put("note", a.note);
			o.put("ordertype", "0");
			o.put("ordtype", "2");
			o.put("price", Double.valueOf(a.price));
			o.put("statusid", a.status);
			o.put("stock", a.stock);
			o.put("bos", a.side);
			o.put("target_cond", a.condition);
			o.put("target_price", Double.valueOf(a.target));
			o.put("target_stocksumm_type", get(a.fields, 12013));
			o.put("target_type", a.kind);
			o.put("volume", Double.valueOf(a.volume));
			o.put("withdrawby", a.status.equals("W") ? a.user : "");
			o.put("executed_price", Double.valueOf(a.executedPrice));
			o.put("executed_date", TradingData.time(a.executed));
			o.put("trailingstoppoint", Double.valueOf(a.trailing));
			o.put("orderidbuy", a.id + "E");
			rows.add(o);
		}
		return rows.toJSONString();
	}

	// ---------------------------------------------------------------- liquidity-provider orders

	void lpNew(Session s, Map<Integer, String> f, String raw) {
		LpOrder lp = new LpOrder();
		lp.id = get(f, 117);
		lp.buyId = get(f, 11);
		lp.sellId = get(f, 7045);
		lp.acc = get(f, 666676);
		lp.user = s.user.id;
		lp.stock = get(f, 55);
		lp.board = get(f, 65).isEmpty() ? "RG" : get(f, 65);
		lp.bidPrice = number(f, 132);
		lp.bidSize = (long) number(f, 134);
		lp.offerPrice = number(f, 133);
		lp.offerSize = (long) number(f, 135);
		lp.entry = System.currentTimeMillis();
		lpOrders.put(lp.id, lp);
		push(lp.acc, raw, s);
		String note = "";
		for (int side = 1; side <= 2; side++) {
			Ord o = new Ord();
			o.id = side == 1 ? lp.buyId : lp.sellId;
			o.acc = lp.acc;
			o.user = lp.user;
			o.stock = lp.stock;
			o.board = lp.board;
			o.side = Integer.toString(side);
			o.price = side == 1 ? lp.bidPrice : lp.offerPrice;
			o.volume = side == 1 ? lp.bidSize : lp.offerSize;
			o.entry = lp.entry;
			String why = data.orders.containsKey(o.id) ? "duplicate order id" : check(s.user, o, o.volume, o.isBuy() ? o.volume * o.price : 0);
			data.orders.put(o.id, o);
			if (why != null) {
				reject(o, why);
				note = why;
			} else {
				o.status = "o";
				report(o, "o", 666671, TradingData.time(o.entry));
				open(o);
			}
		}
		lp.status = note.isEmpty() ? "O" : "R";
		push(lp.acc, fix("b", 117, lp.id, 39, lp.status, 58, note), null);
	}

	void lpWithdraw(Session s, String id) {
		LpOrder lp = lpOrders.get(id);
		if (lp == null || !data.sees(s.user, lp.acc))
			return;
		for (String leg : new String[] { lp.buyId, lp.sellId }) {
			Ord o = data.orders.get(leg);
			if (o != null && o.isLive())
				withdraw(s, leg, null);
		}
		lp.status = "W";
		push(lp.acc, fix("b", 117, lp.id, 39, "W"), null);
	}

	/** LP pairs as 44-field pipe rows (the layout the client's OrderLP(String[], format) reads) */
	String lpRows(User u, String accPattern) {
		StringBuilder b = new StringBuilder();
		for (LpOrder lp : lpOrders.values()) {
			if (!data.sees(u, lp.acc) || !TradingData.like(lp.acc, accPattern))
				continue;
			String[] c = new String[44];
			// the client reads "null" as no value (an empty date would not parse)
			Arrays.fill(c, "null");
			Ord buy = data.orders.get(lp.buyId), sell = data.orders.get(lp.sellId);
			Account acc = data.accounts.get(lp.acc);
			c[0] = lp.acc;
			c[3] = lp.stock;
			c[4] = lp.board;
			c[5] = lp.status;
			c[6] = TradingData.num(lp.bidPrice);
			c[7] = Long.toString(lp.bidSize);
			c[8] = lp.board;
			c[9] = acc.compliance;
			c[10] = lp.user;
			c[12] = TradingData.time(lp.entry);
			c[13] = TradingData.num(acc.feeBuy);
			c[14] = TradingData.num(acc.feeSell);
			c[15] = acc.invType;
			c[21] = TradingData.num(lp.offerPrice);
			c[22] = Long.toString(lp.offerSize);
			c[23] = buy == null ? "null" : TradingData.time(buy.open);
			c[24] = TradingData.time(lp.entry);
			c[25] = lp.id;
			c[29] = lp.status;
			c[30] = lp.stock;
			c[32] = lp.user;
			c[36] = TradingData.time(lp.entry);
			c[37] = lp.user;
			c[39] = acc.invType;
			c[40] = lp.buyId;
			c[41] = lp.sellId;
			c[42] = buy == null ? "-" : buy.exchId;
			c[43] = sell == null || sell.exchId.isEmpty() ? "-" : sell.exchId;
			b.append(b.length() > 0 ? "\n" : "").append(String.join("|", c));
		}
		return b.toString();
	}

	@SuppressWarnings("unchecked")
	String lpMonitor(User u) {
		JSONArray rows = new JSONArray();
		for (LpOrder lp : lpOrders.values()) {
			if (!data.sees(u, lp.acc))
				continue;
			Ord buy = data.orders.get(lp.buyId), sell = data.orders.get(lp.sellId);
			JSONObject o = new JSONObject();
			o.put("secid", lp.stock);
			o.put("secname", market.stocks.get(lp.stock).name);
			o.put("qtyBid", Double.valueOf(lp.bidSize));
			o.put("priceBid", Double.valueOf(lp.bidPrice));
			o.put("qtyOffer", Double.valueOf(lp.offerSize));
			o.put("priceOffer", Double.valueOf(lp.offerPrice));
			o.put("isOrderMatch", Boolean.valueOf(buy != null && buy.done > 0 || sell != null && sell.done > 0));
			o.put("isCancel", Boolean.valueOf(lp.status.equals("W")));
			o.put("isLPOrder", Boolean.TRUE);
			rows.add(o);
		}
		return rows.toJSONString();
	}

	// ---------------------------------------------------------------- TR messages

	/** "topic \u0005 id \u0005 payload": split order, panic button, margin call, SAS interest */
	void transaction(Session s, String msg) {
		String[] p = msg.split("\u0005", -1);
		if (p.length < 3)
			return;
		String topic = p[0], id = p[1], payload = p[2], result;
		boolean ok = s.user != null;
		switch (topic) {
		case "TRSplitOrder":
			JSONObject r = split(s.user, payload);
			ok = Long.valueOf(1).equals(r.get("psukses"));
			result = r.toJSONString();
			break;
		case "TRPanicButton": {
			String[] v = payload.split("\\|");
			int n = 0;
			if (ok && v.length > 3 && v[3].equals("true"))
				for (Ord o : new ArrayList<Ord>(data.orders.values()))
					if (o.isLive() && data.sees(s.user, o.acc) && (v[0].isEmpty() || v[0].equals("%") || v[0].equalsIgnoreCase("ALL") || o.acc.equals(v[0]))) {
						withdraw(s, o.id, null);
						n++;
					}
			result = n + " orders withdrawn";
			break;
		}
		default:
			// margin call views and SAS interest: the accounts' margin figures
			JSONArray rows = new JSONArray();
			for (Account a : data.accounts(s.user, payload.equals("empty") ? "%" : payload))
				if (a.accType.equals("MR")) {
					Map<String, Double> f = data.figures(a);
					JSONObject o = new JSONObject();
					o.put("tradingid", a.id);
					o.put("name", a.name);
					o.put("ratio", f.get("ratio"));
					o.put("lqvalue", f.get("lqvalue"));
					o.put("netac", f.get("netac"));
					rows.add(o);
				}
			result = rows.toJSONString();
		}
		send(s.channel, topic + "\u0005" + id + "\u0005" + (result.isEmpty() ? "empty" : result) + "\u0005" + (ok ? "1" : "0"));
	}

	/**
	 * Moves matched volume of one order to orders of other accounts:
	 * {"porderidfrom":id,"pordersplit":[{"paccid","pvolumeto","plotto","porderidto"}],"psplitcounter":n}
	 */
	@SuppressWarnings("unchecked")
	JSONObject split(User u, String request) {
		JSONObject r = new JSONObject();
		r.put("psukses", Long.valueOf(0));
		r.put("pacc", new JSONArray());
		r.put("porder", new JSONArray());
		r.put("pmatch", new JSONArray());
		Object parsed = JSONValue.parse(request);
		JSONObject req = parsed instanceof JSONObject ? (JSONObject) parsed : null;
		Ord from = req == null ? null : data.orders.get(String.valueOf(req.get("porderidfrom")));
		JSONArray to = req == null ? null : (JSONArray) req.get("pordersplit");
		String why = from == null || !data.sees(u, from.acc) ? "unknown order" : to == null || to.isEmpty() ? "nothing to split" : null;
		long total = 0;
		if (why == null)
			for (Object x : to) {
				JSONObject t = (JSONObject) x;
				total += ((Number) t.get("pvolumeto")).longValue();
				if (!data.sees(u, String.valueOf(t.get("paccid"))))
					why = "unknown account " + t.get("paccid");
			}
		if (why == null && total > from.done)
			why = "split volume above the matched volume";
		if (why != null) {
			r.put("pdesc", why);
			r.put("desc", why);
			return r;
		}
		int n = 0;
		for (Object x : to) {
			JSONObject t = (JSONObject) x;
			long vol = ((Number) t.get("pvolumeto")).longValue();
			Ord o = new Ord();
			Object toId = t.get("porderidto");
			n++;
			o.id = toId == null || toId.toString().isEmpty() || data.orders.containsKey(toId.toString()) ? from.id + "S" + n : toId.toString();
			o.acc = String.valueOf(t.get("paccid"));
			o.user = u.id;
			o.stock = from.stock;
			o.board = from.board;
			o.side = from.side;
			o.price = from.avg();
			o.volume = vol;
			o.entry = System.currentTimeMillis();
			o.exchId = from.exchId;
			o.prevId = from.id;
			o.status = "M";
			o.note = "split from " + from.id;
			data.orders.put(o.id, o);
			// the clients learn the new order and its fills as they learn every order's
			announce(o, "");
			for (Fill f : new ArrayList<Fill>(data.fills))
				if (f.ord == from && vol > 0) {
					long part = Math.min(vol, f.volume);
					Fill g = new Fill();
					g.no = f.no + "S" + n;
					g.ord = o;
					g.price = f.price;
					g.volume = part;
					g.time = o.entry;
					g.contraBroker = f.contraBroker;
					data.fills.add(g);
					o.done += part;
					o.doneValue += part * f.price;
					f.volume -= part;
					from.done -= part;
					from.doneValue -= part * f.price;
					vol -= part;
					if (f.volume == 0)
						data.fills.remove(f);
					reportFill(o, g);
				}
			from.volume -= o.volume;
			((JSONArray) r.get("porder")).add(o.id);
			((JSONArray) r.get("pacc")).add(o.acc);
			account(o.acc);
		}
		account(from.acc);
		r.put("psukses", Long.valueOf(1));
		r.put("pdesc", "split into " + n + " orders");
		r.put("desc", r.get("pdesc"));
		return r;
	}

	/** writes the client's trading server list (data/config/trading-socket.dat) to point here */
	public static void writeClientConfig(Path dir, int port) throws IOException {
		java.nio.file.Files.createDirectories(dir);
		java.util.Vector<String> servers = new java.util.Vector<String>();
		servers.add("127.0.0.1:" + port);
		try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(java.nio.file.Files.newOutputStream(dir.resolve("trading-socket.dat")))) {
			out.writeObject(servers);
		}
	}
}
