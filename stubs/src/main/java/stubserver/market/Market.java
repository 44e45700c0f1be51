package stubserver.market;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Stand-in market state shared by the market-data and trading stand-ins (not the exchange): stocks,
 * boards, brokers, indices, daily bars, news, corporate actions, users, saved watch lists and the order books, seeded
 * from the plain text files in stubs/data. An order that crosses the book trades at the resting
 * price, by price and time; every trade updates the stock's figures and the indices, and is handed
 * to the listeners (the feed pushes it).
 */
public class Market {

	/** told of every trade and of every change to a book */
	public interface Listener {
		void onTrade(Trade trade);

		void onBook(String stock, String board);
	}

	/** an index: IDX ones are computed from their members, WORLD and FRX ones are given */
	public static class Index {
		public String code;
		public String name;
		public String kind;
		public String members;
		public double prev;
		public double last;
		public double high;
		public double low;
		/** intraday points "HHmmss|value" */
		public final List<String> points = new ArrayList<String>();
	}

	public final Map<String, Stock> stocks = new LinkedHashMap<String, Stock>();
	/** stock#board -> figures of that board */
	public final Map<String, Stock> boards = new LinkedHashMap<String, Stock>();
	/** code -> name|group|status */
	public final Map<String, String[]> brokers = new LinkedHashMap<String, String[]>();
	public final Map<String, Index> indices = new LinkedHashMap<String, Index>();
	/** user -> user|md5|name|email */
	public final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
	/** date|code|open|high|low|close|volume|value|freq, by date */
	public final List<String[]> bars = new ArrayList<String[]>();
	public final List<String[]> news = new ArrayList<String[]>();
	public final List<String[]> corporateActions = new ArrayList<String[]>();
	public final List<String[]> ipos = new ArrayList<String[]>();
	public final List<Trade> trades = new ArrayList<Trade>();
	/** stock#board -> resting orders */
	public final Map<String, List<Order>> books = new LinkedHashMap<String, List<Order>>();
	/** user -> watchlist json, kept while the stand-in runs */
	/** user -> saved watch list, as the feed's "watchlist get" returns it: {"list":[group...]} */
	public final Map<String, String> watchlists = new LinkedHashMap<String, String>();
	public final String[] boardCodes = { "RG", "TN", "NG" };

	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private long nextOrderId = 1;
	private long nextTradeNo = 1;

	public static Market load(Path dir) throws IOException {
		Market m = new Market();
		for (String[] r : read(dir.resolve("stocks.csv"))) {
			Stock s = new Stock();
			s.code = r[0];
			s.name = r[1];
			s.sector = r[2];
			s.type = r[3];
			s.ipoPrice = Double.parseDouble(r[4]);
			s.shares = Long.parseLong(r[5]);
			s.lot = Integer.parseInt(r[6]);
			s.lq45 = "Y".equals(r[7]);
			m.stocks.put(s.code, s);
		}
		for (String[] r : read(dir.resolve("brokers.csv")))
			m.brokers.put(r[0], new String[] { r[1], r[2], r[3] });
		for (String[] r : read(dir.resolve("users.csv")))
			m.users.put(r[0].toUpperCase(), r);
		for (String[] r : read(dir.resolve("watchlists.csv"))) {
			JSONObject saved = (JSONObject) JSONValue.parse(m.watchlists.getOrDefault(r[0].toUpperCase(), "{\"list\":[]}"));
			JSONArray list = (JSONArray) saved.get("list");
			list.add(group(r[1], r[1], list.size(), Arrays.asList(r[2].split(","))));
			m.watchlists.put(r[0].toUpperCase(), saved.toJSONString());
		}
		m.bars.addAll(read(dir.resolve("bars.csv")));
		m.bars.sort(Comparator.comparing((String[] r) -> r[0]));
		for (String[] bar : m.bars) {
			Stock s = m.stocks.get(bar[1]);
			if (s != null)
				s.prev = Double.parseDouble(bar[5]);
		}
		for (Stock s : m.stocks.values())
			for (String b : m.boardCodes)
				m.boards.put(s.code + "#" + b, s.copyFor(b));
		for (String[] r : read(dir.resolve("indices.csv"))) {
			Index x = new Index();
			x.code = r[0];
			x.name = r[1];
			x.kind = r[2];
			if ("IDX".equals(x.kind)) {
				x.members = r[3];
				x.prev = r.length > 4 ? Double.parseDouble(r[4]) : 0;
				for (String[] bar : m.bars)
					if (bar[1].equals(x.code))
						x.prev = Double.parseDouble(bar[5]);
			} else {
				x.prev = Double.parseDouble(r[3]);
				x.last = Double.parseDouble(r[4]);
			}
			m.indices.put(x.code, x);
		}
		m.news.addAll(read(dir.resolve("news.csv")));
		m.corporateActions.addAll(read(dir.resolve("corporate-actions.csv")));
		m.ipos.addAll(read(dir.resolve("ipo.csv")));
		m.computeIndices(0);
		// the resting orders enter in their time order; those that cross trade at the open
		for (String[] r : read(dir.resolve("orders.csv"))) {
			Order o = new Order();
			o.time = Math.min(today(r[0]), System.currentTimeMillis());
			o.stock = r[1];
			o.board = r[2];
			o.side = r[3];
			o.price = Double.parseDouble(r[4]);
			o.lot = Long.parseLong(r[5]);
			o.broker = r[6];
			o.investor = r[7];
			o.account = r[8];
			m.addOrder(o);
		}
		return m;
	}

