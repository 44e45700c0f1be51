package brarizo.feed.ui.broker;

import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import brarizo.feed.menu.FeedMenu;
import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.ui.FeedSession;
import brarizo.feed.ui.quote.QuoteJobsTest;
import com.brarizo.ux.app.AbstractWindow;

/**
 * The broker, broker-activity and foreign views, opened from their menu entries (or with the code
 * their openers pass) and given the input a user gives, show what the stand-in computed from
 * stubs/data: at the open, KZ (foreign) bought 360 BBCA lots at 6725 from NI (domestic, 210 lots)
 * and AK (foreign, 150 lots).
 */
public class BrokerJobsTest {
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	/** opens the view as its openers do, handing it a stock or broker code */
	static AbstractWindow open(String id, String key, String value) throws Exception {
		return onEdt(() -> {
			app.getViewManager().showViewWithParam(id, new HashMap<String, Object>(Map.of(key, value)));
			return app.getViewManager().getView(id);
		});
	}

	/** fires the menu entry, as a user picks it, and returns the view it opens */
	static AbstractWindow menu(Integer item, String id) throws Exception {
		return onEdt(() -> {
			app.getSettings().getAction(item).actionPerformed(null);
			return app.getViewManager().getView(id);
		});
	}

	/** the first row of any of the view's tables whose column keyCol reads key, by column name */
	static Map<String, String> row(AbstractWindow view, String keyCol, String key) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		do {
			Map<String, String> r = onEdt(() -> find(view.getContentPanel(), keyCol, key));
			if (r != null)
				return r;
			Thread.sleep(200);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	static Map<String, String> find(Component c, String keyCol, String key) {
		if (c instanceof JTable) {
			TableModel m = ((JTable) c).getModel();
			for (int i = 0; i < m.getRowCount(); i++) {
				Map<String, String> r = new HashMap<String, String>();
				for (int j = 0; j < m.getColumnCount(); j++)
					r.put(m.getColumnName(j), String.valueOf(m.getValueAt(i, j)));
				if (key.equals(r.get(keyCol)))
					return r;
			}
		} else if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				Map<String, String> r = find(child, keyCol, key);
				if (r != null)
					return r;
			}
		return null;
	}

