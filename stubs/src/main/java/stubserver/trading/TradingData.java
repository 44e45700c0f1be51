package stubserver.trading;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.market.Market;
import stubserver.market.Stock;

/**
 * Stand-in trading server's data (not the broker's back office): users, accounts, holdings at the
 * open, reference tables and earlier days' orders, read from the plain text files in
 * stubs/data/trading, plus the orders and fills of today. Works out positions, cash and trading
 * limits from them, and writes the pipe rows the client reads (layouts in the client's
 * brarizo.trading.model.Order and Account class comments).
 */
public class TradingData {

	public static class User {
		String id, pin, name, profile, type, email;
		double qtyLimit, valueLimit;
		final Set<String> accounts = new LinkedHashSet<String>();
		boolean allAccounts;
		final Map<String, String> menus = new LinkedHashMap<String, String>();
		final List<String> oldPasswords = new ArrayList<String>();
		int pinFailures;
	}

	public static class Account {
		String id, name, custType, accType, invType, status, branch, sales, compliance, email, phone, address;
		double cash, credit, feeBuy, feeSell;
		/** stock -> {shares, average price} at the open */
		final Map<String, double[]> start = new LinkedHashMap<String, double[]>();
	}

	/** one order of our accounts (today's, or an earlier day's from history.csv) */
	public static class Ord {
		String id, exchId = "", acc, user, stock, board = "RG", side = "1", status = "SE", ordType = "2", tif = "0";
		String note = "", prevId = "", nextId = "", prevExchId = "", terminal = "", compliance = "", marketRef = "";
		String contraBroker = "", contraUser = "", contraId = "", contraAcc = "", negRef = "", handlInst = "1";
		double price, doneValue;
		long volume, done;
		long entry, open, amend, withdraw, reject, match;
		int matches;
		boolean advertising, needApproval;
		String approvedBy = "", approvedStatus = "";
		long approvedTime;
		/** the order in the shared book, while it rests there */
		stubserver.market.Order book;
		/** history date yyyy-MM-dd, null for today */
		String date;

		boolean isBuy() {
			return !"2".equals(side);
		}

		boolean isLive() {
			return "o".equals(status) || "O".equals(status) || "P".equals(status);
		}

		double avg() {
			return done == 0 ? 0 : doneValue / done;
		}
	}

	/** one fill of one of our orders */
	public static class Fill {
		String no, contraBroker = "", date;
		Ord ord;
		double price;
		long volume, time;
	}

	static final SimpleDateFormat TIME = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");

	final Market market;
	String broker = "YP";
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** table -> rows (code, name, more fields) */
	final Map<String, List<String[]>> master = new LinkedHashMap<String, List<String[]>>();
	final Map<String, Ord> orders = new LinkedHashMap<String, Ord>();
	final List<Fill> fills = new ArrayList<Fill>();
	final List<Ord> history = new ArrayList<Ord>();
	final List<Fill> historyFills = new ArrayList<Fill>();
	/** money transfer requests made through the web host, by id */
	final Map<String, Map<String, Object>> transfers = new LinkedHashMap<String, Map<String, Object>>();

	TradingData(Market market) {
		this.market = market;
	}

