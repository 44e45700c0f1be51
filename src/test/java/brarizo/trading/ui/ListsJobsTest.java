package brarizo.trading.ui;

import static brarizo.trading.ui.TradingSession.field;
import static brarizo.trading.ui.TradingSession.orders;
import static brarizo.trading.ui.TradingSession.trading;
import static brarizo.trading.ui.TradingSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.TableComboBox;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.teamdev.jxbrowser.browser.Browser;

import brarizo.trading.action.TradingMenu;
import brarizo.trading.action.TradingUI;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.NegDealList;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderListExecuted;
import brarizo.trading.model.TradeSummary;
import brarizo.trading.ui.panic.PanicPanel;
import brarizo.trading.ui.speedorder.OrderListActionsTest;
import brarizo.trading.ui.speedorder.OrderPanel;

/**
 * The order side's lists, opened through the view manager of a trading module logged in to the
 * trading stand-in: a buy of 2 lots of BBCA at 6,725 for D0001 fills against the market's sell at
 * that price (stubs/data/orders.csv), and each list shows it for the client given, prints it to
 * the PDF file chosen, and keeps it through its popup's Properties dialog.
 */
public class ListsJobsTest {
	static Order bought;

	@BeforeClass
	public static void logInAndBuy() throws Exception {
		TradingSession.start();
		bought = send(order("D0001", "BBCA", "RG", "BUY", 6725, 2), "M");
	}

	@AfterClass
	public static void logOut() throws Exception {
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

	/** an order as the entry forms build it */
	public static Order order(String client, String stock, String board, String side, double price, int lot) throws Exception {
		TradingEngine engine = (TradingEngine) trading.getTradingContext();
		for (int i = 0; i < 100 && engine.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[] { client }) == null; i++)
			Thread.sleep(100);
		Method create = engine.getEventDispatcher().getClass().getDeclaredMethod("createOrder", String.class, double.class, double.class,
				double.class, String.class, String.class, String.class, int.class, String.class, Double.class, String.class);
		create.setAccessible(true);
		return (Order) create.invoke(engine.getEventDispatcher(), OrderIDGenerator.nextOrderId(client), lot, 1, 1, client, stock, board, 0,
				side, price, "DEMO");
	}

	/** sent through the engine, once the server has the status given */
	public static Order send(Order order, String status) throws Exception {
		Vector orders = new Vector();
		orders.add(order);
		trading.getTradingContext().sendOrders(orders, false);
		return waitFor(order.getId(), status);
	}

