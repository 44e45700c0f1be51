/*
 * Serves the account, cash, money-transfer, business-date, fee, broker-limit, history and report
 * requests from the shared TradingData, answering each with JSON built by json-simple or with a
 * PDF. register builds one instance over the server's data and binds each path to a handler. Each
 * handler parses the query, reads or changes the data inside synchronized(data), and replies
 * through WebServer.send or pdf. Transfers live in data.transfers: save and update store the
 * posted object, and delete only marks it with status "9". The cash, cashOnHand and profit figures
 * skip transfers with that status. Settlement dates are counted in business days, skipping
 * weekends and the "holiday" rows of data.master.
 */
package stubserver.trading;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;

import stubserver.feed.WebServer;
import stubserver.trading.TradingData.Account;
import stubserver.trading.TradingData.Fill;
import stubserver.trading.TradingData.Ord;

/**
 * Stand-in for the broker's web host endpoints behind the order screens (not the real back
 * office): accounts and cash, money transfers, business dates, transfer fees, the broker's trading
 * limit, the order/trade history, the realized gain/loss, cash ledger, statement of account, portfolio return and tax reports, the trade confirmation PDF and the statement of account PDF, answered from the trading stand-in's data as the callers
 * read the JSON. Registered on the feed stand-in's WebServer.
 */
public class TradingWeb {
	final TradingData data;
	private long nextTransfer = 1;

	TradingWeb(TradingServer server) {
		this.data = server.data;
	}

	public static void register(WebServer web, TradingServer server) {
		TradingWeb t = new TradingWeb(server);
		web.handle("/api/account/list", ex -> t.reply(ex, t.accounts(WebServer.query(ex))));
		web.handle("/api/account/getCashOnHand", ex -> t.reply(ex, t.cashOnHand(WebServer.query(ex))));
		web.handle("/api/account/getCashOnHandDueDate", ex -> t.reply(ex, t.cashOnHand(WebServer.query(ex))));
		web.handle("/api/account/getInterest", ex -> t.reply(ex, t.interest(WebServer.query(ex))));
		web.handle("/api/moneytrans/", t::transfers);
		web.handle("/api/getListBusinessDate", ex -> t.reply(ex, t.businessDates(WebServer.query(ex))));
		web.handle("/api/getItFeeTransfer", ex -> t.reply(ex, t.fees(WebServer.query(ex))));
		web.handle("/api/tradinglimitbroker/get", ex -> t.reply(ex, t.brokerLimit()));
		web.handle("/history-web/", t::history);
		web.handle("/orderHistory/", t::history);
		web.handle("/tradeHistory/", t::history);
		web.handle("/portfolioRealizedVer2/", t::realized);
		web.handle("/cashLedger/", t::ledger);
		web.handle("/soaEngine/", t::ledger);
		web.handle("/profitRest/", t::profit);
		web.handle("/taxEngine/", t::tax);
		web.handle("/TCReportCurrent/", t::confirmation);
		web.handle("/TCReport/", t::confirmation);
		web.handle("/SOAReport/", t::statement);
	}

	void reply(HttpExchange ex, String body) throws IOException {
		WebServer.send(ex, 200, body);
	}

	/** the reply the report tabs read: {"statusCode":"201", name: {"list": rows}} */
	@SuppressWarnings("unchecked")
	void replyList(HttpExchange ex, String name, JSONArray rows) throws IOException {
		JSONObject list = new JSONObject();
		list.put("list", rows);
		JSONObject r = new JSONObject();
		r.put("statusCode", "201");
		r.put(name, list);
		reply(ex, r.toJSONString());
	}

	static Date date(String text) {
		if (text == null)
			return null;
		for (String p : new String[] { "dd/MM/yyyy", "yyyy-MM-dd", "yyyyMMdd", "dd-MM-yyyy", "dd MMM yyyy" })
			try {
				SimpleDateFormat f = new SimpleDateFormat(p);
				f.setLenient(false);
				return f.parse(text.trim());
			} catch (ParseException e) {
				// next pattern
			}
		return null;
	}

