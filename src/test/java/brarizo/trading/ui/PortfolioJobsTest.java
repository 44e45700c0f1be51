package brarizo.trading.ui;

import static brarizo.trading.ui.ListsJobsTest.fieldOf;
import static brarizo.trading.ui.ListsJobsTest.until;
import static brarizo.trading.ui.ListsJobsTest.view;
import static brarizo.trading.ui.TradingSession.field;
import static brarizo.trading.ui.TradingSession.trading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.ui.FormattedNumberField;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.brarizo.ux.ui.ListEventPanel;

import brarizo.trading.action.TradingUI;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.engine.TradingEventDispatcher;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioSimple;
import brarizo.trading.model.CashMTD;
import brarizo.trading.model.Order;
import brarizo.trading.model.PortfolioReturn;
import brarizo.trading.model.RealizedGL;
import brarizo.trading.model.SoaMTD;
import brarizo.trading.model.TaxtReport;

/**
 * Portfolio views of a trading module logged in to the trading stand-in, for D0001, which holds
 * 2,000 BBCA at 6,610 and 5,000 TLKM at 3,110 (stubs/data/trading/holdings.csv).
 */
public class PortfolioJobsTest {
	static Order sold;

	@BeforeClass
	public static void logIn() throws Exception {
		TradingSession.start();
		TradingWebHost.start();
		// D0002 sells 3 of its 30 lots of BBRI (held at 4,700) to the market's best buy at 4,720 (stubs/data/orders.csv)
		sold = ListsJobsTest.send(ListsJobsTest.order("D0002", "BBRI", "RG", "SELL", 4720, 3), "M");
	}