	/** one watch-list group: {"groupId","name","priority","stocks":[{"code","board"}]} */
	@SuppressWarnings("unchecked")
	public static JSONObject group(String id, String name, int priority, List<String> codes) {
		JSONArray stocks = new JSONArray();
		for (String c : codes) {
			JSONObject st = new JSONObject();
			st.put("code", c);
			st.put("board", "RG");
			stocks.add(st);
		}
		JSONObject g = new JSONObject();
		g.put("groupId", id);
		g.put("name", name);
		g.put("priority", priority);
		g.put("stocks", stocks);
		return g;
	}

	static List<String[]> read(Path file) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8))
			if (!line.trim().isEmpty() && !line.startsWith("#"))
				rows.add(line.split("\\|", -1));
		return rows;
	}

	static long today(String hhmmss) {
		String[] t = hhmmss.split(":");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(t[1]));
		c.set(Calendar.SECOND, t.length > 2 ? Integer.parseInt(t[2]) : 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public void addListener(Listener l) {
		listeners.add(l);
	}

	public void removeListener(Listener l) {
		listeners.remove(l);
	}

	public Stock stock(String code, String board) {
		return boards.get(code + "#" + board);
	}

	public synchronized List<Order> book(String stock, String board) {
		List<Order> book = books.get(stock + "#" + board);
		if (book == null) {
			book = new ArrayList<Order>();
			books.put(stock + "#" + board, book);
		}
		return book;
	}

	/** resting orders of one side, best price first, then by time */
	public synchronized List<Order> side(String stock, String board, boolean buy) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : book(stock, board))
			if (o.isBuy() == buy && o.remaining > 0)
				list.add(o);
		Comparator<Order> byPrice = Comparator.comparingDouble(o -> o.price);
		list.sort((buy ? byPrice.reversed() : byPrice).thenComparingLong(o -> o.time).thenComparingLong(o -> o.id));
		return list;
	}

	/**
	 * Enters an order: it trades against the resting orders it crosses (at their prices, best
	 * first), and what is left rests in the book. Returns the trades it made.
	 */
	public List<Trade> addOrder(Order o) {
		List<Trade> made = new ArrayList<Trade>();
		synchronized (this) {
			if (o.id == 0)
				o.id = nextOrderId++;
			if (o.time == 0)
				o.time = System.currentTimeMillis();
			if (o.remaining == 0)
				o.remaining = o.lot;
			for (Order r : side(o.stock, o.board, !o.isBuy())) {
				if (o.remaining == 0 || (o.isBuy() ? o.price < r.price : o.price > r.price))
					break;
				long lot = Math.min(o.remaining, r.remaining);
				o.remaining -= lot;
				r.remaining -= lot;
				if (r.remaining == 0) {
					r.status = "M";
					book(r.stock, r.board).remove(r);
				}
				Trade t = new Trade();
				t.time = o.time;
				t.stock = o.stock;
				t.board = o.board;
				t.price = r.price;
				t.lot = lot;
				t.buyOrder = o.isBuy() ? o : r;
				t.sellOrder = o.isBuy() ? r : o;
				t.buyBroker = t.buyOrder.broker;
				t.sellBroker = t.sellOrder.broker;
				t.buyInvestor = t.buyOrder.investor;
				t.sellInvestor = t.sellOrder.investor;
				record(t);
				made.add(t);
			}
			if (o.remaining > 0)
				book(o.stock, o.board).add(o);
			else
				o.status = "M";
		}
		for (Trade t : made)
			for (Listener l : listeners)
				l.onTrade(t);
		for (Listener l : listeners)
			l.onBook(o.stock, o.board);
		return made;
	}

	/** takes an order out of the book */
	public void withdraw(Order o) {
		synchronized (this) {
			book(o.stock, o.board).remove(o);
			o.status = "W";
		}
		for (Listener l : listeners)
			l.onBook(o.stock, o.board);
	}

	/** a new price or lot: the order loses its place and enters again, and may trade */
	public List<Trade> amend(Order o, double price, long lot) {
		synchronized (this) {
			book(o.stock, o.board).remove(o);
			long filled = o.getFilled();
			o.price = price;
			o.lot = Math.max(lot, filled);
			o.remaining = o.lot - filled;
			o.time = System.currentTimeMillis();
			o.status = "O";
		}
		return addOrder(o);
	}

	/** a trade made elsewhere (e.g. a negotiated deal in the trading stand-in) */
	public void addTrade(Trade t) {
		synchronized (this) {
			if (t.time == 0)
				t.time = System.currentTimeMillis();
			record(t);
		}
		for (Listener l : listeners)
			l.onTrade(t);
	}

	private void record(Trade t) {
		t.no = nextTradeNo++;
		trades.add(t);
		Stock s = stock(t.stock, t.board);
		if (s != null)
			s.addTrade(t);
		computeIndices(t.time);
	}

	public synchronized List<Trade> trades() {
		return new ArrayList<Trade>(trades);
	}

	private boolean member(Index x, Stock s) {
		return "ORDI".equals(s.type) && ("ALL".equals(x.members) || ("LQ45".equals(x.members) && s.lq45) || x.members.equals(s.sector));
	}

	/** the IDX indices from their members' regular-board prices, weighted by listed shares */
	private void computeIndices(long time) {
		String hhmmss = new SimpleDateFormat("HHmmss").format(time);
		for (Index x : indices.values()) {
			if (!"IDX".equals(x.kind))
				continue;
			double now = 0, before = 0;
			for (Stock s : stocks.values()) {
				if (!member(x, s))
					continue;
				Stock rg = stock(s.code, "RG");
				now += rg.shares * rg.price();
				before += rg.shares * rg.prev;
			}
			double value = before == 0 ? x.prev : x.prev * now / before;
			if (time == 0) {
				x.high = value;
				x.low = value;
			}
			x.last = value;
			x.high = Math.max(x.high, value);
			x.low = Math.min(x.low, value);
			if (time > 0)
				x.points.add(hhmmss + "|" + Math.round(value * 100) / 100.0);
		}
	}

	/** volume, value and frequency of an index's members today */
	public synchronized double[] indexTotals(Index x) {
		double[] t = new double[3];
		for (Stock s : stocks.values()) {
			if (!"IDX".equals(x.kind) || !member(x, s))
				continue;
			for (String b : boardCodes) {
				Stock f = stock(s.code, b);
				t[0] += f.volume;
				t[1] += f.value;
				t[2] += f.freq;
			}
		}
		return t;
	}

	/** bars of one code from..to (yyyy-MM-dd, inclusive; null for open ends) */
	public List<String[]> bars(String code, String from, String to) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] bar : bars)
			if (bar[1].equals(code) && (from == null || bar[0].compareTo(from) >= 0) && (to == null || bar[0].compareTo(to) <= 0))
				list.add(bar);
		return list;
	}

	/** the user's row when the password hash matches, else null */
	public String[] checkUser(String user, String passwordHash) {
		String[] u = users.get(user.toUpperCase());
		return u != null && u[1].equalsIgnoreCase(passwordHash) ? u : null;
	}
}