	static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	/** a report query's startDate and endDate (MM/dd/yyyy) as yyyy-MM-dd; without them, today */
	String[] range(Map<String, String> q) {
		try {
			SimpleDateFormat us = new SimpleDateFormat("MM/dd/yyyy");
			return new String[] { day(us.parse(q.get("startDate"))), day(us.parse(q.get("endDate"))) };
		} catch (ParseException | NullPointerException e) {
			return new String[] { today(), today() };
		}
	}

	String today() {
		return day(new Date());
	}

	@SuppressWarnings("unchecked")
	String accounts(Map<String, String> q) {
		JSONArray records = new JSONArray();
		synchronized (data) {
			for (Account a : data.accounts.values()) {
				String search = q.getOrDefault("search", "%");
				if (!TradingData.like(a.id, search) && !TradingData.like(a.name, "%" + search + "%"))
					continue;
				if (!TradingData.like(a.status, q.get("accstatus")))
					continue;
				JSONObject o = new JSONObject();
				o.put("accid", a.id);
				o.put("accname", a.name);
				o.put("accstatus", a.status);
				o.put("begbalcasht1", Double.valueOf(cash(a, 1)));
				for (String[] b : data.master.getOrDefault("bank", new ArrayList<String[]>()))
					if (b[0].equals(a.id)) {
						o.put("bankaccountid", b[1]);
						o.put("bankaccountno", b[2]);
						o.put("bankaccountrecipient", b[3]);
					}
				records.add(o);
			}
		}
		JSONObject r = new JSONObject();
		r.put("records", records);
		return r.toJSONString();
	}

	/**
	 * Cash the account holds t days on: today's trades settle two days on, and money already asked
	 * for (transfers not deleted) is set aside.
	 */
	double cash(Account a, int t) {
		Map<String, Double> f = data.figures(a);
		double cash = t >= 2 ? f.get("netac") : a.cash;
		for (Map<String, Object> m : data.transfers.values())
			if (a.id.equals(m.get("cacidacc")) && !"9".equals(m.get("cmystatus")))
				cash -= ((Number) m.getOrDefault("cmyvalue", Double.valueOf(0))).doubleValue();
		return cash;
	}

	String cashOnHand(Map<String, String> q) {
		synchronized (data) {
			Account a = data.accounts.get(q.get("tradingid"));
			int t = 0;
			try {
				t = Integer.parseInt(q.getOrDefault("t", "0"));
			} catch (NumberFormatException e) {
				t = 0;
			}
			return a == null ? "0" : TradingData.num(cash(a, t));
		}
	}

	/** a day's interest on a negative cash balance, at the yearly rate in master.csv */
	String interest(Map<String, String> q) {
		synchronized (data) {
			Account a = data.accounts.get(q.get("tradingid"));
			List<String[]> rate = data.master.getOrDefault("interest", new ArrayList<String[]>());
			if (a == null || rate.isEmpty())
				return "0";
			double netac = data.figures(a).get("netac");
			return TradingData.num(Math.round(Math.max(-netac, 0) * Double.parseDouble(rate.get(0)[0]) / 100 / 365));
		}
	}

	boolean holiday(Calendar c) {
		int dow = c.get(Calendar.DAY_OF_WEEK);
		return dow == Calendar.SATURDAY || dow == Calendar.SUNDAY || holidayName(c) != null;
	}

	String holidayName(Calendar c) {
		for (String[] h : data.master.getOrDefault("holiday", new ArrayList<String[]>()))
			if (h[0].equals(day(c.getTime())))
				return h[1];
		return null;
	}

