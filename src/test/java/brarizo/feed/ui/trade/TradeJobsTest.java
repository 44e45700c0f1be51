package brarizo.feed.ui.trade;

import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.onEdt;
import static brarizo.feed.ui.quote.QuoteJobsTest.has;
import static brarizo.feed.ui.quote.QuoteJobsTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.ui.FeedSession;
import brarizo.feed.ui.quote.QuoteJobsTest;
import com.brarizo.ux.app.AbstractWindow;
import stubserver.market.Order;

/**
 * The trade jobs through the started program against the stand-ins, each checked on trades the
 * stand-in made from stubs/data/orders.csv (BBCA: 210 and 150 lots at 6725 at the open; TLKM: 130
 * lots at 3060 on RG) or from an order entered into its market during the test.
 */
public class TradeJobsTest {
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	static Map<String, Object> stock(String code) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("STOCK", code);
		return m;
	}

	static AbstractWindow view(String id) {
		return app.getViewManager().getView(id);
	}

	/** another member sells into the stand-in's book */
	static void sell(String code, double price, long lot) {
		Order o = new Order();
		o.stock = code;
		o.side = "S";
		o.price = price;
		o.lot = lot;
		o.broker = "YP";
		stubserver.Main.market.addOrder(o);
	}

	@Test(timeout = 30000)
	public void liveTradeShowsEachNewTradeOfTheMarket() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_LIVETRADE, 0);
		Thread.sleep(500);
		// 77 lots offered at 5875 meet KZ's best bid on AALI, 540 lots at 5975
		sell("AALI", 5875, 77);
		List<String> r = waitRows(view(FeedUIRegistry.UI_LIVETRADE).getContentPanel(), has("7700"));
		assertTrue(r.toString(), r.stream().anyMatch(s -> s.contains("|AALI|") && s.contains("|5975|") && s.contains("|7700|") && s.contains("|KZ|")));
	}

	/** the Live Trade cell of the column, as shown, in the row of the trade at the price, once it came */
	static String shown(String price, String column) throws Exception {
		FeedSession.open(FeedUIRegistry.UI_LIVETRADE, 0);
		javax.swing.JTable t = QuoteJobsTest.find(view(FeedUIRegistry.UI_LIVETRADE).getContentPanel(), javax.swing.JTable.class, x -> true);
		waitRows(t, has(price));
		return onEdt(() -> {
			int col = t.getColumnModel().getColumnIndex(column);
			for (int row = 0; row < t.getRowCount(); row++)
				if (price.equals(String.valueOf(t.getValueAt(row, t.getColumnModel().getColumnIndex("Price"))).replace(".0", "")))
					return ((javax.swing.JLabel) t.prepareRenderer(t.getCellRenderer(row, col), row, col)).getText().trim();
			return null;
		});
	}

	@Test(timeout = 30000)
	public void liveTradeShowsATradesLots() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_LIVETRADE, 0);
		Thread.sleep(500);
		// 36 lots offered at 12475 meet DX's bid of 12475 on ICBP
		sell("ICBP", 12475, 36);
		assertEquals("36", shown("12475", "Lot"));
	}

	@Test(timeout = 30000)
	public void liveTradeShowsTheExchangeTimeOfATrade() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_LIVETRADE, 0);
		Thread.sleep(500);
		java.text.SimpleDateFormat jakarta = new java.text.SimpleDateFormat("HH:mm");
		jakarta.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Jakarta"));
		String before = jakarta.format(new java.util.Date());
		// 5 lots offered at 2600 meet BK's bid on UNVR
		sell("UNVR", 2600, 5);
		String time = shown("2600", "Time");
		assertTrue(time + " at " + before, time.startsWith(before) || time.startsWith(jakarta.format(new java.util.Date())));
	}

	@Test(timeout = 20000)
	public void liveTradePanelShowsEveryStocksTradeWhileItsComboShowsAll() throws Exception {
		LiveTradePanel p = onEdt(() -> (LiveTradePanel) new LiveTradePanel(brarizo.feed.menu.FeedApplication.FEED_NAME).init(app));
		assertEquals("ALL", onEdt(() -> p.stockCombo.getEnteredText()));
		// an AALI trade at 5975, the combo untouched, handed over by the feed's thread while the event thread reads the rows
		brarizo.feed.model.OrderRecord4 trade = new brarizo.feed.model.OrderRecord4();
		trade.setActiontype("AALI");
		trade.setPrice(5975d);
		String[] read = onEdt(() -> {
			String before = ((brarizo.feed.model.OrderRecord4) p.tableModel.getRow(0)).getActionType();
			p.scrolling = true;
			Thread feed = new Thread(() -> p.onUpdate(trade));
			feed.start();
			feed.join();
			return new String[] { before, ((brarizo.feed.model.OrderRecord4) p.tableModel.getRow(0)).getActionType() };
		});
		// the rows stay as they were while the event thread reads them; the trade lands after
		assertEquals(read[0], read[1]);
		assertEquals("AALI", onEdt(() -> ((brarizo.feed.model.OrderRecord4) p.tableModel.getRow(0)).getActionType()));
	}

	@Test(timeout = 20000)
	public void marketSummaryTalliesAWarrantTradeInTheWarrantGroup() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_MARKETSUMMARY, 4000);
		// the composite as the feed sends it (to two places) and the view shows it
		java.util.function.Supplier<String> composite = () -> brarizo.feed.core.FeedSettings.createNumberFormat("#,##0.000")
				.format(Math.round(stubserver.Main.market.indices.get("COMPOSITE").last * 100) / 100.0);
		String before = composite.get();
		// a member bids 10 lots of the BBRI-W structured warrant at 100 and another sells into it
		Order bid = new Order();
		bid.stock = "BBRI-W";
		bid.side = "B";
		bid.price = 100;
		bid.lot = 10;
		stubserver.Main.market.addOrder(bid);
		sell("BBRI-W", 100, 10);
		brarizo.feed.ui.market.MarketJobsTest.waitShown(FeedUIRegistry.UI_MARKETSUMMARY, "\nWarrant \\|[^\n]*\nRG \\| 1,000 \\| 100,000 \\| 1 \\|");
		// the view shows the stand-in's composite, which stands: a warrant is no member of it
		brarizo.feed.ui.market.MarketJobsTest.waitShown(FeedUIRegistry.UI_MARKETSUMMARY, "\nlast\n" + composite.get() + "  \n");
		assertEquals(before, composite.get());
	}

	@Test(timeout = 20000)
	public void liveTradeByStockShowsTheTradesOfOneStock() throws Exception {
		FeedSession.openWith(FeedUIRegistry.UI_LIVETRADE_STOCK, stock("BMRI"), 0);
		Thread.sleep(500);
		// 44 lots meet YP's bid of 6625 on BMRI; a BBRI trade is not shown
		sell("BBRI", 1, 12);
		sell("BMRI", 6600, 44);
		List<String> r = waitRows(view(FeedUIRegistry.UI_LIVETRADE_STOCK).getContentPanel(), has("4400"));
		assertTrue(r.toString(), r.stream().anyMatch(s -> s.contains("|6625|") && s.contains("|4400|")) && r.stream().noneMatch(s -> s.contains("|BBRI|")));
	}

	@Test(timeout = 30000)
	public void timeTradeSummaryShowsTradesAndItsPopupOpensLiveTradeByStock() throws Exception {
		FeedSession.openWith(FeedUIRegistry.UI_TIME_TRADE, stock("TLKM"), 0);
		AbstractWindow summary = view(FeedUIRegistry.UI_TIME_TRADE);
		// TLKM's RG trades at 3060: 370 and 130 lots (in shares), 500 lots at that price
		List<String> r = waitRows(summary.getContentPanel(), x -> has("500").test(x) && has("37000").test(x) && has("13000").test(x));
		assertTrue(r.toString(), r.stream().anyMatch(s -> s.contains("|3060|") && s.contains("|500|")) && has("37000").test(r) && has("13000").test(r));
		onEdt(() -> {
			for (java.awt.Component c : summary.popupMenu.getComponents())
				if (c instanceof JMenuItem && "Live Trade By Stock".equals(((JMenuItem) c).getText()))
					((JMenuItem) c).doClick();
			return null;
		});
		Thread.sleep(500);
		sell("TLKM", 3060, 9);
		r = waitRows(view(FeedUIRegistry.UI_LIVETRADE_STOCK).getContentPanel(), has("900"));
		assertTrue(r.toString(), r.stream().anyMatch(s -> s.contains("|TLKM|") && s.contains("|900|")));
	}

	@Test(timeout = 30000)
	public void timeTradeSummaryCountsASellIntoABidOfTheSameMillisecondAsSold() throws Exception {
		FeedSession.openWith(FeedUIRegistry.UI_TIME_TRADE, stock("TLKM"), 0);
		// a bid of 15 TLKM lots at 3065, then an offer that meets it, both stamped with the same millisecond
		// (as the seed's orders are when the stand-in starts before their times)
		long now = System.currentTimeMillis();
		for (String side : new String[] { "B", "S" }) {
			Order o = new Order();
			o.stock = "TLKM";
			o.side = side;
			o.price = 3065;
			o.lot = 15;
			o.time = now;
			stubserver.Main.market.addOrder(o);
		}
		javax.swing.JTable t = ((TimeTradeSummaryPanel) view(FeedUIRegistry.UI_TIME_TRADE)).summaryTable.getTable();
		List<String> r = waitRows(t, has("3065"));
		Map<String, String> sold = shown(t, r.indexOf(r.stream().filter(x -> has("3065").test(List.of(x))).findFirst().get()));
		assertEquals(sold.toString(), "15", sold.get("Sell Vol"));
		assertEquals(sold.toString(), "0", sold.get("Buy Vol"));
	}

	@Test(timeout = 20000)
	public void timeTradeByPriceShowsTheTradesAtThePrice() throws Exception {
		Map<String, Object> m = stock("BBCA");
		m.put("PRICE", 6725d);
		FeedSession.openWith(FeedUIRegistry.UI_TIME_TRADE_PRICE, m, 0);
		List<String> r = waitRows(view(FeedUIRegistry.UI_TIME_TRADE_PRICE).getContentPanel(), x -> has("21000").test(x) && has("15000").test(x));
		assertTrue(r.toString(), has("21000").test(r) && has("15000").test(r));
		// a trade's popup opens the Buy/Sell Broker Summary of its stock
		TimeTradePanel v = (TimeTradePanel) view(FeedUIRegistry.UI_TIME_TRADE_PRICE);
		onEdt(() -> {
			v.tradeTable.getTable().setRowSelectionInterval(0, 0);
			for (java.awt.Component c : v.popupMenu.getComponents())
				if ("Buy/Sell Broker Summary".equals(((JMenuItem) c).getText()))
					((JMenuItem) c).doClick();
			return null;
		});
		assertEquals("BBCA", onEdt(() -> ((javax.swing.JTextField) FeedSession.field(view(FeedUIRegistry.BROKER_SUMMARY), "stockField")).getText()));
	}

	@Test(timeout = 20000)
	public void aroSignalListShowsABullInTheGainColourAndABearInTheLossColour() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_FEED_ARO_SIGNAL_LIST, 0);
		// a member buys AALI's 1,110 lots offered at 6000 and 10 at 6025: up from the 6000 close, a BULL
		Order buy = new Order();
		buy.stock = "AALI";
		buy.side = "B";
		buy.price = 6025;
		buy.lot = 1120;
		buy.broker = "PD";
		stubserver.Main.market.addOrder(buy);
		// 5 lots sold into MG's bid of 2510 on ADRO: down from the 2520 close, a BEAR
		sell("ADRO", 2510, 5);
		javax.swing.JTable t = QuoteJobsTest.find(view(FeedUIRegistry.UI_FEED_ARO_SIGNAL_LIST).getContentPanel(), javax.swing.JTable.class, x -> true);
		List<String> r = waitRows(t, x -> x.stream().anyMatch(s -> s.contains("|AALI|6025|")) && x.stream().anyMatch(s -> s.contains("|ADRO|2510|")));
		Map<String, java.awt.Color> colours = onEdt(() -> {
			Map<String, java.awt.Color> m = new HashMap<String, java.awt.Color>();
			int col = t.getColumnModel().getColumnIndex("Signal");
			for (int row = 0; row < r.size(); row++)
				m.put(r.get(row).split("\\|")[t.getColumnModel().getColumnIndex("Code")], t.prepareRenderer(t.getCellRenderer(row, col), row, col).getForeground());
			return m;
		});
		assertEquals(r.toString(), brarizo.feed.core.FeedSettings.getColor("color.plus"), colours.get("AALI"));
		assertEquals(r.toString(), brarizo.feed.core.FeedSettings.getColor("color.minus"), colours.get("ADRO"));
	}

	/** Stock Trade History searched for today's trades of a code */
	static StockTradeHistoryPanel history(String code) throws Exception {
		FeedSession.open(FeedUIRegistry.UI_STOCK_TRADE_HISTORY, 0);
		StockTradeHistoryPanel v = (StockTradeHistoryPanel) view(FeedUIRegistry.UI_STOCK_TRADE_HISTORY);
		onEdt(() -> {
			v.stockField.getEditorField().setText(code);
			v.dateField.setValue(new java.util.Date());
			v.searchButton.doClick();
			return null;
		});
		return v;
	}

	@Test(timeout = 20000)
	public void stockTradeHistoryPagesTheDaysTradesOfAStock() throws Exception {
		StockTradeHistoryPanel v = history("BBCA");
		List<String> r = waitRows(v.getContentPanel(), x -> has("21000").test(x) && has("15000").test(x));
		assertTrue(r.toString(), has("21000").test(r) && has("15000").test(r) && has("KZ").test(r));
	}

	@Test(timeout = 20000)
	public void stockTradeHistoryShowsEachFieldInItsColumn() throws Exception {
		StockTradeHistoryPanel v = history("TLKM");
		List<String> r = waitRows(v.getContentPanel(), has("37000"));
		int row = r.indexOf(r.stream().filter(x -> has("37000").test(List.of(x))).findFirst().get());
		// TLKM's first trade: BK bought 370 lots at 3060 from DX
		Map<String, String> shown = shown(v.table.getTable(), row);
		assertEquals(shown.toString(), "BK", shown.get("Buyer"));
		assertEquals("DX", shown.get("Seller"));
		assertTrue(shown.toString(), shown.get("Time").matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	/** a row's cells by column name, as the table's renderer shows them */
	static Map<String, String> shown(javax.swing.JTable t, int row) throws Exception {
		return onEdt(() -> {
			Map<String, String> m = new HashMap<String, String>();
			for (int c = 0; c < t.getColumnCount(); c++)
				m.put(t.getColumnName(c), ((javax.swing.JLabel) t.prepareRenderer(t.getCellRenderer(row, c), row, c)).getText().trim());
			return m;
		});
	}

	@Test(timeout = 30000)
	public void topBrokerNumbersItsRowsAndAveragesABrokersBuying() throws Exception {
		// CC buys 50 BBRI lots at 4730 and 20 BBCA lots at 6725 from the resting offers
		for (Object[] b : new Object[][] { { "BBRI", 4730d, 50L }, { "BBCA", 6725d, 20L } }) {
			Order o = new Order();
			o.stock = (String) b[0];
			o.side = "B";
			o.price = (Double) b[1];
			o.lot = (Long) b[2];
			o.broker = "CC";
			stubserver.Main.market.addOrder(o);
		}
		FeedSession.open(FeedUIRegistry.TOP_BROKER, 0);
		javax.swing.JTable t = onEdt(() -> ((com.brarizo.fenbedor.framework.jide.table.EQJideTable) FeedSession.field(view(FeedUIRegistry.TOP_BROKER), "brokerTable")).getTable());
		Map<String, String> cc = null;
		for (int i = 0; cc == null && i < 200; i++, Thread.sleep(100)) {
			// shown again now and then: a view that another view's hide unsubscribed gets the feed back
			if (i % 40 == 39)
				FeedSession.open(FeedUIRegistry.TOP_BROKER, 0);
			for (int row = 0; cc == null && row < onEdt(() -> t.getRowCount()); row++)
				if ("CC".equals(shown(t, row).get("Sector")) && String.valueOf(row + 1).equals(shown(t, row).get("No")))
					cc = shown(t, row);
		}
		assertTrue("no CC row numbered by its place", cc != null);
		assertTrue("broker code column not shown", onEdt(() -> t.getColumn("Sector").getWidth()) > 0);
		// (50 * 4730 + 20 * 6725) / 70
		assertEquals("5,300", cc.get("T.Avg"));
	}
}