	static <T> T view(String id) throws Exception {
		Object[] v = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			v[0] = trading.getViewManager().getView(id);
			trading.getViewManager().getView(id).init(trading);
		});
		return (T) v[0];
	}

	/** waits for what the view shows, read on the event thread */
	static void until(Callable<Boolean> c) throws Exception {
		boolean[] done = new boolean[1];
		for (int i = 0; i < 100 && !done[0]; i++, Thread.sleep(100))
			SwingUtilities.invokeAndWait(() -> {
				try {
					done[0] = c.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
	}

	static void type(AutoCompleteComboBox2 box, String text) {
		box.getEditorField().setText(text);
	}

	/** the Trade List viewing D0001's trades */
	static TradeListPanel tradeList() throws Exception {
		TradeListPanel list = view(TradingUI.TRADE);
		SwingUtilities.invokeAndWait(() -> {
			type(list.clientFilter, "D0001");
			list.viewButton.doClick();
		});
		until(() -> list.viewButton.isEnabled() && Double.valueOf(1).equals(list.countField.getValue()));
		return list;
	}

	/** presses the button, saves to the file chosen, and returns the text of the PDF's first page */
	static String print(AbstractButton button) throws Exception {
		File pdf = File.createTempFile("print", ".pdf");
		pdf.delete();
		assertTrue("the button is not placed", button.getParent() != null);
		SwingUtilities.invokeLater(button::doClick);
		JFileChooser[] chooser = new JFileChooser[1];
		until(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
					chooser[0] = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
			return chooser[0] != null;
		});
		assertTrue("no file chooser", chooser[0] != null);
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(pdf);
			chooser[0].approveSelection();
		});
		// the report is filled and written on the event thread once the chooser closes
		SwingUtilities.invokeAndWait(() -> {
		});
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		pdf.delete();
		return text;
	}

	/** what the list shows, one order a line */
	static List<String> shown(EQJideTable table) throws Exception {
		List<String> shown = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < table.getTable().getRowCount(); i++) {
				Order o = (Order) table.getRowObject(i);
				shown.add(o.getTradingId() + " " + o.getStock() + " " + o.getBoard() + " " + o.getLot() + " " + o.getPrice());
			}
		});
		return shown;
	}

	/** clicks the item, waits for its dialog and cancels it; false when none showed */
	static boolean properties(JMenuItem item) throws Exception {
		SwingUtilities.invokeLater(item::doClick);
		JDialog[] d = new JDialog[1];
		for (int n = 0; n < 50 && d[0] == null; n++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && "Properties".equals(((JDialog) w).getTitle()))
						d[0] = (JDialog) w;
			});
		}
		if (d[0] == null)
			return false;
		SwingUtilities.invokeAndWait(() -> cancel(d[0]));
		while (d[0].isShowing())
			Thread.sleep(100);
		return true;
	}

	static boolean cancel(java.awt.Container c) {
		for (Component k : c.getComponents())
			if (k instanceof AbstractButton && "Cancel".equals(((AbstractButton) k).getText())) {
				((AbstractButton) k).doClick();
				return true;
			} else if (k instanceof java.awt.Container && cancel((java.awt.Container) k))
				return true;
		return false;
	}

	@Test(timeout = 60000)
	public void tradeListTotalsTheClientsTrades() throws Exception {
		TradeListPanel list = tradeList();
		assertEquals(1.0, (Double) list.countField.getValue(), 0);
		assertEquals(200 * 6725.0, (Double) list.totalBuyValueField.getValue(), 0);
	}

	/** F7: the footer totals the trades the list shows, none for D0002, not every client's */
	@Test(timeout = 60000)
	public void tradeListTotalsFollowTheClientFilter() throws Exception {
		TradeListPanel list = tradeList();
		SwingUtilities.invokeAndWait(() -> brarizo.trading.ui.lporder.LpJobsTest.type(list.clientFilter, "D0002"));
		until(() -> list.viewButton.isEnabled() && Double.valueOf(0).equals(list.countField.getValue()));
		assertEquals("[]", shown(list.tradeTable).toString());
		assertEquals(0.0, (Double) list.countField.getValue(), 0);
		assertEquals(0.0, (Double) list.totalBuyValueField.getValue(), 0);
	}

	@Test(timeout = 60000)
	public void executedListGroupsTheClientsFills() throws Exception {
		ExecutedOrdersPanel list = view(TradingUI.LIST_EXECUTED);
		SwingUtilities.invokeAndWait(() -> {
			type(list.clientBox, "D0001");
			list.loadButton.doClick();
		});
		until(() -> list.loadButton.isEnabled() && list.tableModel.getRowCount() > 0);
		until(() -> Double.valueOf(200 * 6725.0).equals(list.totalValue.getValue()));
		assertEquals(200 * 6725.0, (Double) list.totalValue.getValue(), 0);
		// D0001's buy fee is 0.15 percent (stubs/data/trading/accounts.csv)
		assertEquals(200 * 6725.0 * 1.0015, (Double) list.totalBuyWithFee.getValue(), 0.001);
		OrderListExecuted row = (OrderListExecuted) list.tableModel.getRow(0);
		assertEquals("BBCA", row.getStock());
		assertEquals(200, row.getVolume(), 0);
		// the stock's total row after it names no stock
		OrderListExecuted total = (OrderListExecuted) list.tableModel.getRow(1);
		assertEquals("1", total.getIsSum());
		assertEquals("", total.getStock());
	}

	/** loaded with no client, the list sums the session's fills with their orders' fees: D0001's buy fee of 0.15 percent */
	@Test(timeout = 60000)
	public void executedListOfAllClientsAddsTheOrdersFees() throws Exception {
		ExecutedOrdersPanel list = view(TradingUI.LIST_EXECUTED);
		SwingUtilities.invokeAndWait(() -> {
			type(list.clientBox, "");
			list.loadButton.doClick();
		});
		until(() -> list.loadButton.isEnabled() && list.tableModel.getRowCount() > 0);
		assertEquals(200 * 6725.0 * 1.0015, (Double) list.totalBuyWithFee.getValue(), 0.001);
	}

	@Test(timeout = 60000)
	public void tradeSummaryShowsTheClientsBuy() throws Exception {
		TradeSummaryPanel summary = view(TradingUI.TRADE_SUMMARY);
		SwingUtilities.invokeAndWait(() -> {
			type(summary.accountCombo, "D0001");
			((javax.swing.JButton) fieldOf(summary, "viewButton")).doClick();
		});
		until(() -> ((javax.swing.JButton) fieldOf(summary, "viewButton")).isEnabled() && summary.tableModel.getRowCount() > 0);
		// the buy and its net row; D0001's resting TLKM sells are no trades
		assertEquals(2, summary.tableModel.getRowCount());
		TradeSummary bbca = null;
		for (int i = 0; i < summary.tableModel.getRowCount(); i++) {
			TradeSummary row = (TradeSummary) summary.tableModel.getRow(i);
			if ("BBCA".equals(row.getStock()) && "1".equals(row.getBuyOrSell()) && "0".equals(row.getIsSum()))
				bbca = row;
		}
		assertEquals("D0001", bbca.getAccountId());
		assertEquals(200, bbca.getVolume(), 0);
		assertEquals(2, bbca.getLot(), 0);
	}

	/** the Net Buy row under D0001's fills totals their volume */
	@Test(timeout = 60000)
	public void tradeSummaryNetRowTotalsTheVolume() throws Exception {
		TradeSummaryPanel summary = view(TradingUI.TRADE_SUMMARY);
		SwingUtilities.invokeAndWait(() -> {
			type(summary.accountCombo, "D0001");
			((javax.swing.JButton) fieldOf(summary, "viewButton")).doClick();
		});
		until(() -> ((javax.swing.JButton) fieldOf(summary, "viewButton")).isEnabled() && summary.tableModel.getRowCount() > 0);
		TradeSummary net = null;
		for (int i = 0; i < summary.tableModel.getRowCount(); i++) {
			TradeSummary row = (TradeSummary) summary.tableModel.getRow(i);
			if ("1".equals(row.getIsSum()))
				net = row;
		}
		assertEquals("Net Buy", net.getBoardId());
		assertEquals(Double.valueOf(200), net.getVolume());
	}

	@Test(timeout = 60000)
	public void negDealListShowsTheAccountsDeals() throws Exception {
		// a two-side deal offered to another broker's trader
		Order deal = order("D0001", "TLKM", "NG", "SELL", 3150, 10);
		deal.setContraBroker("KZ");
		deal.setContraUser("KZ01");
		deal.setNegDealRef("N1");
		send(deal, "O");
		NegDealListPanel list = view(TradingUI.NEG_DEAL_LIST);
		// the deals come with the master data, which the user reloads on the Refresh dialog
		SwingUtilities.invokeLater(() -> trading.getViewManager().showView(TradingUI.REFRESH));
		Object refresh = trading.getViewManager().getView(TradingUI.REFRESH);
		until(() -> ((AbstractButton) fieldOf(refresh, "okButton")).isShowing());
		SwingUtilities.invokeAndWait(() -> {
			((AbstractButton) fieldOf(refresh, "masterDataBox")).setSelected(true);
			((AbstractButton) fieldOf(refresh, "okButton")).doClick();
		});
		until(() -> ((ListEventPanel) fieldOf(list, "negDealTable")).getTable().getRowCount() > 0);
		NegDealList row = (NegDealList) ((ListEventPanel) fieldOf(list, "negDealTable")).getRow(0);
		assertEquals("TLKM", row.getSecID());
		assertEquals(3150, row.getPrice(), 0);
		assertEquals(1000, row.getVolume(), 0);
	}

	/** the first advertisement the Advertising List shows for the stock */
	static NegDealList advertised(String stock) throws Exception {
		AdvertisingListPanel list = view(TradingUI.ADVERTISING);
		SwingUtilities.invokeAndWait(() -> {
			type(list.stockField, stock);
			list.viewButton.doClick();
		});
		until(() -> list.tableModel.getRowCount() > 0);
		return (NegDealList) list.tableModel.getRow(0);
	}

	@Test(timeout = 60000)
	public void advertisingListShowsTheLiveAdvertisementsOfTheStock() throws Exception {
		NegDealList deal = advertised("TLKM");
		assertEquals("TLKM", deal.getSecID());
		assertEquals(3200, deal.getPrice(), 0);
		assertEquals(2000, deal.getVolume(), 0);
	}

	/** an advertisement entered in the program: a negotiated-board order naming no contra party */
	@Test(timeout = 60000)
	public void advertisingListShowsTheAdvertisementsEntered() throws Exception {
		send(order("D0001", "BBCA", "NG", "SELL", 6800, 5), "O");
		NegDealList deal = advertised("BBCA");
		assertEquals(6800, deal.getPrice(), 0);
		assertEquals(500, deal.getVolume(), 0);
	}

	/** the web pages of the broker's e-KYC host open for the user logged in and his session */
	@Test(timeout = 60000)
	public void browserViewsOpenTheUsersPages() throws Exception {
		long session = trading.getTradingContext().getSessionId();
		Map<String, String> pages = new TreeMap<String, String>();
		for (String id : new String[] { TradingUI.WARRANT_VIEW, TradingUI.SUBSCRIPTION_VIEW, TradingUI.APPLICATION_MARGIN_LIMIT_ACCOUNT,
				TradingUI.MARGIN_LIMIT_ACCOUNT_LIST })
			pages.put(id, ((Browser) fieldOf(view(id), "browser")).navigation().currentUrl());
		// the user and the session's token (getPassword), which the trading connection never sets
		assertEquals("https://ekyc.brokerage.example/exercise/view/DEMO/" + trading.getTradingContext().getPassword(), pages.get(TradingUI.WARRANT_VIEW));
		assertEquals("https://ekyc.broker.example/ipo/view/DEMO/" + session, pages.get(TradingUI.SUBSCRIPTION_VIEW));
		assertEquals("https://ekyc.tradeportal.example/op-margin/DEMO/" + session, pages.get(TradingUI.APPLICATION_MARGIN_LIMIT_ACCOUNT));
		assertEquals("https://ekyc.broker.example/op-margin/view/DEMO/" + session, pages.get(TradingUI.MARGIN_LIMIT_ACCOUNT_LIST));
	}

	/** the panic panel opens only when the server turns debugging on; otherwise it takes the action away */
	@Test(timeout = 60000)
	public void panicButtonIsWithdrawnOutsideDebugMode() throws Exception {
		PanicPanel panic = view(TradingUI.PANIC_BUTTON);
		SwingUtilities.invokeAndWait(panic::show);
		CommandAction action = trading.getSettings().getAction(TradingMenu.PanicButton);
		assertTrue(!action.isAllowed() && !action.isEnabled());
	}

	/** the panic button's withdrawal reaches an order the server has received and holds for approval */
	@Test(timeout = 60000)
	public void panicButtonWithdrawsTheReceivedOrders() throws Exception {
		Order held = order("D0002", "ADRO", "RG", "BUY", 2400, 1);
		held.setNeedApproved(1);
		trading.getTradingContext().sendOrder(held, false);
		waitFor(held.getId(), "o");
		trading.getTradingContext().sendPanicButton("D0002", false, false, true, null);
		assertEquals("W", waitFor(held.getId(), "W").getStatus());
	}

	/**
	 * the liquidity providers' accounts, as an auto-confirming dealer's login loads them for the
	 * speed order pad's rule: D0001, which holds the warrant BBRI-W (stubs/data/trading/holdings.csv),
	 * is kept to structured warrants
	 */
	@Test(timeout = 60000)
	public void liquidityProvidersAccountIsKeptToItsWarrants() throws Exception {
		((brarizo.trading.engine.socket.TradingSocketConnection) trading.getTradingContext().getConnection()).loadAccountLP("login.status", "%", "%", true);
		assertEquals("S_WARI", TradingTableRegistry.cachedHashB.get("D0001"));
		assertEquals(null, TradingTableRegistry.cachedHashB.get("D0002"));
	}

	/** F7: Print writes the trades selected, with the client's name (stubs/data/trading/accounts.csv) */
	@Test(timeout = 60000)
	public void tradeListPrintsTheSelectedTrades() throws Exception {
		TradeListPanel list = tradeList();
		SwingUtilities.invokeAndWait(() -> list.tradeTable.getTable().setRowSelectionInterval(0, 0));
		String text = print((AbstractButton) fieldOf(list, "printButton"));
		assertTrue(text, text.contains("List Of Trade") && text.contains("D0001 Demo User") && text.contains(bought.getMarketOrderId())
				&& text.contains("6,725") && text.contains("1,345,000"));
	}

	/** F10: Print writes the orders the filter passes: D0001's BBCA buy, not its resting TLKM sells */
	@Test(timeout = 60000)
	public void orderListPrintsTheFilteredOrders() throws Exception {
		Object list = view(TradingUI.ORDER);
		OrderPanel[] panel = new OrderPanel[1];
		until(() -> (panel[0] = (OrderPanel) fieldOf(list, "orderPanel")) != null);
		OrderListActionsTest.showClient(panel[0], "D0001");
		SwingUtilities.invokeAndWait(() -> {
			JTextField stock = ((TableComboBox) fieldOf(panel[0], "stockCombo")).getEditorField();
			stock.setText("BBCA");
			for (FocusListener l : stock.getFocusListeners())
				l.focusLost(new FocusEvent(stock, FocusEvent.FOCUS_LOST));
		});
		String text = print(panel[0].printButton);
		assertTrue(text, text.contains(bought.getMarketOrderId()) && text.contains("6,725") && text.contains("1,345,000"));
		assertTrue(text, text.contains("D0001") && !text.contains("TLKM"));
		// View sums what the list shows: the buy, done, 2 lots for 1,345,000
		SwingUtilities.invokeAndWait(panel[0].viewButton::doClick);
		until(() -> Double.valueOf(1345000).equals(((JFormattedTextField) fieldOf(panel[0], "buyDoneValue")).getValue()));
		assertEquals(1345000.0, ((JFormattedTextField) fieldOf(panel[0], "buyDoneValue")).getValue());
		assertEquals(2.0, ((JFormattedTextField) fieldOf(panel[0], "buyDoneLot")).getValue());
	}

	/** the popup's Properties opens its dialog and the list keeps all orders, D0001's TLKM sells among them */
	@Test(timeout = 60000)
	public void orderListPropertiesKeepsTheOrders() throws Exception {
		OrderPanel panel = (OrderPanel) field(view(TradingUI.ORDER), "orderPanel");
		List<String> before = shown(panel.table);
		int held = orders().getRowCount();
		boolean dialog = properties((JMenuItem) field(panel, "propertiesItem"));
		assertEquals(before, shown(panel.table));
		assertTrue(before.toString(), before.contains("D0001 TLKM RG 10.0 3200.0"));
		assertEquals(held, orders().getRowCount());
		assertTrue("no Properties dialog", dialog);
	}

	/** the order list's state goes into the trading layout the next login reads: its table layout, not the pane's layout manager */
	@Test(timeout = 60000)
	public void orderListStateIsSavedInTheTradingLayout() throws Exception {
		Object list = view(TradingUI.ORDER);
		until(() -> fieldOf(list, "orderPanel") != null);
		SwingUtilities.invokeAndWait(() -> {
			((com.brarizo.ux.app.AbstractWindow) list).saveState();
			brarizo.trading.core.TradingSetting.saveLayout();
		});
		Map saved = (Map) ((Map) brarizo.trading.core.TradeUtils.readObjectFromFile("data/layout/" + brarizo.trading.core.TradingSetting.layoutName + ".dat")).get("LAYOUT");
		assertTrue(String.valueOf(saved), ((Map) saved.get(TradingUI.ORDER)).get("tableOrder") instanceof Map);
	}

	@Test(timeout = 60000)
	public void tradeListPropertiesKeepsTheTrades() throws Exception {
		TradeListPanel list = tradeList();
		JMenuItem item = null;
		for (Component c : list.popupMenu.getComponents())
			if (c instanceof JMenuItem && "Properties".equals(((JMenuItem) c).getText()))
				item = (JMenuItem) c;
		boolean dialog = properties(item);
		assertEquals("[D0001 BBCA RG 2.0 6725.0]", shown(list.tradeTable).toString());
		assertTrue("no Properties dialog", dialog);
	}

	static Object fieldOf(Object o, String name) {
		try {
			return field(o, name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
