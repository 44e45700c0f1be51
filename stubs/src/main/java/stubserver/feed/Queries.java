package stubserver.feed;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.market.Market;
import stubserver.market.Order;
import stubserver.market.Stock;
import stubserver.market.Trade;

/**
 * Market-data stand-in: the answers to the client's queries (chart data, broker and stock history,
 * scanners, stocksumm.*, corporate actions, IPOs, order tracking, profiles), computed from the
 * market state for the arguments given, in the line layouts the client's callers read.
 */
public class Queries {
	/** replies whose rows after the first keep no prefix (the client strips only the first) */
	static final List<String> FIRST_PREFIX_ONLY = Arrays.asList("history", "page.stock.tradehistory", "page.stock.price.tradehistory",
			"stock.orderlist", "stock.ordertracking", "market.promo");
	/** the commands the client waits for a reply to (its MessageRouter keys) */
	static final List<String> COMMANDS = Arrays.asList("brokerinfo", "history", "history.file", "company.profile", "iqp.stock.ipo",
			"scanner.breakhigh", "scanner.breaklow", "scanner.volrising", "scanner.goldanddeath", "stocksumm.inv.bydate.history",
			"stocksumm.inv.history", "stocksumm.all.history", "page.stock.tradehistory", "page.stock.price.tradehistory", "stock.orderlist",
			"stock.ordertracking", "market.promo", "iqp.financial", "iqp.ca.right", "iqp.ca.bonus", "iqp.ca.dividen", "iqp.ca.warrant",
			"iqp.ca.reverse.stock", "iqp.ca.stock.split", "iqp.ca.schedule.expose", "iqp.ca.result.share", "iqp.ca.schedule.share");
	static final String[][] CA_KINDS = { { "iqp.ca.dividen", "dividend" }, { "iqp.ca.bonus", "bonus" }, { "iqp.ca.reverse.stock", "reverse" },
			{ "iqp.ca.stock.split", "split" }, { "iqp.ca.warrant", "warrant" }, { "iqp.ca.schedule.expose", "expose" },
			{ "iqp.ca.result.share", "result" }, { "iqp.ca.schedule.share", "schedule" }, { "iqp.financial", "rights" }, { "iqp.ca.right", "report" } };

	private final Market market;
	private final Records records;

	public Queries(Market market, Records records) {
		this.market = market;
		this.records = records;
	}