	/** the row once its column col reads value (or, after 10 s, as it stands), for totals summed row by row */
	static Map<String, String> row(AbstractWindow view, String keyCol, String key, String col, double value) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		Map<String, String> r;
		while ((r = row(view, keyCol, key)) != null && Math.abs(num(r, col) - value) > 0.5 && System.currentTimeMillis() < end)
			Thread.sleep(200);
		return r;
	}

	static double num(Map<String, String> row, String col) {
		return Double.parseDouble(row.get(col));
	}

	static void setDate(AbstractWindow view, String name, Date day) throws Exception {
		onEdt(() -> {
			Object field = field(view, name);
			field.getClass().getMethod("setValue", Object.class).invoke(field, day);
			return null;
		});
	}

	static void click(AbstractWindow view, String button) throws Exception {
		onEdt(() -> {
			((AbstractButton) field(view, button)).doClick();
			return null;
		});
	}

	@Test(timeout = 30000)
	public void topStockAndBrokerListShowTheFeed() throws Exception {
		Map<String, String> bbca = row(menu(FeedMenu.topStockItem, FeedUIRegistry.UI_TOP_STOCK), "Stock", "BBCA");
		assertNotNull("BBCA not in Top Stock", bbca);
		assertEquals(36000, num(bbca, "Volume"), 0.5);
		assertEquals(36000 * 6725.0, num(bbca, "Value"), 0.5);
		Map<String, String> kz = row(menu(FeedMenu.brokerListItem, FeedUIRegistry.BROKER_LIST), "Code", "KZ");
		assertNotNull("KZ not in Broker List", kz);
		assertEquals("Kenza Sekuritas", kz.get("Name"));
	}

	@Test(timeout = 30000)
	public void stockSummaryOfABrokerShowsWhatItBought() throws Exception {
		// TSB for broker KZ: its foreign buying of BBCA
		Map<String, String> r = row(open(FeedUIRegistry.UI_STOCK_SUMMARY, "BROKER", "KZ"), "Code", "BBCA");
		assertNotNull("BBCA not in KZ's stock summary", r);
		assertEquals("F", r.get("Investor"));
		assertEquals(36000, num(r, "B.Volume"), 0.5);
		assertEquals(0, num(r, "S.Volume"), 0.5);
	}

	@Test(timeout = 30000)
	public void stockActivityByBrokerShowsWhatItBoughtOnEachBoard() throws Exception {
		// TSBS for KZ: its BBCA buying on RG and the 5000-lot TLKM cross it bought on NG at 08:50
		AbstractWindow view = open(FeedUIRegistry.UI_STOCK_ACTIVITY, "BROKER", "KZ");
		Map<String, String> bbca = row(view, "Code", "BBCA"), tlkm = row(view, "Code", "TLKM");
		assertNotNull("BBCA not in KZ's stock activity", bbca);
		assertEquals(36000, num(bbca, "B.Volume"), 0.5);
		assertNotNull("TLKM not in KZ's stock activity", tlkm);
		assertEquals(500000, num(tlkm, "B.Volume"), 0.5);
	}

	@Test(timeout = 40000)
	public void topBrokerAndInvestorsByMarketSumEveryBoard() throws Exception {
		// NI sold 210 BBCA lots at 6725 and 130 TLKM lots at 3060 on RG, and 5000 TLKM lots at 3100
		// in the NG cross, which KZ (foreign) bought beside its 360 BBCA lots
		AbstractWindow top = menu(FeedMenu.topBrokerItem, FeedUIRegistry.TOP_BROKER);
		Map<String, String> ni = row(top, "Sector", "NI", "S.Volume", 534000);
		assertNotNull("NI not in Top Broker", ni);
		assertEquals(534000, num(ni, "S.Volume"), 0.5);
		assertEquals(21000 * 6725.0 + 13000 * 3060.0 + 500000 * 3100.0, num(ni, "S.Value"), 0.5);
		assertEquals(536000, num(row(top, "Sector", "KZ", "B.Volume", 536000), "B.Volume"), 0.5);
		// foreign buyers: KZ's 360 BBCA lots and 5000 TLKM lots, BK's 500 TLKM lots; the foreign seller AK's 150;
		// the foreign and domestic buying adds up to the day's TOTAL
		AbstractWindow market = menu(FeedMenu.foreignDomesticMarketItem, FeedUIRegistry.UI_INVESTOR_MARKET);
		Map<String, String> f = row(market, "Investor", "F", "B.Volume", 586000);
		assertNotNull("no foreign row in Foreign/Domestic By Market", f);
		assertEquals(586000, num(f, "B.Volume"), 0.5);
		assertEquals(15000, num(f, "S.Volume"), 0.5);
		assertEquals(num(row(market, "Market", "TOTAL"), "Value"), num(f, "B.Value") + num(row(market, "Investor", "D"), "B.Value"), 0.5);
	}

	@Test(timeout = 30000)
	public void brokerSummaryAndActivityOfAStockShowEachSeller() throws Exception {
		// the broker code stands in the column headed "Sector" of these broker rows
		Map<String, String> ni = row(open(FeedUIRegistry.BROKER_SUMMARY, "STOCK", "BBCA"), "Sector", "NI");
		assertNotNull("NI not in BBCA's broker summary (TSS)", ni);
		assertEquals(21000, num(ni, "S.Volume"), 0.5);
		Map<String, String> ak = row(open(FeedUIRegistry.BROKER_ACTIVITY, "STOCK", "BBCA"), "Sector", "AK");
		assertNotNull("AK not in BBCA's broker activity (TSSB)", ak);
		assertEquals(15000, num(ak, "S.Volume"), 0.5);
		assertEquals("F", ak.get("Investor"));
	}

	/** Foreign Activity searched for today, a stock's row */
	static Map<String, String> foreignActivity(String stock) throws Exception {
		AbstractWindow activity = menu(FeedMenu.foreignActivityItem, FeedUIRegistry.UI_CLIENT_FOREIGN_ACTIVITY);
		setDate(activity, "fromDate", new Date());
		setDate(activity, "toDate", new Date());
		click(activity, "searchButton");
		return row(activity, "Stock", stock);
	}

	@Test(timeout = 30000)
	public void foreignActivityAndDailyStockForeignShowForeignTrading() throws Exception {
		Map<String, String> r = foreignActivity("BBCA");
		assertNotNull("BBCA not in Foreign Activity", r);
		assertEquals(36000, num(r, "Buy Vol"), 0.5);
		assertEquals(15000, num(r, "Sell Vol"), 0.5);
		assertEquals(21000, num(r, "Net Vol"), 0.5);
		AbstractWindow daily = open(FeedUIRegistry.UI_INVESTOR_STOCK, "STOCK", "BBCA");
		Map<String, String> d = row(daily, "FBuy Lot", "36000.0");
		assertNotNull("no BBCA foreign day in Daily Stock Foreign", d);
		assertEquals("BBCA", d.get("Stock"));
		assertEquals(15000, num(d, "FSell Lot"), 0.5);
	}

	@Test(timeout = 30000)
	public void foreignActivityColoursTheNetValueOfANetBuyer() throws Exception {
		// BBCA: foreign bought 36,000 and sold 15,000, so its Net Val (M) is a gain
		assertNotNull("BBCA not in Foreign Activity", foreignActivity("BBCA"));
		AbstractWindow activity = app.getViewManager().getView(FeedUIRegistry.UI_CLIENT_FOREIGN_ACTIVITY);
		java.awt.Color shown = onEdt(() -> {
			JTable t = QuoteJobsTest.find(activity.getContentPanel(), JTable.class, x -> true);
			int col = t.getColumnModel().getColumnIndex("Net Val (M)");
			int r = 0;
			while (!"BBCA".equals(String.valueOf(t.getValueAt(r, t.getColumnModel().getColumnIndex("Stock")))))
				r++;
			return t.prepareRenderer(t.getCellRenderer(r, col), r, col).getForeground();
		});
		assertEquals(brarizo.feed.core.FeedSettings.getColor("color.plus"), shown);
	}

	@Test(timeout = 30000)
	public void topStockHistoryShowsTheDayPicked() throws Exception {
		AbstractWindow view = menu(FeedMenu.topStockHistoryItem, FeedUIRegistry.UI_TOP_STOCK_HISTORY);
		setDate(view, "dateField", new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-16"));
		click(view, "searchButton");
		// bars.csv: BBCA 2026-12-16 closed at 6725 on 227,508,900 shares after 6700 the day before
		Map<String, String> r = row(view, "Stock", "BBCA");
		assertNotNull("BBCA not in Top Stock History", r);
		assertEquals(6725, num(r, "Last"), 0.001);
		assertEquals(6700, num(r, "Prev"), 0.001);
		assertEquals(25, num(r, "Chg"), 0.001);
		assertEquals(2275089, num(r, "TVol"), 0.5);
	}

	@Test(timeout = 30000)
	public void companyProfileShowsTheStocksPage() throws Exception {
		// the lookup shows data/test.htm first, then the page it writes from the server's reply
		AbstractWindow view = open(FeedUIRegistry.UI_COMPANY_PROFILE, "STOCK", "BBCA");
		JEditorPane page = (JEditorPane) field(null, brarizo.feed.ui.brokeractivity.CompanyProfilePanel.class, "htmlPane");
		long end = System.currentTimeMillis() + 10000;
		String text = "";
		while (!text.contains("Bank Central Asia") && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			text = onEdt(() -> page.getText());
		}
		String status = onEdt(() -> ((javax.swing.JLabel) field(view, "statusLabel")).getText());
		assertTrue(status + ": " + text, text.contains("Bank Central Asia Tbk (BBCA)"));
		assertTrue(text, text.contains("123275000000"));
		// the page's text in the pane's white, readable on its black background
		assertEquals(java.awt.Color.WHITE, onEdt(() -> {
			int at = page.getDocument().getText(0, page.getDocument().getLength()).indexOf("Sector");
			javax.swing.text.View v = page.getUI().getRootView(page);
			while (v.getViewCount() > 0)
				v = v.getView(v.getViewIndex(at, javax.swing.text.Position.Bias.Forward));
			return ((javax.swing.text.LabelView) v).getForeground();
		}));
	}

	@Test(timeout = 30000)
	public void stockListFiltersByInstrument() throws Exception {
		AbstractWindow view = menu(FeedMenu.stockListItem, FeedUIRegistry.UI_STOCKLIST);
		Map<String, String> r = row(view, "Stock", "BBCA");
		assertNotNull("BBCA not in Stock List", r);
		assertEquals("Bank Central Asia Tbk", r.get("Name"));
		assertEquals(100, num(r, "Share per lot"), 0.001);
		// stocks.csv lists ten ordinary shares and, beside them, only the BBRI-W structured warrant (S_WARI)
		assertEquals(0, shownAfter(view, "instrumentCodeFilter", "(WARI) Warrant"));
		assertEquals(10, shownAfter(view, "instrumentCodeFilter", "(ORDI) Reguler"));
		// of these, BBCA, BBRI and BMRI are in the IDX finance sector (0007)
		assertEquals(3, shownAfter(view, "boardFilter", "IDX Finance"));
	}

	/** the rows the stock table shows after the user picks an instrument or a sector */
	static int shownAfter(AbstractWindow view, String combo, String item) throws Exception {
		pick(view, combo, item);
		Thread.sleep(500);
		return onEdt(() -> ((com.brarizo.ux.ui.ListEventPanel) field(view, "stockTable")).getTable().getRowCount());
	}

	static void pick(AbstractWindow view, String combo, String item) throws Exception {
		onEdt(() -> {
			((javax.swing.JComboBox<?>) field(view, combo)).setSelectedItem(item);
			return null;
		});
	}

	@Test(timeout = 60000)
	public void brokerAndStockSummaryTakeTheBoardPicked() throws Exception {
		// NI sold TLKM: 5000 lots in the NG cross, the first NI row on all boards, and 130 lots on RG
		for (String[] v : new String[][] { { FeedUIRegistry.BROKER_SUMMARY, "STOCK", "TLKM", "Sector", "NI" },
				{ FeedUIRegistry.UI_STOCK_SUMMARY, "BROKER", "NI", "Code", "TLKM" } }) {
			AbstractWindow view = open(v[0], v[1], v[2]);
			assertEquals("NG", row(view, v[3], v[4], "S.Volume", 500000).get("Board"));
			pick(view, "boardCombo", "Regular");
			click(view, "viewButton");
			Map<String, String> r = row(view, v[3], v[4], "S.Volume", 13000);
			assertEquals("RG", r.get("Board"));
			assertEquals(13000, num(r, "S.Volume"), 0.5);
			pick(view, "boardCombo", "All");
		}
	}

	@Test(timeout = 30000)
	public void foreignDomesticByMarketShowsTheDaysTotal() throws Exception {
		// today's trades on all boards: BBCA 360 and ANTM 160 + 10 + 10 (at 1230, 1220, 1230) lots on RG,
		// TLKM 500 lots on RG and the 5000-lot TLKM cross on NG at 3100
		Map<String, String> total = row(menu(FeedMenu.foreignDomesticMarketItem, FeedUIRegistry.UI_INVESTOR_MARKET), "Market", "TOTAL");
		assertNotNull("no TOTAL row", total);
		assertEquals(604000, num(total, "Volume"), 0.5);
		assertEquals(242100000 + 19680000 + 1220000 + 1230000 + 153000000 + 1550000000.0, num(total, "Value"), 0.5);
	}

	@Test(timeout = 30000)
	public void dailyStockForeignListsEachStockOnce() throws Exception {
		AbstractWindow daily = menu(FeedMenu.dailyStockForeignItem, FeedUIRegistry.UI_INVESTOR_STOCK);
		onEdt(() -> {
			((com.brarizo.ux.ui.AutoCompleteComboBox2) field(daily, "stockCombo")).getEditorField().setText("");
			return null;
		});
		setDate(daily, "fromDate", new Date());
		setDate(daily, "toDate", new Date());
		// the menu entry again: the view, shown, loads the days of the stocks (all, with no code given)
		menu(FeedMenu.dailyStockForeignItem, FeedUIRegistry.UI_INVESTOR_STOCK);
		Thread.sleep(2000);
		// today's foreign figures of the three stocks traded at the open: BBCA, TLKM and ANTM
		java.util.List<String> stocks = new java.util.ArrayList<String>();
		onEdt(() -> {
			com.brarizo.ux.table2.TableDataStore m = (com.brarizo.ux.table2.TableDataStore) field(daily, "dataModel");
			for (int i = 0; i < m.getRowCount(); i++)
				stocks.add(((brarizo.feed.model.ForeignActivity) m.getRow(i)).getCode());
			return null;
		});
		stocks.sort(null);
		assertEquals("[ANTM, BBCA, TLKM]", stocks.toString());
	}

	@Test(timeout = 30000)
	public void brokerActivityOfAStockSumsEachBrokersBoards() throws Exception {
		// NI sold TLKM on two boards: 130 lots on RG and 5000 lots in the NG cross
		Map<String, String> ni = row(open(FeedUIRegistry.BROKER_ACTIVITY, "STOCK", "TLKM"), "Sector", "NI", "S.Volume", 513000);
		assertEquals(513000, num(ni, "S.Volume"), 0.5);
	}

	@Test(timeout = 30000)
	public void topStockNonRegularTabShowsTheNegotiatedCross() throws Exception {
		// TLKM's 5000-lot cross on NG at 08:50, as the Non-Regular tab shows its rows
		JTable t = ((com.brarizo.fenbedor.framework.jide.table.EQJideTable) field(menu(FeedMenu.topStockItem, FeedUIRegistry.UI_TOP_STOCK),
				"nonRegularTable")).getTable();
		String shown = "";
		for (int i = 0; i < 50 && !shown.contains("TLKM|NG|500000"); i++, Thread.sleep(200))
			shown = onEdt(() -> {
				StringBuilder b = new StringBuilder();
				for (int r = 0; r < t.getRowCount(); r++)
					b.append(t.getValueAt(r, t.convertColumnIndexToView(3))).append('|').append(t.getValueAt(r, t.convertColumnIndexToView(4))).append('|')
							.append(String.format("%.0f", (Double) t.getValueAt(r, t.convertColumnIndexToView(11)))).append(' ');
				return b.toString();
			});
		assertTrue(shown, shown.contains("TLKM|NG|500000"));
	}

	@Test(timeout = 30000)
	public void brokerListShowsTheSeedsActiveBrokersActive() throws Exception {
		AbstractWindow view = menu(FeedMenu.brokerListItem, FeedUIRegistry.BROKER_LIST);
		assertNotNull("KZ not in Broker List", row(view, "Code", "KZ"));
		JTable t = ((com.brarizo.ux.ui.SortedFilterTablePane) field(view, "brokerTable")).getTable();
		String status = onEdt(() -> {
			int c = t.convertColumnIndexToView(5);
			return ((javax.swing.JLabel) t.prepareRenderer(t.getCellRenderer(0, c), 0, c)).getText().trim();
		});
		// stubs/data/brokers.csv: every broker ACTIVE
		assertEquals("Active", status);
	}

	/** the footer label once it reads text (or, after 10 s, as it stands) */
	static String footer(AbstractWindow view, String label, String text) throws Exception {
		String shown = "";
		for (int i = 0; i < 50 && !shown.equals(text); i++, Thread.sleep(200))
			shown = onEdt(() -> ((javax.swing.JLabel) field(view, label)).getText().trim());
		return shown;
	}

	@Test(timeout = 40000)
	public void summaryFootersTotalTheValueAndLotsShown() throws Exception {
		// BBCA: 360 lots at 6725, counted on the buying and on the selling brokers' rows
		AbstractWindow view = open(FeedUIRegistry.BROKER_SUMMARY, "STOCK", "BBCA");
		assertEquals("484,200", footer(view, "totalValueLabel", "484,200"));
		assertEquals("72,000", footer(view, "totalLotLabel", "72,000"));
		onEdt(() -> {
			((javax.swing.JTextField) field(view, "stockField")).setText("XXXX");
			return null;
		});
		click(view, "viewButton");
		assertEquals("0", footer(view, "totalValueLabel", "0"));
		// KZ's stock summary: its 360 BBCA lots and the 5000-lot TLKM cross at 3100
		AbstractWindow kz = open(FeedUIRegistry.UI_STOCK_SUMMARY, "BROKER", "KZ");
		assertEquals("1,792,100", footer(kz, "totalValueLabel", "1,792,100"));
		assertEquals("536,000", footer(kz, "totalLotLabel", "536,000"));
	}

	@Test(timeout = 30000)
	public void foreignActivityShowsValuesInMillions() throws Exception {
		// KZ's foreign buying of BBCA: 36,000 shares at 6725, 242.1M
		Map<String, String> r = foreignActivity("BBCA");
		assertEquals(242.1, num(r, "Buy Val (M)"), 0.001);
		assertEquals(6725, num(r, "Buy Avg"), 0.001);
	}
}
