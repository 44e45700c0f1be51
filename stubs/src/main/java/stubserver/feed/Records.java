package stubserver.feed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.market.Market;
import stubserver.market.Order;
import stubserver.market.Stock;
import stubserver.market.Trade;

/**
 * Market-data stand-in: the pushed records "IDX|type|seq|fields..." of each subscribed type, built
 * from the market state in the layouts the client's parsers (brarizo.feed.parser) and records
 * (brarizo.feed.model) read.
 */
public class Records {
	static final String HDR = "IDX";
	private final Market market;
	private long seq = 1;

	public Records(Market market) {
		this.market = market;
	}

	static String n(double d) {
		return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	static String time(long ms) {
		return new SimpleDateFormat("HH:mm:ss").format(new Date(ms));
	}

	private synchronized String line(String type, Object... fields) {
		StringBuilder b = new StringBuilder(HDR).append('|').append(type).append('|').append(seq++);
		for (Object f : fields)
			b.append('|').append(f instanceof Double ? n((Double) f) : String.valueOf(f));
		return b.toString();
	}

	/**
	 * The records of a subscription key ("5", "1|BBCA#RG", "TH|BBCA" ...); stock narrows the
	 * snapshot to records about that stock (null for all), afterTrade keeps only later trades.
	 */
	public List<String> records(String key, String stock, long afterTrade) {
		String[] k = key.split("\\|", 2);
		String type = k[0], arg = k.length > 1 ? k[1] : null;
		List<String> out = new ArrayList<String>();
		synchronized (market) {
			switch (type) {
			case "3":
				for (Stock s : market.stocks.values())
					if (stock == null)
						out.add(line("3", s.code, s.name, "ACTIVE", s.type, s.sector, s.ipoPrice, s.prev, s.shares, s.shares, s.lot,
								s.sector + (s.lq45 ? "L-" : "--"), "N", 0.0, "", "N"));
				break;
			case "5":
				for (Stock s : market.boards.values())
					if ((stock == null || stock.equals(s.code)) && ("RG".equals(s.board) || s.freq > 0 || !market.book(s.code, s.board).isEmpty()))
						out.add(summary(s));
				break;
			case "1":
				if (arg != null && arg.contains("#") && (stock == null || arg.startsWith(stock + "#")))
					out.add(book(arg.split("#")[0], arg.split("#")[1]));
				break;
			case "2":
			case "TH":
				// "TH|code|offset|limit|price" (time & trade by price): one page of the trades at a price
				String[] a = arg == null ? new String[] { null } : arg.split("\\|");
				double at = a.length > 3 ? Double.parseDouble(a[3]) : 0;
				int skip = a.length > 1 ? Queries.num(a[1], 0) : 0, take = a.length > 2 ? Queries.num(a[2], 0) : Integer.MAX_VALUE;
				for (Trade t : market.trades)
					if (t.no > afterTrade && (a[0] == null || a[0].equals(t.stock)) && (at == 0 || t.price == at) && skip-- <= 0 && take-- > 0)
						out.add(trade(type, t));
				break;
			case "TP":
				if (arg != null && arg.contains("#") && (stock == null || arg.startsWith(stock + "#")))
					out.addAll(prices(arg.split("#")[0], arg.split("#")[1]));
				break;
			case "4":
				for (Map.Entry<String, String[]> e : market.brokers.entrySet())
					if (stock == null)
						out.add(line("4", e.getKey(), e.getValue()[0], "ACTIVE".equals(e.getValue()[2]) ? "0" : "1"));
				break;
			case "6":
			case "IND":
			case "FRX":
				for (Market.Index x : market.indices.values())
					out.addAll(index(type, x));
				break;
			case "MS":
				out.add(marketSummary());
				break;
			case "9":
			case "NW":
			case "A":
				if (stock == null)
					for (String[] r : market.news)
						out.addAll(news(type, r));
				break;
			case "RPS":
				if (stock == null)
					for (String[] r : market.corporateActions)
						out.add(line("RPS", r[0], r[2], "RG", r[1], String.join(" ", Arrays.copyOfRange(r, 3, r.length))));
				break;
			case "IPO":
				if (stock == null)
					for (String[] r : market.ipos)
						out.add(line("IPO", (Object[]) r));
				break;
			case "TSSB":
				out.addAll(totals("TSSB", t -> arg == null || arg.equals(t.stock), "SB"));
				break;
			case "TSBS":
				out.addAll(totals("TSBS", t -> true, "SSB").stream().filter(l -> arg == null || l.split("\\|")[5].equals(arg))
						.collect(Collectors.toList()));
				break;
			case "TSBB":
				out.addAll(totals("TSBB", t -> true, "SSB"));
				break;
			case "TSI":
				out.addAll(totals("TSI", t -> stock == null || stock.equals(t.stock), "I"));
				break;
			default:
				break;
			}
		}
		return out;
	}

	String summary(Stock s) {
		List<Order> bids = market.side(s.code, s.board, true), offers = market.side(s.code, s.board, false);
		double bid = bids.isEmpty() ? 0 : bids.get(0).price, offer = offers.isEmpty() ? 0 : offers.get(0).price;
		// the columns as the quote views read them: high in "open", low in "high", the change in "low", the trade count
		// in "bid", the best bid in "bid volume", the open in "offer volume", IEP and IEV (no pre-opening here: 0) in fields 22 and 23
		return line("5", s.code, s.board, s.sector, s.prev, s.high, s.low, s.price(), s.change(), s.volume, s.value, (double) s.freq,
				bid, offer, s.open, s.foreignBuy, s.price() * s.shares * 100, s.shares, s.price() * 100,
				s.percent(), 0.0, 0.0, s.volume / (double) Math.max(1, s.shares) * 100,
				"", s.code);
	}

	/** lots resting at one price */
	static long depth(List<Order> side, double price) {
		long lots = 0;
		for (Order o : side)
			if (o.price == price)
				lots += o.remaining;
		return lots;
	}

	/** "price|lots|orders" levels, best first, joined by ">" */
	static String levels(List<Order> side) {
		Map<Double, long[]> lv = new LinkedHashMap<Double, long[]>();
		for (Order o : side) {
			long[] a = lv.computeIfAbsent(o.price, p -> new long[2]);
			a[0] += o.remaining;
			a[1]++;
		}
		StringBuilder b = new StringBuilder();
		for (Map.Entry<Double, long[]> e : lv.entrySet())
			b.append(n(e.getKey())).append('|').append(e.getValue()[0]).append('|').append(e.getValue()[1]).append('>');
		return b.toString();
	}

	String book(String code, String board) {
		Stock s = market.stock(code, board);
		if (s == null)
			return line("1", "Q", code, board, 0) + "<[][][][][]";
		List<Trade> ts = market.trades;
		long lastLot = 0;
		for (int i = ts.size() - 1; i >= 0 && lastLot == 0; i--)
			if (ts.get(i).stock.equals(code) && ts.get(i).board.equals(board))
				lastLot = ts.get(i).lot;
		return line("1", "Q", code, board, s.prev) + "<[" + levels(market.side(code, board, true)) + "][" + levels(market.side(code, board, false))
				+ "][" + n(s.price()) + "|" + lastLot + "][][]";
	}

	String trade(String type, Trade t) {
		Stock s = market.stock(t.stock, t.board);
		List<Order> bids = market.side(t.stock, t.board, true), offers = market.side(t.stock, t.board, false);
		double bid = bids.isEmpty() ? 0 : bids.get(0).price, offer = offers.isEmpty() ? 0 : offers.get(0).price;
		double prev = s == null ? 0 : s.prev;
		StringBuilder b = new StringBuilder(HDR).append('|').append(type).append('|').append(t.no);
		for (Object f : new Object[] { new SimpleDateFormat("HHmmss").format(new Date(t.time)), t.stock, t.board, t.price, t.lot * market.stocks.get(t.stock).lot, t.buyBroker, t.buyInvestor, t.sellBroker,
				t.sellInvestor, bid, depth(bids, bid), offer, depth(offers, offer), t.no, prev, t.price - prev,
				prev == 0 ? 0.0 : (t.price - prev) * 100 / prev, t.board })
			b.append('|').append(f instanceof Double ? n((Double) f) : String.valueOf(f));
		return b.toString();
	}

	/** traded lots per price: price|lot|freq|value|buy-initiated lots|sell-initiated lots|prev */
	List<String> prices(String code, String board) {
		Map<Double, double[]> byPrice = new TreeMap<Double, double[]>();
		for (Trade t : market.trades) {
			if (!t.stock.equals(code) || !t.board.equals(board))
				continue;
			double[] a = byPrice.computeIfAbsent(t.price, p -> new double[5]);
			a[0] += t.lot;
			a[1]++;
			a[2] += t.price * t.lot * market.stocks.get(code).lot;
			// the later order is the aggressor; of two stamped with the same millisecond, the one entered later
			boolean buyer = t.buyOrder != null && t.sellOrder != null
					&& (t.buyOrder.time != t.sellOrder.time ? t.buyOrder.time > t.sellOrder.time : t.buyOrder.id > t.sellOrder.id);
			a[buyer ? 3 : 4] += t.lot;
		}
		List<String> out = new ArrayList<String>();
		Stock s = market.stock(code, board);
		double prev = s == null ? 0 : s.prev;
		for (Map.Entry<Double, double[]> e : byPrice.entrySet()) {
			double[] a = e.getValue();
			out.add(line("TP", code, board, e.getKey(), a[0], a[1], a[2], a[3], a[4], prev));
		}
		return out;
	}

	List<String> index(String type, Market.Index x) {
		List<String> out = new ArrayList<String>();
		double chg = x.last - x.prev, pct = x.prev == 0 ? 0 : chg * 100 / x.prev;
		if ("6".equals(type) && "IDX".equals(x.kind)) {
			double[] t = market.indexTotals(x);
			// open: the first intraday point (the value before any trade when none); time: the last
			String first = x.points.isEmpty() ? null : x.points.get(0), last = x.points.isEmpty() ? null : x.points.get(x.points.size() - 1);
			out.add(line("6", x.code, x.high, x.low, x.last, t[1], t[0], t[2], x.prev, x.name, chg, pct,
					first == null ? x.last : Double.parseDouble(first.split("\\|")[1]),
					last == null ? new SimpleDateFormat("HHmmss").format(new Date()) : last.split("\\|")[0]));
		} else if ("IND".equals(type) && "WORLD".equals(x.kind)) {
			out.add(line("IND", x.code, x.last, x.prev, chg, pct, x.name));
		} else if ("FRX".equals(type) && "FRX".equals(x.kind)) {
			out.add(line("FRX", x.code, x.last, x.prev, chg, pct));
		}
		return out;
	}

	/** name<volume<value<count of the trades a filter keeps */
	String tally(String name, Predicate<Trade> p, boolean buySide, String investor) {
		double vol = 0, val = 0, cnt = 0;
		for (Trade t : market.trades) {
			if (!p.test(t) || (investor != null && !investor.equals(buySide ? t.buyInvestor : t.sellInvestor)))
				continue;
			long shares = t.lot * market.stocks.get(t.stock).lot;
			vol += shares;
			val += shares * t.price;
			cnt++;
		}
		return name + "<" + n(vol) + "<" + n(val) + "<" + n(cnt);
	}

	/** the instrument type of the traded stock (ORDI, MUTI, WARI, S_WARI ...) */
	String type(Trade t) {
		return market.stocks.get(t.stock).type;
	}

	String marketSummary() {
		long open = openTime();
		List<Object> f = new ArrayList<Object>();
		// per board: ordinary shares in the sessions, in the pre-opening, mutual funds (ETF), warrants
		for (String b : market.boardCodes)
			f.add(tally(b, t -> t.board.equals(b) && t.time >= open && type(t).equals("ORDI"), true, null));
		for (String b : market.boardCodes)
			f.add(tally(b, t -> t.board.equals(b) && t.time < open && type(t).equals("ORDI"), true, null));
		for (String b : market.boardCodes)
			f.add(tally(b, t -> t.board.equals(b) && type(t).equals("MUTI"), true, null));
		for (String b : market.boardCodes)
			f.add(tally(b, t -> t.board.equals(b) && type(t).endsWith("WARI"), true, null));
		f.add(tally("BUY FOREIGN", t -> true, true, "F"));
		f.add(tally("BUY DOMESTIC", t -> true, true, "D"));
		f.add(tally("SELL FOREIGN", t -> true, false, "F"));
		f.add(tally("SELL DOMESTIC", t -> true, false, "D"));
		// fields 19-25: the composite's open (its first intraday point), high, low, previous close, last, change and %
		Market.Index c = market.indices.get("COMPOSITE");
		double last = c == null ? 0 : c.last, prev = c == null ? 0 : c.prev;
		f.add(c == null || c.points.isEmpty() ? last : Double.parseDouble(c.points.get(0).split("\\|")[1]));
		f.add(c == null ? 0.0 : c.high);
		f.add(c == null ? 0.0 : c.low);
		f.add(prev);
		f.add(last);
		f.add(last - prev);
		f.add(prev == 0 ? 0.0 : (last - prev) * 100 / prev);
		return line("MS", f.toArray());
	}

	/** the start of the first session, 09:00 today; trades before it are the pre-opening's */
	static long openTime() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 9);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	List<String> news(String type, String[] r) {
		List<String> out = new ArrayList<String>();
		String[] dt = r[2].split(" ");
		if ("9".equals(type) && "N".equals(r[1]))
			out.add(line("9", r[0], r[3], r[4], r[5]));
		else if ("NW".equals(type) && !"A".equals(r[1]))
			out.add(line("NW", r[0], r[2], r[3], r[4], r[5], r[6]));
		else if ("A".equals(type) && "A".equals(r[1]))
			out.add(line("A", r[0], dt[0], dt[1], r[4], r[3], r[5], "INFO", "", r[6], "", "1"));
		return out;
	}

