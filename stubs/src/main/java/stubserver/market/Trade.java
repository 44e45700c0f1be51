package stubserver.market;

/**
 * Stand-in market: one trade, made when an order crossed a resting one (Market.addOrder), or handed
 * in by the trading stand-in through Market.addTrade.
 */
public class Trade {
	public long no;
	public long time;
	public String stock;
	public String board = "RG";
	public double price;
	/** lots */
	public long lot;
	public String buyBroker = "";
	public String sellBroker = "";
	public String buyInvestor = "D";
	public String sellInvestor = "D";
	/** the two orders, when the trade came from the book (else null) */
	public Order buyOrder;
	public Order sellOrder;
}