	/** the next maxdate business days after today (the client lists them as T1..Tn), with the holidays between them */
	@SuppressWarnings("unchecked")
	String businessDates(Map<String, String> q) {
		int max = 3;
		try {
			max = Integer.parseInt(q.getOrDefault("maxdate", "3"));
		} catch (NumberFormatException e) {
			max = 3;
		}
		JSONArray records = new JSONArray();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, 1);
		for (int t = 1; t <= max; c.add(Calendar.DATE, 1)) {
			boolean off = holiday(c);
			JSONObject o = new JSONObject();
			o.put("date", Long.valueOf(c.getTimeInMillis()));
			o.put("isholiday", Boolean.valueOf(off));
			String name = holidayName(c);
			o.put("holidayDesc", off ? (name == null ? "weekend" : name) : "");
			o.put("t", off ? "" : "T+" + t);
			records.add(o);
			if (!off)
				t++;
		}
		JSONObject r = new JSONObject();
		r.put("records", records);
		return r.toJSONString();
	}

	@SuppressWarnings("unchecked")
	String fees(Map<String, String> q) {
		JSONArray records = new JSONArray();
		for (String[] f : data.master.getOrDefault("transferfee", new ArrayList<String[]>())) {
			JSONObject id = new JSONObject();
			id.put("trfBy", f[0]);
			id.put("trfBank", f[1]);
			JSONObject o = new JSONObject();
			o.put("trfFee", Double.valueOf(f[2]));
			o.put("itFeeTransferId", id);
			records.add(o);
		}
		JSONObject r = new JSONObject();
		r.put("records", records);
		return r.toJSONString();
	}

	/** the broker's position against its exchange trading limit: all accounts together */
	@SuppressWarnings("unchecked")
	String brokerLimit() {
		double open = 0, limit = 0, buy = 0, sell = 0, bid = 0;
		synchronized (data) {
			for (Account a : data.accounts.values()) {
				Map<String, Double> f = data.figures(a);
				open += a.cash;
				limit += a.cash + a.credit;
				buy += f.get("buy");
				sell += f.get("sell");
				bid += f.get("bid");
			}
		}
		JSONObject id = new JSONObject();
		id.put("execbroker", data.broker);
		id.put("recnum", Double.valueOf(1));
		JSONObject o = new JSONObject();
		o.put("id", id);
		o.put("openbal", Double.valueOf(open));
		o.put("currencyid", "IDR");
		o.put("currentpos", Double.valueOf(buy - sell));
		o.put("plannepos", Double.valueOf(buy - sell + bid));
		o.put("limit1", Double.valueOf(limit));
		// the data hold one limit: no second one is set
		o.put("limit2", Double.valueOf(0));
		o.put("limit1set", "Y");
		o.put("limit2set", "N");
		o.put("description", "trading limit of " + data.broker);
		o.put("tag", "ES");
		return o.toJSONString();
	}

	/** /api/moneytrans/{list,save,saveWithDueDate,update,delete} */
	@SuppressWarnings("unchecked")
	void transfers(HttpExchange ex) throws IOException {
		String op = ex.getRequestURI().getPath().replaceAll(".*/", "");
		Map<String, String> q = WebServer.query(ex);
		String body;
		try (InputStream in = ex.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		JSONObject r = new JSONObject();
		synchronized (data) {
			if (op.equals("list")) {
				Date from = date(q.get("from")), to = date(q.get("to"));
				JSONArray records = new JSONArray();
				for (Map<String, Object> m : data.transfers.values()) {
					String when = String.valueOf(m.get("cmydate"));
					Date d = date(when.length() >= 10 ? when.substring(0, 10) : when);
					if (!TradingData.like(String.valueOf(m.get("cacidacc")), q.get("accid")) || !TradingData.like(String.valueOf(m.get("cmystatus")), q.get("status"))
							|| (from != null && d != null && d.before(from)) || (to != null && d != null && d.after(to)))
						continue;
					records.add(new JSONObject(m));
				}
				r.put("records", records);
			} else if (op.equals("delete")) {
				Map<String, Object> m = data.transfers.get(q.get("cmyid"));
				if (m == null) {
					r.put("status", "failed");
					r.put("info", "unknown transfer " + q.get("cmyid"));
				} else {
					m.put("cmystatus", "9");
					r.put("status", "OK");
					r.put("message", "transfer " + q.get("cmyid") + " deleted");
				}
			} else {
				Object parsed = JSONValue.parse(body);
				JSONObject t = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
				Account a = data.accounts.get(String.valueOf(t.get("cacidacc")));
				Object v = t.get("cmyvalue");
				double value = v instanceof Number ? ((Number) v).doubleValue() : 0;
				String id = op.equals("update") ? String.valueOf(t.get("cmyid")) : null;
				Map<String, Object> old = id == null ? null : data.transfers.get(id);
				double before = old == null ? 0 : ((Number) old.getOrDefault("cmyvalue", Double.valueOf(0))).doubleValue();
				int term = t.get("casht") instanceof Number ? ((Number) t.get("casht")).intValue() : 2;
				String why = a == null ? "unknown account" : value <= 0 ? "amount must be above 0" : id != null && old == null ? "unknown transfer " + id
						: value - before > cash(a, term) ? "amount above the cash on hand" : null;
				if (why != null) {
					r.put("status", "failed");
					r.put("info", why);
				} else {
					if (id == null) {
						id = "MT" + new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%04d", nextTransfer++);
						t.put("cmyid", id);
						if (t.get("cmydate") == null)
							t.put("cmydate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					}
					t.put("accname", a.name);
					for (String[] b : data.master.getOrDefault("bank", new ArrayList<String[]>()))
						if (b[0].equals(a.id)) {
							t.put("rdiBank", b[1]);
							t.put("rdiBankCode", b[2]);
						}
					data.transfers.put(id, t);
					r.put("status", "OK");
					r.put("message", "transfer " + id + " saved");
				}
			}
		}
		reply(ex, r.toJSONString());
	}

	/**
	 * /history-web/{orderHistory,tradeHistory}/user/session?tradingId=&tradeDate= and the
	 * ...Range variants with tradeDateFrom/tradeDateTo: earlier days' and today's orders or trades.
	 */
	@SuppressWarnings("unchecked")
	void history(HttpExchange ex) throws IOException {
		String[] path = ex.getRequestURI().getPath().replace("/history-web", "").split("/");
		String kind = path.length > 1 ? path[1] : "";
		String user = path.length > 2 ? path[2] : "";
		Map<String, String> q = WebServer.query(ex);
		Date from = date(q.getOrDefault("tradeDateFrom", q.get("tradeDate"))), to = date(q.getOrDefault("tradeDateTo", q.get("tradeDate")));
		String first = from == null ? "0000-00-00" : day(from), last = to == null ? "9999-99-99" : day(to);
		JSONArray rows = new JSONArray();
		synchronized (data) {
			TradingData.User u = data.users.get(user.toUpperCase());
			String acc = q.getOrDefault("tradingId", "%");
			if (kind.startsWith("order")) {
				List<Ord> all = new ArrayList<Ord>(data.history);
				all.addAll(data.orders.values());
				for (Ord o : all) {
					String d = o.date == null ? today() : o.date;
					if (data.sees(u, o.acc) && TradingData.like(o.acc, acc) && d.compareTo(first) >= 0 && d.compareTo(last) <= 0)
						rows.add(orderJson(o, u));
				}
			} else {
				for (Fill f : allFills()) {
					String d = f.date == null ? today() : f.date;
					if (data.sees(u, f.ord.acc) && TradingData.like(f.ord.acc, acc) && d.compareTo(first) >= 0 && d.compareTo(last) <= 0)
						rows.add(tradeJson(f, u));
				}
			}
		}
		reply(ex, rows.toJSONString());
	}

	/**
	 * /portfolioRealizedVer2/user/token?accid=&code=ALL|stock&startDate=&endDate= (MM/dd/yyyy): the
	 * account's sells done in the range, each against the average price of the holding at the open
	 * (today's sells: with the shares bought today before them), with the account's fees, as
	 * {"list":{"portfolio":[...]}}.
	 */
	@SuppressWarnings("unchecked")
	void realized(HttpExchange ex) throws IOException {
		Map<String, String> q = WebServer.query(ex);
		String[] range = range(q);
		String first = range[0], last = range[1];
		String code = q.getOrDefault("code", "ALL");
		JSONArray rows = new JSONArray();
		synchronized (data) {
			Account a = data.accounts.get(q.get("accid"));
			for (Fill f : allFills()) {
				String d = f.date == null ? today() : f.date;
				if (a == null || !f.ord.acc.equals(a.id) || f.ord.isBuy() || d.compareTo(first) < 0 || d.compareTo(last) > 0
						|| !(code.equals("ALL") || code.equals(f.ord.stock)))
					continue;
				double[] held = a.start.get(f.ord.stock);
				double shares = held == null ? 0 : held[0], cost = held == null ? 0 : held[0] * held[1];
				// a sell of today's: the shares held at the open and those bought today before it
				if (f.date == null)
					for (Fill b : data.fills)
						if (b.ord.acc.equals(a.id) && b.ord.stock.equals(f.ord.stock) && b.ord.isBuy() && b.time <= f.time) {
							shares += b.volume;
							cost += b.volume * b.price;
						}
				double avg = shares == 0 ? 0 : cost / shares, grossSell = f.volume * f.price, grossBuy = f.volume * avg;
				double feeSell = grossSell * a.feeSell / 100, feeBuy = grossBuy * a.feeBuy / 100;
				JSONObject j = new JSONObject();
				j.put("client", a.id);
				j.put("noShare", f.ord.stock);
				j.put("board", f.ord.board);
				j.put("invoice", "");
				j.put("qtyBuy", Double.valueOf(f.volume));
				j.put("priceBuy", Double.valueOf(avg));
				j.put("invoiceSell", d);
				j.put("qtySell", Double.valueOf(f.volume));
				j.put("priceSell", Double.valueOf(f.price));
				j.put("grossSell", Double.valueOf(grossSell));
				j.put("feeSell", Double.valueOf(feeSell));
				j.put("netSell", Double.valueOf(grossSell - feeSell));
				j.put("grossBuy1", Double.valueOf(grossBuy));
				j.put("feeBuy1", Double.valueOf(feeBuy));
				j.put("netBuy1", Double.valueOf(grossBuy + feeBuy));
				j.put("gainLoss", Double.valueOf(grossSell - feeSell - grossBuy - feeBuy));
				rows.add(j);
			}
		}
		JSONObject list = new JSONObject();
		list.put("portfolio", rows);
		JSONObject r = new JSONObject();
		r.put("list", list);
		reply(ex, r.toJSONString());
	}

	/**
	 * /cashLedger/channel/version and /soaEngine/site/user, ?accid=&code=&startDate=&endDate=
	 * (MM/dd/yyyy): when the range holds today, the account's cash at the open and then each of
	 * today's fills, buys debited and sells credited with the account's fees, with the running
	 * balance; the statement adds each fill's order id and its settlement day (T+2), no interest.
	 */
	@SuppressWarnings("unchecked")
	void ledger(HttpExchange ex) throws IOException {
		Map<String, String> q = WebServer.query(ex);
		boolean soa = ex.getRequestURI().getPath().startsWith("/soaEngine");
		String[] range = range(q);
		String first = range[0], last = range[1];
		SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONArray rows = new JSONArray();
		synchronized (data) {
			Account a = data.accounts.get(q.get("accid"));
			if (a != null && today().compareTo(first) >= 0 && today().compareTo(last) <= 0) {
				double balance = a.cash;
				rows.add(ledgerRow(today() + " 00:00:00", "Cash at the open", 0, 0, balance));
				for (Fill f : data.fills)
					if (f.ord.acc.equals(a.id)) {
						double value = f.volume * f.price;
						boolean buy = f.ord.isBuy();
						double db = buy ? value * (1 + a.feeBuy / 100) : 0, cr = buy ? 0 : value * (1 - a.feeSell / 100);
						balance += cr - db;
						JSONObject row = ledgerRow(stamp.format(new Date(f.time)), (buy ? "Buy " : "Sell ") + f.ord.stock + " " + f.volume + " @ " + f.price, db,
								cr, balance);
						row.put("dueDate", stamp.format(settles(new Date(f.time)).getTime()));
						row.put("referenceNo", f.ord.id);
						rows.add(row);
					}
			}
		}
		replyList(ex, soa ? "soaValueList" : "list", rows);
	}

	/**
	 * /profitRest/channel/version?accid=&code=&startDate=&endDate= (MM/dd/yyyy): when the range holds
	 * today, a row for today: the shares held at the last price plus the cash after today's trades
	 * (asset), the transfers asked for today (withdrawal), the shares' market value against their
	 * cost (profit, and as % of the cost: yield) and the cash.
	 */
	@SuppressWarnings("unchecked")
	void profit(HttpExchange ex) throws IOException {
		Map<String, String> q = WebServer.query(ex);
		String[] range = range(q);
		String first = range[0], last = range[1];
		JSONArray rows = new JSONArray();
		synchronized (data) {
			Account a = data.accounts.get(q.get("accid"));
			if (a != null && today().compareTo(first) >= 0 && today().compareTo(last) <= 0) {
				Map<String, Double> f = data.figures(a);
				double out = 0, profit = f.get("marketval") - f.get("stockval");
				for (Map<String, Object> m : data.transfers.values())
					if (a.id.equals(m.get("cacidacc")) && !"9".equals(m.get("cmystatus")) && String.valueOf(m.get("cmydate")).startsWith(today()))
						out += ((Number) m.getOrDefault("cmyvalue", Double.valueOf(0))).doubleValue();
				JSONObject j = new JSONObject();
				j.put("tanggal", today() + " 00:00:00");
				j.put("asset", Double.valueOf(f.get("marketval") + f.get("netac")));
				j.put("withdrawal", Double.valueOf(out));
				j.put("profit", Double.valueOf(profit));
				j.put("yield", String.valueOf(f.get("stockval") == 0 ? 0 : profit * 100 / f.get("stockval")));
				j.put("cash", f.get("netac"));
				rows.add(j);
			}
		}
		replyList(ex, "profitValueList", rows);
	}

	/**
	 * /taxEngine/site/user?accid=&taxYear=yyyy: the account's fills from that year on (the panel's
	 * "From"; earlier days' and today's), each with its value, the account's buy or sell fee and the net amount; the data holds
	 * no levy, VAT or withholding tax, so those are 0.
	 */
	@SuppressWarnings("unchecked")
	void tax(HttpExchange ex) throws IOException {
		Map<String, String> q = WebServer.query(ex);
		String year = q.getOrDefault("taxYear", "");
		SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONArray rows = new JSONArray();
		synchronized (data) {
			Account a = data.accounts.get(q.get("accid"));
			for (Fill f : allFills()) {
				if (a == null || !f.ord.acc.equals(a.id) || (f.date == null ? today() : f.date).compareTo(year) < 0)
					continue;
				boolean buy = f.ord.isBuy();
				double gross = f.volume * f.price, fee = gross * (buy ? a.feeBuy : a.feeSell) / 100;
				JSONObject j = new JSONObject();
				j.put("dInv", stamp.format(new Date(f.time)));
				j.put("board", f.ord.board);
				j.put("share", f.ord.stock);
				j.put("price", Double.valueOf(f.price));
				j.put("qty", Double.valueOf(f.volume));
				j.put("gross", Double.valueOf(gross));
				j.put("brokerFee", Double.valueOf(fee));
				j.put("levy", Double.valueOf(0));
				j.put("wht", Double.valueOf(0));
				j.put("vat", Double.valueOf(0));
				j.put("net", Double.valueOf(buy ? gross + fee : gross - fee));
				rows.add(j);
			}
		}
		replyList(ex, "taxList", rows);
	}

	@SuppressWarnings("unchecked")
	static JSONObject ledgerRow(String date, String description, double debit, double credit, double balance) {
		JSONObject j = new JSONObject();
		j.put("trxDate", date);
		j.put("dueDate", date);
		j.put("referenceNo", "");
		j.put("description", description);
		j.put("dbamount", Double.valueOf(debit));
		j.put("cramount", Double.valueOf(credit));
		j.put("saldo", Double.valueOf(balance));
		j.put("ttlday", Double.valueOf(0));
		j.put("interest", Double.valueOf(0));
		return j;
	}

	/**
	 * /TCReportCurrent/broker/user?tradingId= (today) and /TCReport/broker/user?tradingId=&tradeDate=
	 * (dd/MM/yyyy): the account's trade confirmation of that day as a PDF, a line per fill with its
	 * value, fee and net amount.
	 */
	void confirmation(HttpExchange ex) throws IOException {
		Map<String, String> q = WebServer.query(ex);
		Date when = date(q.get("tradeDate"));
		String d = when == null ? today() : day(when);
		NumberFormat n = NumberFormat.getNumberInstance(Locale.US);
		List<String> lines = new ArrayList<String>();
		synchronized (data) {
			Account a = data.accounts.get(q.getOrDefault("tradingId", "").toUpperCase());
			lines.add("Trade Confirmation " + d);
			lines.add(a == null ? "unknown account" : a.id + " " + a.name);
			for (Fill f : allFills())
				if (a != null && f.ord.acc.equals(a.id) && (f.date == null ? today() : f.date).equals(d)) {
					boolean buy = f.ord.isBuy();
					double value = f.volume * f.price, fee = value * (buy ? a.feeBuy : a.feeSell) / 100;
					lines.add((buy ? "Buy " : "Sell ") + f.ord.stock + " " + n.format(f.volume) + " @ " + n.format(f.price) + " value "
							+ n.format(value) + " fee " + n.format(fee) + " net " + n.format(buy ? value + fee : value - fee));
				}
		}
		pdf(ex, lines);
	}

	/**
	 * /SOAReport/broker/trader?tradingId=&dueDateFrom=&dueDateTo= (dd/MM/yyyy): the account's
	 * statement as a PDF, a line per fill that settles (two business days on) between those days,
	 * buys debited and sells credited with the account's fees, and the net of them.
	 */
	void statement(HttpExchange ex) throws IOException {
		Map<String, String> q = WebServer.query(ex);
		Date from = date(q.get("dueDateFrom")), to = date(q.get("dueDateTo"));
		String first = from == null ? today() : day(from), last = to == null ? first : day(to);
		SimpleDateFormat shown = new SimpleDateFormat("dd/MM/yyyy");
		NumberFormat n = NumberFormat.getNumberInstance(Locale.US);
		List<String> lines = new ArrayList<String>();
		synchronized (data) {
			Account a = data.accounts.get(q.getOrDefault("tradingId", "").toUpperCase());
			lines.add("Statement of Account " + q.get("dueDateFrom") + " - " + q.get("dueDateTo"));
			lines.add(a == null ? "unknown account" : a.id + " " + a.name);
			double net = 0;
			for (Fill f : allFills()) {
				Calendar due = settles(date(f.date == null ? today() : f.date));
				String d = day(due.getTime());
				if (a == null || !f.ord.acc.equals(a.id) || d.compareTo(first) < 0 || d.compareTo(last) > 0)
					continue;
				boolean buy = f.ord.isBuy();
				double value = f.volume * f.price, amount = buy ? -value * (1 + a.feeBuy / 100) : value * (1 - a.feeSell / 100);
				net += amount;
				lines.add(shown.format(due.getTime()) + (buy ? " Buy " : " Sell ") + f.ord.stock + " " + n.format(f.volume) + " @ "
						+ n.format(f.price) + (buy ? " debit " : " credit ") + n.format(Math.abs(amount)));
			}
			lines.add("net " + n.format(net));
		}
		pdf(ex, lines);
	}

	/** the day a fill of the given day settles: two business days on */
	Calendar settles(Date day) {
		Calendar due = Calendar.getInstance();
		due.setTime(day);
		for (int days = 0; days < 2;) {
			due.add(Calendar.DATE, 1);
			if (!holiday(due))
				days++;
		}
		return due;
	}

	/** the earlier days' fills and today's */
	List<Fill> allFills() {
		List<Fill> all = new ArrayList<Fill>(data.historyFills);
		all.addAll(data.fills);
		return all;
	}

	/** the lines as a PDF, a paragraph each */
	public static void pdf(HttpExchange ex, List<String> lines) throws IOException {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		Document doc = new Document();
		try {
			PdfWriter.getInstance(doc, pdf);
			doc.open();
			for (String line : lines)
				doc.add(new Paragraph(line));
			doc.close();
		} catch (DocumentException e) {
			throw new IOException(e);
		}
		ex.getResponseHeaders().set("Content-Type", "application/pdf");
		ex.sendResponseHeaders(200, pdf.size());
		ex.getResponseBody().write(pdf.toByteArray());
		ex.close();
	}

	@SuppressWarnings("unchecked")
	JSONObject orderJson(Ord o, TradingData.User u) {
		Account a = data.accounts.get(o.acc);
		int size = data.lotSize(o.stock);
		JSONObject j = new JSONObject();
		j.put("orderid", o.id);
		j.put("orderdate", new SimpleDateFormat("yyyyMMdd").format(new Date(o.entry)));
		j.put("xchid", "IDX");
		j.put("brdid", o.board);
		j.put("brokerid", data.broker);
		j.put("buyorsell", o.side);
		j.put("ordtype", o.ordType);
		j.put("ordertype", o.tif);
		j.put("secid", o.stock);
		j.put("tradingid", o.acc);
		j.put("accid", o.acc);
		j.put("invtype", a == null ? "" : a.invType);
		j.put("contrabrokerid", o.contraBroker);
		j.put("contrauserid", o.contraUser);
		j.put("price", Double.valueOf(o.price));
		j.put("lot", Double.valueOf(o.volume / size));
		j.put("volume", Double.valueOf(o.volume));
		j.put("donevolume", Double.valueOf(o.done));
		j.put("balvolume", Double.valueOf(o.isLive() ? o.volume - o.done : 0));
		j.put("statusid", o.status);
		j.put("marketorderid", o.exchId);
		j.put("entryrttime", TradingData.time(o.entry));
		j.put("entryrtby", o.user);
		j.put("entryrtterminal", o.terminal);
		j.put("rejecttime", TradingData.time(o.reject));
		j.put("opentime", TradingData.time(o.open));
		j.put("opensendtime", TradingData.time(o.open));
		j.put("amendtime", TradingData.time(o.amend));
		j.put("withdrawtime", TradingData.time(o.withdraw));
		j.put("withdrawsendtime", TradingData.time(o.withdraw));
		j.put("matchtime", TradingData.time(o.match));
		j.put("matchcounter", Double.valueOf(o.matches));
		j.put("updatedate", TradingData.time(Math.max(o.entry, Math.max(o.match, o.withdraw))));
		j.put("updateby", o.user);
		j.put("note", o.note);
		j.put("complianceid", a == null ? "" : a.compliance);
		j.put("myacc", u != null && u.accounts.contains(o.acc) ? "1" : "0");
		j.put("isfloor", "0");
		j.put("isbasketorder", "0");
		j.put("counter", Double.valueOf(1));
		j.put("splitto", Double.valueOf(1));
		j.put("feebuy", Double.valueOf(a == null ? 0 : a.feeBuy));
		j.put("feesell", Double.valueOf(a == null ? 0 : a.feeSell));
		return j;
	}

	@SuppressWarnings("unchecked")
	JSONObject tradeJson(Fill f, TradingData.User u) {
		Ord o = f.ord;
		Account a = data.accounts.get(o.acc);
		JSONObject j = new JSONObject();
		j.put("xchid", "IDX");
		j.put("markettradeid", f.no);
		j.put("marketorderid", o.exchId);
		j.put("marketref", o.id);
		j.put("tradeTime", TradingData.time(f.time));
		j.put("orderTime", TradingData.time(o.entry));
		j.put("tradeDate", new SimpleDateFormat("yyyyMMdd").format(new Date(f.time)));
		j.put("statusid", "M");
		j.put("entryrtby", o.user);
		j.put("entryrtterminal", o.terminal);
		j.put("tradingid", o.acc);
		j.put("orderid", o.id);
		j.put("invtype", a == null ? "" : a.invType);
		j.put("brdid", o.board);
		j.put("brokerid", data.broker);
		j.put("contrabrokerid", f.contraBroker);
		j.put("contraMarketUserid", "");
		j.put("secid", o.stock);
		j.put("buyorsell", o.side);
		j.put("price", Double.valueOf(f.price));
		j.put("lot", Double.valueOf(f.volume / data.lotSize(o.stock)));
		j.put("volume", Double.valueOf(f.volume));
		j.put("complianceid", a == null ? "" : a.compliance);
		j.put("updateby", o.user);
		j.put("myacc", u != null && u.accounts.contains(o.acc) ? "1" : "0");
		j.put("isfloor", "0");
		j.put("feebuy", Double.valueOf(a == null ? 0 : a.feeBuy));
		j.put("feesell", Double.valueOf(a == null ? 0 : a.feeSell));
		return j;
	}
}