	/** the frame of a reply: "cmd|row" per row, or "cmd|" once before all rows where the client strips only that */
	static String reply(String cmd, List<String> rows) {
		if (cmd.equals("history"))
			return "history|" + (rows.isEmpty() ? "" : String.join("\n", rows) + "\n");
		// no rows: the stock summary readers (breaking high/low, stocksumm.*) read one per line, the others look for "empty"
		if (rows.isEmpty())
			return cmd + (cmd.startsWith("scanner.break") || cmd.startsWith("stocksumm") ? "|\n" : "|empty");
		if (rows.size() == 1 || cmd.startsWith("scanner") || cmd.startsWith("stocksumm") || FIRST_PREFIX_ONLY.contains(cmd))
			return cmd + "|" + String.join("\n", rows);
		StringBuilder b = new StringBuilder();
		for (String r : rows)
			b.append(b.length() == 0 ? "" : "\n").append(cmd).append('|').append(r);
		return b.toString();
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** yyyy-MM-dd of a date given as yyyy-MM-dd, yyyyMMdd, dd/MM/yyyy or dd-MM-yyyy; null if none */
	static String date(String s) {
		if (s == null)
			return null;
		s = s.trim();
		try {
			if (s.matches("\\d{4}-\\d{2}-\\d{2}.*"))
				return s.substring(0, 10);
			if (s.matches("\\d{8}"))
				return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6);
			if (s.matches("\\d{2}[/-]\\d{2}[/-]\\d{4}.*"))
				return s.substring(6, 10) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2);
		} catch (Exception e) {
			// not a date
		}
		return null;
	}

	static boolean within(String day, String from, String to) {
		return (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0);
	}

	static String arg(String[] a, int i) {
		return i < a.length ? a[i] : "";
	}

	static int num(String s, int dflt) {
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	public List<String> answer(String cmd, String[] a, String user) {
		List<String> out = new ArrayList<String>();
		synchronized (market) {
			switch (cmd) {
			case "brokerinfo":
				StringBuilder[] g = { new StringBuilder(), new StringBuilder(), new StringBuilder() };
				for (Map.Entry<String, String[]> e : market.brokers.entrySet()) {
					StringBuilder b = g["GFL".indexOf(e.getValue()[1]) < 0 ? 2 : "GFL".indexOf(e.getValue()[1])];
					b.append(b.length() == 0 ? "" : ",").append(e.getKey());
				}
				out.add(g[0] + "|" + g[1] + "|" + g[2]);
				break;
			case "history":
				history(arg(a, 0).split("\\|", -1), out);
				break;
			case "scanner.breakhigh":
			case "scanner.breaklow":
				breaking(num(arg(a, 0), 20), arg(a, 1), cmd.endsWith("high"), out);
				break;
			case "stocksumm.all.history":
				for (Stock s : rgStocks()) {
					List<double[]> d = daily(s.code);
					if (d.size() < 2)
						continue;
					double avg = 0;
					int n = Math.min(20, d.size() - 1);
					for (int i = d.size() - 1 - n; i < d.size() - 1; i++)
						avg += d.get(i)[4] / n;
					if (avg > 0 && d.get(d.size() - 1)[4] >= Double.parseDouble(arg(a, 0).isEmpty() ? "2" : arg(a, 0)) * avg)
						out.add(summaryRow(s.code, d));
				}
				break;
			case "stocksumm.inv.history":
				crossing(num(arg(a, 0), 5), "golden".equalsIgnoreCase(arg(a, 1)), out);
				break;
			case "stocksumm.inv.bydate.history":
			case "page.stock.tradehistory":
				activity(a, "F", out);
				break;
			case "page.stock.price.tradehistory":
				// board*from*to: each stock's days in the range, date|code|board|open|high|low|close|prev|volume|freq|value
				for (String[] bar : market.bars) {
					if (!market.stocks.containsKey(bar[1]) || !within(bar[0], date(arg(a, 1)), date(arg(a, 2))))
						continue;
					double prev = 0;
					for (String[] p : market.bars(bar[1], null, null))
						if (p[0].compareTo(bar[0]) < 0)
							prev = Double.parseDouble(p[5]);
					out.add(bar[0] + "|" + bar[1] + "|" + arg(a, 0) + "|" + bar[2] + "|" + bar[3] + "|" + bar[4] + "|" + bar[5] + "|" + Records.n(prev) + "|"
							+ bar[6] + "|" + bar[8] + "|" + bar[7]);
				}
				break;
			case "stock.orderlist":
				Order last = null;
				for (Order o : market.book(arg(a, 0), "RG"))
					if (last == null || o.time >= last.time)
						last = o;
				if (last != null)
					out.add(tracking(last));
				break;
			case "stock.ordertracking":
				orders(a, out);
				break;
			case "scanner.volrising":
			case "scanner.goldanddeath":
				tradesAt(a, cmd.equals("scanner.volrising"), out);
				break;
			case "iqp.stock.ipo":
				for (String[] r : market.ipos)
					out.add("IPO|IPO|" + r[0] + "|" + r[1] + "|" + r[6] + "|" + r[5] + "|" + r[10] + "|" + r[3] + "|" + r[2] + "|" + r[13] + "|" + r[12] + "|" + r[11] + "|" + r[7]
							+ "|" + r[8] + "|" + r[9] + "|" + r[4]);
				break;
			case "company.profile":
				Stock p = market.stocks.get(arg(a, 0));
				if (p != null)
					out.add(p.code + "|" + p.name + "|" + p.sector + "|" + p.type + "|<html><body><h2>" + p.name + " (" + p.code + ")</h2><table><tr><td>Sector</td><td>"
							+ p.sector + "</td></tr><tr><td>Listed shares</td><td>" + p.shares + "</td></tr><tr><td>IPO price</td><td>" + Records.n(p.ipoPrice)
							+ "</td></tr><tr><td>Shares per lot</td><td>" + p.lot + "</td></tr></table></body></html>");
				break;
			case "history.file":
				for (String[] bar : market.bars(arg(a, 0), null, null))
					out.add(String.join(",", bar));
				break;
			case "market.promo":
				for (String[] n : market.news)
					if ("A".equals(n[1]))
						out.add(n[4]);
				break;
			default:
				for (String[] k : CA_KINDS)
					if (k[0].equals(cmd))
						corporateActions(k[1], a, out);
			}
		}
		return out;
	}

	List<Stock> rgStocks() {
		List<Stock> list = new ArrayList<Stock>();
		for (Stock s : market.stocks.values())
			list.add(market.stock(s.code, "RG"));
		return list;
	}

	/** daily open|high|low|close|volume|value|freq of a code, with today's when it traded */
	List<double[]> daily(String code) {
		List<double[]> d = new ArrayList<double[]>();
		for (String[] bar : market.bars(code, null, null)) {
			double[] v = new double[7];
			for (int i = 0; i < 7; i++)
				v[i] = Double.parseDouble(bar[i + 2]);
			d.add(v);
		}
		Stock s = market.stock(code, "RG");
		if (s != null && s.freq > 0)
			d.add(new double[] { s.open, s.high, s.low, s.last, s.volume, s.value, s.freq });
		return d;
	}

	/** x|code|board|prev|open|high|low|close|volume|value|freq of the latest day */
	static String summaryRow(String code, List<double[]> d) {
		double[] t = d.get(d.size() - 1);
		double prev = d.size() > 1 ? d.get(d.size() - 2)[3] : t[0];
		return "S|" + code + "|RG|" + Records.n(prev) + "|" + Records.n(t[0]) + "|" + Records.n(t[1]) + "|" + Records.n(t[2]) + "|"
				+ Records.n(t[3]) + "|" + Records.n(t[4]) + "|" + Records.n(t[5]) + "|" + Records.n(t[6]);
	}

	/** latest day's price (open, high, low or last) above the highest of the term days before (low: below the lowest) */
	void breaking(int term, String price, boolean high, List<String> out) {
		int col = "open".equals(price) ? 0 : "high".equals(price) ? 1 : "low".equals(price) ? 2 : 3;
		for (Stock s : rgStocks()) {
			List<double[]> d = daily(s.code);
			if (d.size() < 2)
				continue;
			double edge = high ? Double.MIN_VALUE : Double.MAX_VALUE;
			for (int i = Math.max(0, d.size() - 1 - term); i < d.size() - 1; i++)
				edge = high ? Math.max(edge, d.get(i)[col]) : Math.min(edge, d.get(i)[col]);
			double now = d.get(d.size() - 1)[col];
			if (high ? now > edge : now < edge)
				out.add(summaryRow(s.code, d));
		}
	}

	static double average(List<double[]> d, int end, int n) {
		double sum = 0;
		for (int i = end - n + 1; i <= end; i++)
			sum += d.get(i)[3];
		return sum / n;
	}

	/** the short moving average of closes crossed the long one (4 times as long) on the latest day */
	void crossing(int shortMa, boolean golden, List<String> out) {
		for (Stock s : rgStocks()) {
			List<double[]> d = daily(s.code);
			int longMa = Math.min(shortMa * 4, d.size() - 1), last = d.size() - 1;
			if (shortMa < 1 || longMa <= shortMa)
				continue;
			double before = average(d, last - 1, shortMa) - average(d, last - 1, longMa);
			double now = average(d, last, shortMa) - average(d, last, longMa);
			if (golden ? before <= 0 && now > 0 : before >= 0 && now < 0)
				out.add(summaryRow(s.code, d));
		}
	}

	/**
	 * today's buying and selling of one investor type (D/F, or the one named in the arguments) per
	 * stock, or of the stock named, when today lies within the dates given; the daily stock query
	 * sends the code and the first date run together ("BBCA2026-12-17").
	 */
	void activity(String[] a, String investor, List<String> out) {
		String code = null, from = null, to = null;
		for (String s : a) {
			if (s.matches("[A-Z]+\\d{4}-\\d{2}-\\d{2}")) {
				from = s.substring(s.length() - 10);
				s = s.substring(0, s.length() - 10);
			}
			if ("D".equals(s) || "F".equals(s))
				investor = s;
			else if (market.stocks.containsKey(s))
				code = s;
			else if (date(s) != null && from == null)
				from = date(s);
			else if (date(s) != null)
				to = date(s);
		}
		String inv = investor, day = today();
		if (!within(day, from, to))
			return;
		for (Stock s : market.stocks.values()) {
			if (code != null && !code.equals(s.code))
				continue;
			double[] v = new double[10];
			for (Trade t : market.trades) {
				if (!t.stock.equals(s.code))
					continue;
				long shares = t.lot * s.lot;
				if (inv.equals(t.buyInvestor)) {
					v[0]++;
					v[1] += shares;
					v[2] += shares * t.price;
				}
				if (inv.equals(t.sellInvestor)) {
					v[3]++;
					v[4] += shares;
					v[5] += shares * t.price;
				}
				v[6]++;
				v[7] += shares;
				v[8]++;
				v[9] += shares;
			}
			if (v[6] > 0) {
				StringBuilder b = new StringBuilder(inv + "|" + day + "|" + s.code + "|" + s.name);
				for (double x : v)
					b.append('|').append(Records.n(x));
				out.add(b.toString());
			}
		}
	}

	/** status|sym|side|orderNo|lots|price*100|investor|price*100|condition|lots filled|lots left|price*100|desk */
	static String tracking(Order o) {
		String p = Records.n(o.price * 100);
		return o.status + "|" + o.stock + "|" + o.side + "|" + o.id + "|" + o.lot + "|" + p + "|" + o.investor + "|" + p + "|0|" + o.getFilled() + "|"
				+ o.remaining + "|" + p + "|0";
	}

	/** code*board*side*price*offset*count: the resting orders at a price (0 = all), in time order */
	void orders(String[] a, List<String> out) {
		List<Order> list = new ArrayList<Order>(market.book(arg(a, 0), arg(a, 1).isEmpty() ? "RG" : arg(a, 1)));
		list.sort((x, y) -> Long.compare(x.time, y.time));
		String side = arg(a, 2).toUpperCase();
		int price = num(arg(a, 3), 0), from = num(arg(a, 4), 0), count = num(arg(a, 5), 0), i = 0;
		for (Order o : list) {
			if ((side.startsWith("B") || side.startsWith("S")) && !o.side.equals(side.substring(0, 1)))
				continue;
			if (price > 0 && (int) o.price != price)
				continue;
			if (i++ >= from && (count <= 0 || out.size() < count))
				out.add(tracking(o));
		}
	}

	/**
	 * code*date*[price*]status*offset*count: the day's trades of a code (at a price), each
	 * no|trade no|stock|board|price|lot|buyer|seller|sell investor|board|HHmmss|value|prev as the
	 * client's queryByPriceRange reads them into the trade history's columns
	 */
	void tradesAt(String[] a, boolean atPrice, List<String> out) {
		String code = arg(a, 0);
		double price = atPrice ? Double.parseDouble(arg(a, 2).isEmpty() ? "0" : arg(a, 2)) : 0;
		int base = atPrice ? 4 : 3, from = num(arg(a, base), 0), count = num(arg(a, base + 1), 0), i = 0;
		for (Trade t : market.trades) {
			if (!t.stock.equals(code) || (price > 0 && t.price != price))
				continue;
			Stock s = market.stock(t.stock, t.board);
			if (i++ >= from && (count <= 0 || out.size() < count))
				out.add(t.no + "|" + t.no + "|" + t.stock + "|" + t.board + "|" + Records.n(t.price) + "|" + t.lot * s.lot + "|" + t.buyBroker + "|"
						+ t.sellBroker + "|" + t.sellInvestor + "|" + t.board + "|" + new SimpleDateFormat("HHmmss").format(new Date(t.time)) + "|"
						+ Records.n(t.price * t.lot * s.lot) + "|" + Records.n(s.prev));
		}
	}

	void corporateActions(String kind, String[] a, List<String> out) {
		String code = null, from, to, quarter = null;
		if ("report".equals(kind)) {
			// code*from year*to year*months, as the financial report asks: 3, 6, 9 or 12 picks the quarter
			code = arg(a, 0);
			from = arg(a, 1) + "-01-01";
			to = arg(a, 2) + "-12-31";
			quarter = String.valueOf(num(arg(a, 3), 0) / 3);
		} else {
			from = date(arg(a, 0));
			to = date(arg(a, 1));
		}
		int n = 0;
		for (String[] r : market.corporateActions)
			if (r[0].equals(kind) && within(r[1], from, to) && (code == null || code.isEmpty() || "ALL".equals(code) || code.equals(r[2]))
					&& (quarter == null || quarter.equals(r[4])))
				out.add("CA|" + kind + "|" + (++n) + "|" + String.join("|", Arrays.copyOfRange(r, 2, r.length)));
	}

	/** chart data and broker history: CHD|code|from|to (or |resolution|range), CHI|code, CHC|code|from|to, TSS, TSB */
	void history(String[] q, List<String> out) {
		switch (q[0]) {
		case "CHD":
			String from = null, to = null;
			if (q.length > 3 && date(q[2]) != null) {
				from = date(q[2]);
				to = date(q[3]);
			} else if (q.length > 3) {
				List<String[]> all = market.bars(q[1], null, null);
				if (!all.isEmpty())
					from = start(all.get(all.size() - 1)[0], q[3]);
			}
			for (String[] bar : market.bars(q[1], from, to))
				out.add(bar[0] + "|" + bar[1] + "|" + bar[2] + "|" + bar[3] + "|" + bar[4] + "|" + bar[5] + "|" + bar[6]);
			Stock s = market.stock(q[1], "RG");
			if (s != null && s.freq > 0 && (to == null || today().compareTo(to) <= 0))
				out.add(today() + "|" + s.code + "|" + Records.n(s.open) + "|" + Records.n(s.high) + "|" + Records.n(s.low) + "|" + Records.n(s.last) + "|"
						+ s.volume);
			// newest first: the chart loaders insert each row at the front
			Collections.reverse(out);
			break;
		case "CHI":
			Market.Index x = market.indices.get(q.length > 1 ? q[1] : "");
			if (x != null) {
				for (String p : x.points)
					out.add(p.replace("|", "|0|"));
			} else {
				for (Trade t : market.trades)
					if (q.length > 1 && t.stock.equals(q[1]))
						out.add(new SimpleDateFormat("HHmmss").format(new Date(t.time)) + "|" + t.lot + "|" + Records.n(t.price));
			}
			break;
		case "CHC":
			List<String[]> range = market.bars(q[1], date(q.length > 2 ? q[2] : null), date(q.length > 3 ? q[3] : null));
			// percent change of each close from the first close of the range
			for (String[] bar : range)
				out.add(bar[0] + "|" + bar[1] + "|" + Records.n((Double.parseDouble(bar[5]) / Double.parseDouble(range.get(0)[5]) - 1) * 100));
			break;
		case "TSS":
		case "TSB":
			String f = date(q.length > 2 ? q[2] : null), t = date(q.length > 3 ? q[3] : null), day = today();
			String inv = q.length > 4 ? q[4] : "%", board = q.length > 5 ? q[5] : "%";
			Predicate<Trade> p = tr -> within(day, f, t) && (board.isEmpty() || "%".equals(board) || "ALL".equals(board) || board.equals(tr.board))
					&& ("TSB".equals(q[0]) || tr.stock.equals(q[1]));
			for (String row : records.totals(q[0], p, "SSB")) {
				String[] r = row.split("\\|");
				if (("TSS".equals(q[0]) || r[5].equals(q[1])) && (inv.isEmpty() || "%".equals(inv) || "ALL".equals(inv) || inv.equals(r[6])))
					out.add(row);
			}
			break;
		default:
			break;
		}
	}

	/** the first day of a range such as 1M, 3M, 6M, 1Y, YTD counted back from the last bar */
	static String start(String lastDay, String range) {
		LocalDate d = LocalDate.parse(lastDay);
		String r = range.toUpperCase();
		int n = Math.max(1, num(r.replaceAll("[^0-9]", ""), 1));
		if (r.equals("YTD"))
			return d.withDayOfYear(1).toString();
		if (r.endsWith("Y"))
			return d.minusYears(n).toString();
		if (r.endsWith("M"))
			return d.minusMonths(n).toString();
		if (r.endsWith("W"))
			return d.minusWeeks(n).toString();
		return null;
	}

}
