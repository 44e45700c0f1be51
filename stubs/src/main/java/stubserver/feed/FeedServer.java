package stubserver.feed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.Inflater;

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
import stubserver.market.Order;
import stubserver.market.Trade;

/**
 * Market-data stand-in server (not the broker's feed server): Netty TCP on this machine,
 * [int32 length][payload] frames both ways. Commands come "*"-separated, zlib-deflated or plain;
 * replies go "command|payload" in plain text; subscribed types are pushed as "\n"-separated
 * "IDX|type|seq|..." records (Records), again when a trade or a book change moves them. A second
 * port serves the order-queue connection (startQueue).
 */
public class FeedServer implements Market.Listener {

	/** one logged-in connection */
	static class Session {
		final Channel channel;
		String user;
		long id = -1;
		/** subscription keys, e.g. "5", "1|BBCA#RG", "TH|BBCA" */
		final Set<String> keys = ConcurrentHashMap.newKeySet();

		Session(Channel channel) {
			this.channel = channel;
		}
	}

	private final Market market;
	private final Records records;
	private final Queries queries;
	private final Map<Channel, Session> sessions = new ConcurrentHashMap<Channel, Session>();
	private final AtomicLong nextSession = new AtomicLong(System.currentTimeMillis() % 100000 + 1000);
	private EventLoopGroup boss, workers;

	public FeedServer(Market market) {
		this.market = market;
		this.records = new Records(market);
		this.queries = new Queries(market, records);
		market.addListener(this);
	}

	public void start(int port) throws InterruptedException {
		boss = new NioEventLoopGroup(1);
		workers = new NioEventLoopGroup(2);
		listen(port, false);
		System.out.println("feed stand-in listening on 127.0.0.1:" + port);
	}

	/**
	 * The order-queue server the client's FeedQueueConnection reaches (data/config/feed-queue.dat,
	 * config-ordertracking.config): same frames, plain "name|arg" requests, "name!rows" replies.
	 * Port 0 takes a free one; returns the port.
	 */
	public int startQueue(int port) throws InterruptedException {
		int bound = ((java.net.InetSocketAddress) listen(port, true).localAddress()).getPort();
		System.out.println("queue stand-in listening on 127.0.0.1:" + bound);
		return bound;
	}

