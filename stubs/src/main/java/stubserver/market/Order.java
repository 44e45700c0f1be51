package stubserver.market;

/**
 * Stand-in market: one order in a stock's book. Seeded from stubs/data/orders.csv or entered by the
 * trading stand-in through Market.addOrder. Lots are the exchange's lots (Stock.lot shares each).
 */
public class Order {
	public long id;
	public long time;
	public String account = "";
	public String stock;
	public String board = "RG";
	/** B or S */
	public String side;
	public double price;
	/** lots ordered */
	public long lot;
	/** lots not yet matched */
	public long remaining;
	public String broker = "";
	/** D domestic, F foreign */
	public String investor = "D";
	/** O open, M matched, W withdrawn */
	public String status = "O";

	public boolean isBuy() {
		return "B".equals(side);
	}

	public long getFilled() {
		return lot - remaining;
	}
}