	/**
	 * Buy and sell totals of the trades a filter keeps, one row per key; mode picks the key fields
	 * 3-6: SSB stock|board|broker|investor, SB stock|ALL|broker|its first investor (all boards, as
	 * the client keys a stock's broker rows), I stock|board||investor. Then buy freq|sell freq|buy
	 * value|buy volume|buy avg|sell value|sell volume|sell avg|total value|total volume.
	 */
	public List<String> totals(String type, Predicate<Trade> p, String mode) {
		Map<String, double[]> rows = new LinkedHashMap<String, double[]>();
		Map<String, String> investors = new LinkedHashMap<String, String>();
		for (Trade t : market.trades) {
			if (!p.test(t))
				continue;
			long shares = t.lot * market.stocks.get(t.stock).lot;
			for (int side = 0; side < 2; side++) {
				String broker = side == 0 ? t.buyBroker : t.sellBroker, inv = side == 0 ? t.buyInvestor : t.sellInvestor;
				String key;
				if ("I".equals(mode))
					key = t.stock + "|" + t.board + "||" + inv;
				else if ("SB".equals(mode))
					key = t.stock + "|ALL|" + broker + "|";
				else
					key = t.stock + "|" + t.board + "|" + broker + "|" + inv;
				double[] a = rows.computeIfAbsent(key, x -> new double[6]);
				investors.putIfAbsent(key, inv);
				a[side] += 1;
				a[2 + side * 2] += shares * t.price;
				a[3 + side * 2] += shares;
			}
		}
		List<String> out = new ArrayList<String>();
		for (Map.Entry<String, double[]> e : rows.entrySet()) {
			double[] a = e.getValue();
			String[] k = e.getKey().split("\\|", -1);
			out.add(line(type, k[0], k[1], k[2], investors.get(e.getKey()), a[0], a[1], a[2], a[3], a[3] == 0 ? 0.0 : a[2] / a[3], a[4], a[5],
					a[5] == 0 ? 0.0 : a[4] / a[5], a[2] + a[4], a[3] + a[5]));
		}
		return out;
	}
}