	private Channel listen(int port, boolean queue) throws InterruptedException {
		return new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<SocketChannel>() {
			@Override
			protected void initChannel(SocketChannel ch) {
				ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(64 << 20, 0, 4, 0, 4), new LengthFieldPrepender(4),
						new ByteArrayDecoder(), new ByteArrayEncoder(), new SimpleChannelInboundHandler<byte[]>() {
							@Override
							protected void channelRead0(ChannelHandlerContext ctx, byte[] msg) {
								if (queue)
									handleQueue(ctx.channel(), text(msg));
								else
									handle(ctx.channel(), text(msg));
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
		}).bind("127.0.0.1", port).sync().channel();
	}

	public void stop() {
		boss.shutdownGracefully();
		workers.shutdownGracefully();
	}

	/** inflates a zlib frame (first byte 0x78), else takes it as plain text */
	static String text(byte[] data) {
		if (data.length > 1 && data[0] == 0x78) {
			try {
				Inflater inf = new Inflater();
				inf.setInput(data);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				while (!inf.finished()) {
					int n = inf.inflate(buf);
					if (n == 0 && (inf.needsInput() || inf.needsDictionary()))
						break;
					out.write(buf, 0, n);
				}
				inf.end();
				return new String(out.toByteArray(), StandardCharsets.UTF_8);
			} catch (Exception e) {
				// not deflated after all
			}
		}
		return new String(data, StandardCharsets.UTF_8);
	}

	static void send(Channel ch, String text) {
		if (ch.isActive() && !text.isEmpty())
			ch.writeAndFlush(text.getBytes(StandardCharsets.UTF_8));
	}

	void handle(Channel ch, String msg) {
		Session s = sessions.computeIfAbsent(ch, Session::new);
		String[] p = msg.startsWith("watchlist*") ? msg.split("\\*", 3) : msg.split("\\*", -1);
		String cmd = p[0];
		switch (cmd) {
		case "sessionIdLogin":
			String[] user = p.length > 2 ? market.checkUser(p[1], p[2]) : null;
			if (user == null) {
				send(ch, "sessionIdLogin|-1");
			} else {
				s.user = user[0];
				s.id = nextSession.getAndIncrement();
				send(ch, "sessionIdLogin|" + s.id);
			}
			return;
		case "date":
			send(ch, "date|" + new SimpleDateFormat("yyMMdd").format(new Date()));
			return;
		case "time":
			send(ch, "time|" + System.currentTimeMillis());
			return;
		case "heartbeat":
			if (s.id < 0)
				send(ch, "heartbeat|session expired");
			return;
		case "ready":
		case "getMessage":
		case "getMsg":
			return;
		case "logout":
			s.keys.clear();
			s.id = -1;
			return;
		case "subscribe":
			subscribe(s, p.length > 2 ? p[2] : "");
			return;
		case "unsubscribe":
			if (p.length > 2)
				s.keys.remove(p[2]);
			return;
		case "watchlist":
			// plain "watchlist*sid*get|id" or "...save|id|json"; the client reads the reply only
			// once it waits for it, so it goes out a moment later
			String[] w = p.length > 2 ? p[2].split("\\|", 3) : new String[] { "get", "" };
			String reply;
			if ("save".equals(w[0]) && w.length > 2) {
				// kept in the layout "get" returns: the client saves {"groups":[{"groupid","groupname",
				// "stocks":[{"stock","board"}]}]} and reads {"list":[{"groupId","name","priority","stocks":[{"code","board"}]}]}
				JSONArray list = new JSONArray();
				for (Object g : (JSONArray) ((JSONObject) JSONValue.parse(w[2])).get("groups")) {
					List<String> codes = new java.util.ArrayList<String>();
					for (Object st : (JSONArray) ((JSONObject) g).get("stocks"))
						codes.add((String) ((JSONObject) st).get("stock"));
					list.add(Market.group(String.valueOf(((JSONObject) g).get("groupid")), (String) ((JSONObject) g).get("groupname"), list.size(), codes));
				}
				JSONObject saved = new JSONObject();
				saved.put("list", list);
				market.watchlists.put(String.valueOf(s.user), saved.toJSONString());
				reply = "watchlist|save|" + w[1] + "|ok";
			} else {
				String json = market.watchlists.get(String.valueOf(s.user));
				reply = "watchlist|get|" + (w.length > 1 ? w[1] : "") + "|" + (json == null ? "{\"list\":[]}" : json);
			}
			ch.eventLoop().schedule(() -> send(ch, reply), 200, TimeUnit.MILLISECONDS);
			return;
		default:
			if (cmd.startsWith("TRChgPassword")) {
				changePassword(ch, s, cmd);
				return;
			}
			// other TR requests and unknown commands get no reply
			if (!Queries.COMMANDS.contains(cmd))
				return;
			String[] args = p.length > 2 ? Arrays.copyOfRange(p, 2, p.length) : new String[0];
			send(ch, Queries.reply(cmd, queries.answer(cmd, args, s.user)));
		}
	}

	/**
	 * "TRChgPassword" request id, "user|old MD5|new MD5", "0", joined by the client's separator,
	 * which is blank: the session user's old password is checked against the users file and the new
	 * one kept in memory. The reply "TRChgPassword" id "ok", or id "Exception|code|fatal|detail|
	 * message" when the old password is wrong, is read by the client from its text.
	 */
	void changePassword(Channel ch, Session s, String msg) {
		String[] f = msg.split("\\|");
		String[] user = s.user == null || f.length < 3 ? null : market.checkUser(s.user, f[1]);
		// the request id, then the user name
		String id = f[0].substring("TRChgPassword".length());
		if (s.user != null && id.length() >= s.user.length())
			id = id.substring(0, id.length() - s.user.length());
		if (user != null)
			user[1] = f[2].substring(0, f[2].length() - 1);
		send(ch, "TRChgPassword" + id + (user != null ? "ok" : "Exception|CHGPWD|0|password|Old password is not valid"));
	}

	/**
	 * Order tracking: "queue-get-and-load-data|000000000012" is answered with the orders resting
	 * in the queue of that order (its stock, board, side and price), in time order, as
	 * "queue-get-and-load-data!stock|board|side (0 buy, 1 sell)|place|order no|price|lots left|
	 * time|lots ordered|investor>...", or "!empty" when the order rests in no queue. The
	 * unsubscribe notices the client sends get no reply.
	 */
	void handleQueue(Channel ch, String msg) {
		String[] p = msg.split("\\|");
		if (!p[0].equals("queue-get-and-load-data") || p.length < 2)
			return;
		List<String> rows = new java.util.ArrayList<String>();
		synchronized (market) {
			Order order = null;
			for (List<Order> book : market.books.values())
				for (Order o : book)
					if (String.valueOf(o.id).equals(p[1].trim().replaceFirst("^0+(?=.)", "")))
						order = o;
			if (order != null)
				for (Order o : market.side(order.stock, order.board, order.isBuy()))
					if (o.price == order.price)
						rows.add(o.stock + "|" + o.board + "|" + (o.isBuy() ? "0" : "1") + "|" + (rows.size() + 1) + "|" + o.id + "|" + Records.n(o.price) + "|"
								+ o.remaining + "|" + Records.time(o.time) + "|" + o.lot + "|" + o.investor);
		}
		send(ch, "queue-get-and-load-data!" + (rows.isEmpty() ? "empty" : String.join(">", rows)));
	}

	/** "key|seqno": the records of key, trades after seqno */
	void subscribe(Session s, String describe) {
		int bar = describe.lastIndexOf('|');
		String key = bar < 0 ? describe : describe.substring(0, bar);
		long after = 0;
		try {
			after = bar < 0 ? 0 : Long.parseLong(describe.substring(bar + 1));
		} catch (NumberFormatException e) {
			key = describe;
		}
		s.keys.add(key);
		push(s, records.records(key, null, after));
	}

	static void push(Session s, List<String> lines) {
		if (!lines.isEmpty())
			send(s.channel, String.join("\n", lines));
	}

	@Override
	public void onTrade(Trade t) {
		for (Session s : sessions.values()) {
			for (String key : s.keys) {
				String type = key.split("\\|")[0], arg = key.contains("|") ? key.substring(key.indexOf('|') + 1) : null;
				if (arg != null && !arg.startsWith(t.stock + "#") && !arg.startsWith(t.stock + "|") && !Arrays.asList(t.stock, t.buyBroker, t.sellBroker).contains(arg))
					continue;
				if ("2".equals(type) || "TH".equals(type))
					push(s, Collections.singletonList(records.trade(type, t)));
				else if (!Arrays.asList("1", "3", "4", "IND", "FRX").contains(type))
					push(s, records.records(key, t.stock, 0));
			}
		}
	}

	@Override
	public void onBook(String stock, String board) {
		for (Session s : sessions.values()) {
			if (s.keys.contains("1|" + stock + "#" + board))
				push(s, records.records("1|" + stock + "#" + board, stock, 0));
			if (s.keys.contains("5"))
				push(s, records.records("5", stock, 0));
		}
	}
}