	@AfterClass
	public static void logOut() throws Exception {
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

	static void leave(JTextField field) {
		for (FocusListener l : field.getFocusListeners())
			l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
	}

	static Portfolio row(ListEventPanel table, String stock) {
		for (int i = 0; i < table.getTable().getRowCount(); i++)
			if (stock.equals(((Portfolio) table.getRow(i)).getStock()))
				return (Portfolio) table.getRow(i);
		return null;
	}

	/** F9: the holdings of the client entered, and Print PDF writes them through the shipped report design */
	@Test(timeout = 60000)
	public void simplePortfolioShowsAndPrintsTheClientsHoldings() throws Exception {
		// the holdings an earlier refresh asked for have come before the user opens the view
		TableDataStore held = trading.getTradingContext().getTable(brarizo.trading.engine.TradingTableRegistry.PORTFOLIO_KEY);
		for (int n = -1; n != held.getRowCount(); Thread.sleep(500))
			n = held.getRowCount();
		SimplePortfolioPanel pf = view(TradingUI.PF_SIMPLE);
		SwingUtilities.invokeAndWait(() -> {
			pf.accountCombo.getEditorField().setText("D0001");
			pf.refreshButton.doClick();
		});
		until(() -> row(pf.portfolioTable, "TLKM") != null);
		Portfolio bbca = row(pf.portfolioTable, "BBCA");
		assertEquals(2000, bbca.getTotalQty(), 0);
		assertEquals(6610, bbca.getAvgPrice(), 0);

		// the print names the user of the feed login, which this session leaves out
		Object feed = field(trading.getFeedContext(), "connection");
		java.lang.reflect.Field user = feed.getClass().getDeclaredField("userId");
		user.setAccessible(true);
		user.set(feed, "demo");
		File pdf = File.createTempFile("portfolio", ".pdf");
		pdf.delete();
		SwingUtilities.invokeLater(() -> ((AbstractButton) fieldOf(pf, "printButton")).doClick());
		JFileChooser[] chooser = new JFileChooser[1];
		until(() -> (chooser[0] = (JFileChooser) fieldOf(pf, "fileChooser")) != null && chooser[0].isShowing());
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(pdf);
			chooser[0].approveSelection();
		});
		until(() -> pdf.length() > 0);
		Thread.sleep(500);
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		pdf.delete();
		assertTrue(text, text.contains("BBCA") && text.contains("TLKM") && text.contains("DEMO - D0001"));
	}

	/** Client Portfolio (ctrl F12): the accounts holding the stock entered, each at its average price */
	@Test(timeout = 60000)
	public void clientPortfolioShowsTheHoldersOfTheStock() throws Exception {
		PortfolioPanel3 pf = view(TradingUI.PORTFOLIO_ACCOUNT);
		SwingUtilities.invokeAndWait(() -> {
			pf.stockCombo.getEditorField().setText("TLKM");
			pf.searchButton.doClick();
		});
		until(() -> pf.tableModel.getRowCount() > 0);
		PortfolioSimple d0001 = (PortfolioSimple) pf.tableModel.getRow(0);
		assertEquals("D0001", d0001.getTradingId());
		assertEquals(5000, d0001.getCurrVolume(), 0);
		assertEquals(3110, d0001.getAvgPrice(), 0);
	}

	/** Portfolio Detail: the client's holdings tab after Refresh */
	@Test(timeout = 60000)
	public void portfolioDetailShowsTheClientsHoldings() throws Exception {
		PortfolioPanel2 pf = view(TradingUI.PF);
		SwingUtilities.invokeAndWait(() -> {
			pf.clientField.getEditorField().setText("D0001");
			pf.refreshButton.doClick();
		});
		until(() -> row(pf.portfolioTable, "BBCA") != null);
		assertEquals(5000, row(pf.portfolioTable, "TLKM").getTotalQty(), 0);
		assertEquals(3110, row(pf.portfolioTable, "TLKM").getAvgPrice(), 0);
	}

	/** the calculator takes the first holding of the client chosen: 2,000 BBCA at 6,610 with a 0.15 % buy fee */
	@Test(timeout = 60000)
	public void tradingCalculatorCostsTheClientsFirstHolding() throws Exception {
		TradingCalculatorPanel calc = view(TradingUI.CALCULATOR);
		SwingUtilities.invokeAndWait(() -> {
			calc.accountBox.getEditorField().setText("D0001");
			leave(calc.accountBox.getEditorField());
			leave(calc.stockBox.getEditorField());
		});
		FormattedNumberField netBuy = (FormattedNumberField) fieldOf(calc, "netBuyField");
		until(() -> Double.valueOf(2000 * 6610 * 1.0015).equals(netBuy.getValue()));
		assertEquals(2000 * 6610 * 1.0015, (Double) netBuy.getValue(), 0.001);
	}

	/**
	 * order refreshes after D0001 offers 3 more lots of its TLKM above the market: the first asks for the holding, the next puts
	 * the 3,300 shares offered (with the 10 and 20 lots resting at the open, stubs/data/trading/orders.csv) in its OutSell and
	 * keeps its close price
	 */
	@Test(timeout = 60000)
	public void orderRefreshPutsTheRestingSellInTheHolding() throws Exception {
		Order offer = ListsJobsTest.send(ListsJobsTest.order("D0001", "TLKM", "RG", "SELL", 3300, 3), "O");
		EventHandler refresh = ((TradingEngine) trading.getTradingContext()).getEventDispatcher().getHandler(TradingEventDispatcher.RM_ORDER);
		refresh.handle(new EventMessage(TradingEventDispatcher.RM_ORDER).putField(TradingEventDispatcher.ORDER_FIELD, offer));
		TableDataStore held = trading.getTradingContext().getTable(TradingTableRegistry.PORTFOLIO_KEY);
		until(() -> held.findRow(new String[] { "D0001", "TLKM" }) != null);
		Portfolio tlkm = (Portfolio) held.findRow(new String[] { "D0001", "TLKM" });
		double close = tlkm.getClosingPrice();
		refresh.handle(new EventMessage(TradingEventDispatcher.RM_ORDER).putField(TradingEventDispatcher.ORDER_FIELD, offer));
		assertEquals(3300, tlkm.getOutSell(), 0);
		assertEquals(close, tlkm.getClosingPrice(), 0);
	}

	/** a report tab of Portfolio Detail, shown for D0002 */
	static <T> T show(String tab) throws Exception {
		return show(tab, "D0002");
	}

	static <T> T show(String tab, String client) throws Exception {
		PortfolioPanel2 pf = view(TradingUI.PF);
		JTabbedPane tabs = (JTabbedPane) fieldOf(pf, "mainTabs");
		Object panel = tabs.getComponentAt(tabs.indexOfTab(tab));
		SwingUtilities.invokeAndWait(() -> {
			pf.clientField.getEditorField().setText(client);
			((JButton) fieldOf(panel, "showButton")).doClick();
		});
		return (T) panel;
	}

	/** Realized Gain/Loss: the sell against the holding's average price, less 0.25 % sell and 0.15 % buy fees */
	@Test(timeout = 60000)
	public void realizedGainLossTabShowsTheClientsSell() throws Exception {
		TableDataStore rows = (TableDataStore) fieldOf(show("Realized Gain/Loss"), "model");
		until(() -> rows.getRowCount() == 2);
		RealizedGL total = (RealizedGL) rows.getRow(1);
		assertEquals("TOTAL", total.getClient());
		assertEquals(300 * 4720 * (1 - 0.0025) - 300 * 4700 * 1.0015, total.getGainLoss(), 0.001);
	}

	/** Realized Gain/Loss of shares D0001 bought and sold today: the sell against the price they were bought at */
	@Test(timeout = 60000)
	public void realizedGainLossPricesTheSharesBoughtToday() throws Exception {
		Order buy = ListsJobsTest.send(ListsJobsTest.order("D0001", "ANTM", "RG", "BUY", 1235, 2), "M");
		Order sell = ListsJobsTest.send(ListsJobsTest.order("D0001", "ANTM", "RG", "SELL", 1220, 2), "M");
		TableDataStore rows = (TableDataStore) fieldOf(show("Realized Gain/Loss", "D0001"), "model");
		until(() -> rows.getRowCount() == 2);
		RealizedGL total = (RealizedGL) rows.getRow(1);
		assertEquals(200 * sell.getAvgPrice() * (1 - 0.0025) - 200 * buy.getAvgPrice() * 1.0015, total.getGainLoss(), 0.001);
	}

	/**
	 * Cash Ledger: D0002's cash at the open, credited with the sell less its 0.25 % fee; its TOTAL is the
	 * balance the ledger closes at, the last entry's, not the sum of the running balances
	 */
	@Test(timeout = 60000)
	public void cashLedgerTabCreditsTheClientsSell() throws Exception {
		TableDataStore rows = (TableDataStore) fieldOf(show("Cash Ledger"), "tableModel");
		until(() -> rows.getRowCount() == 3);
		CashMTD sell = null, total = null;
		for (int i = 0; i < rows.getRowCount(); i++)
			if (((CashMTD) rows.getRow(i)).getDescription().startsWith("Sell BBRI"))
				sell = (CashMTD) rows.getRow(i);
			else if ("TOTAL".equals(((CashMTD) rows.getRow(i)).getDescription()))
				total = (CashMTD) rows.getRow(i);
		assertEquals(300 * 4720 * (1 - 0.0025), sell.getCredit(), 0.001);
		assertEquals(100000000 + 300 * 4720 * (1 - 0.0025), sell.getBalance(), 0.001);
		assertEquals(100000000 + 300 * 4720 * (1 - 0.0025), total.getBalance(), 0.001);
	}

	/** Statement of Account: the sell's credit under its order id, due two trading days on */
	@Test(timeout = 60000)
	public void statementOfAccountShowsTheClientsSell() throws Exception {
		TableDataStore rows = (TableDataStore) fieldOf(show("Statement of Account"), "model");
		until(() -> rows.getRowCount() == 3);
		SoaMTD sell = null;
		for (int i = 0; i < rows.getRowCount(); i++)
			if (((SoaMTD) rows.getRow(i)).getDescription().startsWith("Sell BBRI"))
				sell = (SoaMTD) rows.getRow(i);
		assertEquals(sold.getId(), sell.getRef());
		assertEquals(300 * 4720 * (1 - 0.0025), sell.getCredit(), 0.001);
	}

	/** Portfolio Return: D0002's 2,700 BBRI (cost 4,700, last 4,720) and 10,000 ADRO (cost 2,455, last close 2,520) */
	@Test(timeout = 60000)
	public void portfolioReturnTabShowsTheClientsProfit() throws Exception {
		TableDataStore rows = (TableDataStore) fieldOf(show("Portfolio Return"), "tableModel");
		until(() -> rows.getRowCount() == 2);
		PortfolioReturn total = null;
		for (int i = 0; i < rows.getRowCount(); i++)
			if ("TOTAL".equals(((PortfolioReturn) rows.getRow(i)).getDate()))
				total = (PortfolioReturn) rows.getRow(i);
		assertEquals(2700 * (4720 - 4700) + 10000 * (2520 - 2455), total.getProfit(), 0.001);
	}

	/** Tax Report from the first year listed: D0002's three earlier buys (0.15 % fee) and today's sell (0.25 %) */
	@Test(timeout = 60000)
	public void taxReportTabShowsTheClientsFees() throws Exception {
		TableDataStore rows = (TableDataStore) fieldOf(show("Tax Report"), "model");
		until(() -> rows.getRowCount() == 5);
		TaxtReport total = null;
		for (int i = 0; i < rows.getRowCount(); i++)
			if ("TOTAL".equals(((TaxtReport) rows.getRow(i)).getShare()))
				total = (TaxtReport) rows.getRow(i);
		assertEquals((4000 * 2440 + 3000 * 4700 + 6000 * 2465) * 0.0015 + 300 * 4720 * 0.0025, total.getBroker_fee(), 0.001);
	}
}
