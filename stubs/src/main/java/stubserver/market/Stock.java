package stubserver.market;

/**
 * Stand-in market: a listed stock (stubs/data/stocks.csv) and its running figures on one board,
 * kept per stock#board by Market. prev is the close of its last daily bar.
 */
public class Stock {
	public String code;
	public String name;
	/** four-digit IDX sector code (0001-0011) */
	public String sector;
	public String type = "ORDI";
	public double ipoPrice;
	public long shares;
	/** shares per lot */
	public int lot = 100;
	public boolean lq45;
	public String board = "RG";

	public double prev;
	public double open;
	public double high;
	public double low;
	public double last;
	/** shares */
	public long volume;
	public double value;
	public long freq;
	public long foreignBuy;
	public long foreignSell;

	public Stock copyFor(String boardCode) {
		Stock s = new Stock();
		s.code = code;
		s.name = name;
		s.sector = sector;
		s.type = type;
		s.ipoPrice = ipoPrice;
		s.shares = shares;
		s.lot = lot;
		s.lq45 = lq45;
		s.board = boardCode;
		s.prev = prev;
		return s;
	}

	/** last price, or the previous close before the first trade */
	public double price() {
		return freq > 0 ? last : prev;
	}

	public double change() {
		return freq > 0 ? last - prev : 0;
	}

	public double percent() {
		return prev == 0 ? 0 : change() * 100 / prev;
	}

	public void addTrade(Trade t) {
		long shares = t.lot * lot;
		if (freq == 0) {
			open = t.price;
			high = t.price;
			low = t.price;
		}
		high = Math.max(high, t.price);
		low = Math.min(low, t.price);
		last = t.price;
		volume += shares;
		value += shares * t.price;
		freq++;
		if ("F".equals(t.buyInvestor))
			foreignBuy += shares;
		if ("F".equals(t.sellInvestor))
			foreignSell += shares;
	}
}