	static List<String[]> read(Path file) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8))
			if (!line.trim().isEmpty() && !line.startsWith("#"))
				rows.add(line.split("\\|", -1));
		return rows;
	}

	static synchronized String time(long t) {
		return t == 0 ? "" : TIME.format(new Date(t));
	}

	void load(Path dir) throws IOException {
		for (String[] r : read(dir.resolve("master.csv"))) {
			if (r[0].equals("config") && r[1].equals("broker"))
				broker = r[2];
			else
				master.computeIfAbsent(r[0], k -> new ArrayList<String[]>()).add(Arrays.copyOfRange(r, 1, r.length));
		}
		for (String[] r : read(dir.resolve("users.csv"))) {
			User u = new User();
			u.id = r[0].toUpperCase();
			u.pin = r[1];
			u.name = r[2];
			u.profile = r[3];
			u.type = r[4];
			u.email = r[5];
			u.qtyLimit = Double.parseDouble(r[6]);
			u.valueLimit = Double.parseDouble(r[7]);
			u.allAccounts = r[8].equals("*");
			if (!u.allAccounts)
				u.accounts.addAll(Arrays.asList(r[8].split(",")));
			for (String m : r[9].split(",")) {
				String[] kv = m.split(":");
				u.menus.put(kv[0], kv.length > 1 ? kv[1] : "1");
			}
			users.put(u.id, u);
		}
		for (String[] r : read(dir.resolve("accounts.csv"))) {
			Account a = new Account();
			a.id = r[0];
			a.name = r[1];
			a.custType = r[2];
			a.accType = r[3];
			a.invType = r[4];
			a.status = r[5];
			a.branch = r[6];
			a.sales = r[7];
			a.compliance = r[8];
			a.cash = Double.parseDouble(r[9]);
			a.credit = Double.parseDouble(r[10]);
			a.feeBuy = Double.parseDouble(r[11]);
			a.feeSell = Double.parseDouble(r[12]);
			a.email = r[13];
			a.phone = r[14];
			a.address = r[15];
			accounts.put(a.id, a);
		}
		for (String[] r : read(dir.resolve("holdings.csv")))
			accounts.get(r[0]).start.put(r[1], new double[] { Double.parseDouble(r[2]), Double.parseDouble(r[3]) });
		for (String[] r : read(dir.resolve("history.csv"))) {
			Ord o = new Ord();
			o.date = r[0];
			o.entry = parse(r[0].replace("-", "") + "-" + r[1]);
			o.open = o.entry;
			o.id = r[2];
			o.exchId = "X" + r[2];
			o.acc = r[3];
			o.user = "";
			o.stock = r[4];
			o.board = r[5];
			o.side = r[6].equals("S") ? "2" : "1";
			o.price = Double.parseDouble(r[7]);
			int size = lotSize(o.stock);
			o.volume = Long.parseLong(r[8]) * size;
			o.done = Long.parseLong(r[9]) * size;
			o.doneValue = o.done * o.price;
			o.status = r[10];
			o.note = r[11];
			if (o.status.equals("R"))
				o.reject = o.entry;
			if (o.status.equals("W"))
				o.withdraw = o.entry + 60000;
			history.add(o);
			if (o.done > 0) {
				Fill f = new Fill();
				f.no = "X" + o.id;
				f.ord = o;
				f.price = o.price;
				f.volume = o.done;
				f.time = o.entry + 1000;
				f.date = o.date;
				historyFills.add(f);
			}
		}
	}

	static synchronized long parse(String yyyyMMddHHmmss) {
		try {
			return TIME.parse(yyyyMMddHHmmss).getTime();
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	int lotSize(String stock) {
		Stock s = market.stocks.get(stock);
		return s == null ? 100 : s.lot;
	}

	/** last price on the regular board, or the previous close */
	double last(String stock) {
		Stock s = market.stock(stock, "RG");
		return s == null ? 0 : s.price();
	}

	boolean sees(User u, String acc) {
		return u != null && accounts.containsKey(acc) && (u.allAccounts || u.accounts.contains(acc));
	}

	static boolean like(String value, String pattern) {
		if (pattern == null || pattern.isEmpty() || pattern.equals("%"))
			return true;
		return value.toUpperCase().matches(java.util.regex.Pattern.quote(pattern.toUpperCase()).replace("%", "\\E.*\\Q"));
	}

	List<Account> accounts(User u, String pattern) {
		List<Account> list = new ArrayList<Account>();
		for (Account a : accounts.values())
			if (sees(u, a.id) && like(a.id, pattern))
				list.add(a);
		return list;
	}

	double haircut(Account a, String stock) {
		for (String[] r : master.getOrDefault("acctypesec", new ArrayList<String[]>()))
			if (r[0].equals(a.accType) && (r[1].equals(stock) || r[1].equals("%")))
				return Double.parseDouble(r[2]);
		return 0;
	}

	/**
	 * One stock of one account: begvolume, donebuyvol, donesellvol, donebuyval, donesellval,
	 * openbuyvol, opensellvol, avgprice (of the shares held).
	 */
	double[] position(Account a, String stock) {
		double[] p = new double[8];
		double[] s = a.start.get(stock);
		p[0] = s == null ? 0 : s[0];
		double cost = s == null ? 0 : s[0] * s[1];
		for (Fill f : fills)
			if (f.ord.acc.equals(a.id) && f.ord.stock.equals(stock)) {
				p[f.ord.isBuy() ? 1 : 2] += f.volume;
				p[f.ord.isBuy() ? 3 : 4] += f.volume * f.price;
			}
		for (Ord o : orders.values())
			if (o.acc.equals(a.id) && o.stock.equals(stock) && o.isLive())
				p[o.isBuy() ? 5 : 6] += o.volume - o.done;
		double held = p[0] + p[1] - p[2];
		double bought = p[0] + p[1];
		p[7] = bought == 0 ? 0 : (cost + p[3]) / bought;
		if (held <= 0)
			p[7] = 0;
		return p;
	}

	Set<String> stocksOf(Account a) {
		Set<String> set = new LinkedHashSet<String>(a.start.keySet());
		for (Ord o : orders.values())
			if (o.acc.equals(a.id) && (o.done > 0 || o.isLive()))
				set.add(o.stock);
		return set;
	}

	/**
	 * Cash and limits of one account: buy, sell (done values today), bid, offer (open order
	 * values), netac (cash after today's trades and fees), stockval (shares at cost), marketval
	 * (shares at last price), lqvalue (market value after haircut), currtl (trading limit),
	 * ratio (debt over lqvalue, %), topup and forcesell (the debt beyond the credit limit).
	 */
	Map<String, Double> figures(Account a) {
		double buy = 0, sell = 0, bid = 0, offer = 0, stockVal = 0, marketVal = 0, lq = 0;
		for (Fill f : fills)
			if (f.ord.acc.equals(a.id)) {
				if (f.ord.isBuy())
					buy += f.volume * f.price;
				else
					sell += f.volume * f.price;
			}
		for (Ord o : orders.values())
			if (o.acc.equals(a.id) && o.isLive()) {
				if (o.isBuy())
					bid += (o.volume - o.done) * o.price;
				else
					offer += (o.volume - o.done) * o.price;
			}
		for (String stock : stocksOf(a)) {
			double[] p = position(a, stock);
			double held = p[0] + p[1] - p[2];
			stockVal += held * p[7];
			marketVal += held * last(stock);
			lq += held * last(stock) * haircut(a, stock) / 100;
		}
		double netac = a.cash - buy * (1 + a.feeBuy / 100) + sell * (1 - a.feeSell / 100);
		double limit = netac + a.credit - bid * (1 + a.feeBuy / 100);
		if (a.accType.equals("MR"))
			limit += lq;
		Map<String, Double> m = new LinkedHashMap<String, Double>();
		m.put("buy", buy);
		m.put("sell", sell);
		m.put("bid", bid);
		m.put("offer", offer);
		m.put("netac", netac);
		m.put("stockval", stockVal);
		m.put("marketval", marketVal);
		m.put("lqvalue", lq);
		m.put("currtl", Math.max(limit, 0));
		m.put("ratio", netac < 0 && lq > 0 ? -netac * 100 / lq : 0);
		// what the account owes beyond its credit limit: the cash to top up, or the shares (at the last
		// price, less the sell fee) to force-sell for it, no more than it holds
		double topup = Math.max(-netac - a.credit, 0);
		m.put("topup", topup);
		m.put("forcesell", Math.min(topup / (1 - a.feeSell / 100), marketVal));
		return m;
	}

	/**
	 * The margin monitoring lines of the user's accounts for the setting the ratio list starts with,
	 * "account types (comma-separated)|basis (0 liquidation value, 1 market value)|ratio, negated|
	 * interval": those of the types whose ratio (debt over that value, %) is at least the one given,
	 * a line each: trading id|name|account type|credit limit|net payable|netac|current ratio|market
	 * value|liquidation value|ratio on it|ratio on market value|force sell|top up|margin ratio|top up
	 * ratio|force sell ratio (the last three: no margin call rules here, 0).
	 */
	String margin(User u, String setting) {
		String[] p = setting.split("\\|", -1);
		List<String> types = Arrays.asList(p[0].split(","));
		boolean onMarket = p.length > 1 && p[1].equals("1");
		double least = p.length > 2 ? -Double.parseDouble(p[2]) : 0;
		StringBuilder b = new StringBuilder();
		for (Account a : accounts(u, "%")) {
			Map<String, Double> f = figures(a);
			double debt = Math.max(-f.get("netac"), 0), mv = f.get("marketval"), lq = f.get("lqvalue");
			double ratioLq = lq > 0 ? debt * 100 / lq : 0, ratioMv = mv > 0 ? debt * 100 / mv : 0;
			if (!types.contains(a.accType) || (onMarket ? ratioMv : ratioLq) < least)
				continue;
			if (b.length() > 0)
				b.append('\n');
			b.append(String.join("|", a.id, a.name, a.accType, num(a.credit), num(debt), num(f.get("netac")), num(f.get("ratio")), num(mv), num(lq),
					num(ratioLq), num(ratioMv), num(f.get("forcesell")), num(f.get("topup")), "0", "0", "0"));
		}
		return b.toString();
	}

	/**
	 * The holders of a stock among the user's accounts, a line each as the client portfolio reads
	 * it: name|inv type|trading id|stock|available|held|last|purchase value|average|shares at the
	 * open|sold|bought (the client takes purchase value over open plus bought as the average).
	 */
	String holders(User u, String stock) {
		StringBuilder b = new StringBuilder();
		for (Account a : accounts(u, "%")) {
			double[] p = position(a, stock), s = a.start.get(stock);
			double held = p[0] + p[1] - p[2];
			if (held > 0)
				b.append(b.length() > 0 ? "\n" : "").append(String.join("|", a.name, a.invType, a.id, stock, num(held - p[6]), num(held),
						num(last(stock)), num((s == null ? 0 : s[0] * s[1]) + p[3]), num(p[7]), num(p[0]), num(p[2]), num(p[1])));
		}
		return b.toString();
	}

	static String num(double d) {
		return new java.math.BigDecimal(d).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/** the account's pipe row: 79 fields in the client's Account column order */
	String accountRow(Account a, User u) {
		Map<String, Double> f = figures(a);
		String[] c = new String[79];
		Arrays.fill(c, "");
		c[0] = a.id;
		c[1] = a.branch;
		c[2] = a.sales;
		c[3] = a.custType;
		c[4] = num(a.credit);
		c[5] = num(f.get("ratio"));
		c[6] = num(f.get("currtl"));
		c[7] = num(a.cash);
		c[8] = num(f.get("buy"));
		c[9] = num(f.get("sell"));
		c[10] = num(f.get("netac"));
		c[11] = num(f.get("bid"));
		c[12] = num(f.get("offer"));
		c[13] = num(f.get("stockval"));
		c[14] = num(f.get("marketval"));
		c[15] = num(f.get("lqvalue"));
		c[16] = num(f.get("topup"));
		c[17] = num(f.get("forcesell"));
		c[18] = u != null && u.accounts.contains(a.id) ? "1" : "0";
		c[19] = a.id;
		c[20] = a.name;
		c[21] = a.id;
		c[22] = a.status;
		c[23] = a.custType.equals("C") ? "1" : "0";
		c[24] = a.invType;
		c[25] = a.phone;
		c[26] = a.phone;
		c[27] = a.email;
		c[28] = a.id;
		c[29] = a.compliance;
		c[30] = a.address;
		c[31] = a.accType;
		c[32] = num(Math.max(f.get("netac"), 0));
		c[33] = "0";
		c[34] = "0";
		c[35] = num(a.cash);
		c[36] = num(a.cash);
		c[37] = num(a.cash);
		c[47] = num(a.cash);
		c[48] = num(a.feeBuy);
		c[49] = num(a.feeSell);
		c[50] = num(a.cash);
		c[53] = num(f.get("netac"));
		c[59] = num(a.cash);
		// block: "A" lets the entry forms buy and sell for the account, as an active status does
		c[65] = a.status;
		c[68] = a.sales;
		c[70] = num(f.get("ratio"));
		c[71] = num(f.get("ratio"));
		c[72] = num(f.get("lqvalue"));
		c[74] = "0";
		c[78] = num(f.get("bid") - f.get("netac"));
		return String.join("|", c);
	}

	/** the order's pipe row: 92 fields in the client's Order column order */
	String orderRow(Ord o, User u) {
		Account a = accounts.get(o.acc);
		String[] c = new String[92];
		Arrays.fill(c, "");
		int size = lotSize(o.stock);
		c[0] = o.id;
		c[1] = time(o.entry);
		c[2] = "IDX";
		c[3] = o.board;
		c[4] = broker;
		c[5] = o.side;
		c[6] = o.ordType;
		c[7] = o.tif;
		c[8] = o.stock;
		c[9] = o.advertising ? "1" : "0";
		c[10] = o.acc;
		c[11] = a == null ? "" : a.invType;
		c[12] = "IDR";
		c[13] = o.contraBroker;
		c[14] = o.contraUser;
		c[15] = num(o.price);
		c[16] = num(o.volume / size);
		c[17] = num(o.volume);
		c[18] = "0";
		c[20] = o.status;
		c[26] = o.exchId;
		c[27] = num(o.done);
		c[29] = o.prevId;
		c[30] = o.nextId;
		c[31] = o.prevExchId;
		c[33] = time(o.entry);
		c[34] = o.user;
		c[35] = o.terminal;
		c[36] = time(o.reject);
		c[37] = time(o.open);
		c[38] = time(o.open);
		c[39] = time(o.amend);
		c[40] = o.amend == 0 ? "" : o.user;
		c[43] = time(o.withdraw);
		c[44] = o.withdraw == 0 ? "" : o.user;
		c[46] = time(o.withdraw);
		c[50] = num(o.matches);
		c[51] = time(o.match);
		c[53] = "1";
		c[55] = o.note;
		c[56] = o.compliance.isEmpty() && a != null ? a.compliance : o.compliance;
		c[57] = time(Math.max(Math.max(o.entry, o.match), Math.max(o.withdraw, o.amend)));
		c[58] = o.user;
		c[59] = o.terminal;
		c[60] = "0";
		c[61] = "0";
		c[62] = u != null && u.accounts.contains(o.acc) ? "1" : "0";
		c[63] = o.acc;
		c[64] = o.user;
		c[65] = o.marketRef.isEmpty() ? o.id : o.marketRef;
		c[66] = "0";
		c[67] = o.negRef;
		c[68] = o.contraId;
		c[69] = o.contraAcc;
		c[70] = o.contraAcc;
		long bal = o.isLive() || o.status.equals("SE") ? o.volume - o.done : 0;
		c[73] = num(bal);
		c[74] = num(bal / size);
		c[75] = a == null ? "" : a.branch;
		c[76] = a == null ? "" : a.accType;
		c[77] = o.needApproval ? "1" : "0";
		c[78] = o.approvedStatus.equals("1") ? "1" : "0";
		c[79] = o.approvedBy;
		c[80] = time(o.approvedTime);
		c[81] = o.approvedStatus;
		c[82] = num(o.price * o.volume);
		c[83] = num(o.avg());
		c[85] = num(o.done / size);
		c[86] = a == null ? "" : a.name;
		c[89] = a == null ? "0" : num(a.feeBuy);
		c[90] = a == null ? "0" : num(a.feeSell);
		c[91] = "0";
		return String.join("|", c);
	}

	/** the fill's pipe row: 29 fields, as the client's matchordersimple reader takes them */
	String tradeRow(Fill f, User u) {
		Ord o = f.ord;
		Account a = accounts.get(o.acc);
		String[] c = new String[29];
		Arrays.fill(c, "");
		c[0] = "IDX";
		c[1] = f.no;
		c[2] = o.exchId;
		c[3] = o.marketRef.isEmpty() ? o.id : o.marketRef;
		c[4] = broker;
		c[5] = time(f.time);
		c[6] = "";
		c[7] = time(o.entry);
		c[8] = "M";
		c[9] = o.user;
		c[10] = o.acc;
		c[11] = o.id;
		c[12] = a == null ? "" : a.invType;
		c[13] = o.board;
		c[14] = f.contraBroker;
		c[15] = "";
		c[16] = "";
		c[17] = o.stock;
		c[18] = o.side;
		c[19] = num(f.price);
		c[20] = num(f.volume / lotSize(o.stock));
		c[21] = num(f.volume);
		c[22] = a == null ? "" : a.compliance;
		c[23] = time(f.time);
		c[24] = "";
		c[25] = o.user;
		c[26] = u != null && u.accounts.contains(o.acc) ? "1" : "0";
		c[27] = a == null ? "0" : num(a.feeBuy);
		c[28] = a == null ? "0" : num(a.feeSell);
		return String.join("|", c);
	}
}
