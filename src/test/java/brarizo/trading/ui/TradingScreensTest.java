package brarizo.trading.ui;

import static brarizo.trading.ui.TradingSession.field;
import static brarizo.trading.ui.TradingSession.open;
import static brarizo.trading.ui.TradingSession.orders;
import static brarizo.trading.ui.TradingSession.trading;
import static brarizo.trading.ui.TradingSession.waitFor;
import static brarizo.trading.ui.speedorder.OrderListActionsTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.ux.table2.TableDataStore;

import brarizo.trading.action.TradingMenu;
import brarizo.trading.action.TradingUI;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.Stock;
import brarizo.trading.ui.entryorder.OrderEntryForm;

/**
 * Screens of a trading module logged in to the trading stand-in started in this JVM. The Buy
 * entry form refuses a zero lot by its own check and sends one lot, whose order in the order
 * table gets the exchange id the server gave; the account list shows the server's accounts of
 * the client entered.
 */
public class TradingScreensTest {
	@BeforeClass
	public static void logInToTheTradingStandIn() throws Exception {
		TradingSession.start();
	}

	@AfterClass
	public static void logOut() throws Exception {
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

	@Test(timeout = 60000)
	public void zeroLotIsRefusedAndOneLotIsSent() throws Exception {
		Stock bbca = (Stock) trading.getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new Object[] { "BBCA" });
		final double price = bbca.getClosingPrice() - 225;
		final OrderEntryDialog form = openForm("BUY", TradingMenu.BuyOrder, price, 0.0);
		// the client's trading limit, which the form asks the server for, has come
		while (form.tradingLimitField.getValue() == null || ((Double) form.tradingLimitField.getValue()) <= 0)
			Thread.sleep(100);
		int before = orders().getRowCount();
		form.sendOrderWithConfirm(false);
		Thread.sleep(1000);
		assertEquals("a zero lot is refused", before, orders().getRowCount());

		form.lotSpinner.setValue(1.0);
		form.sendOrderWithConfirm(false);
		// the server's open report gives the order its exchange id
		Order sent = null;
		while (sent == null || sent.getMarketOrderId().isEmpty()) {
			Thread.sleep(100);
			for (int i = 0; i < orders().getRowCount(); i++) {
				Order o = (Order) orders().getRow(i);
				if ("BBCA".equals(o.getStock()) && o.getPrice() == price)
					sent = o;
			}
		}
		assertTrue("1".equals(sent.getBOS()) && sent.getLot() == 1.0);
	}

	/** a lot of held shares sold from the entry form opened as the Sell action opens it is open at the server */
	@Test(timeout = 60000)
	public void heldSharesSoldFromTheSellFormAreOpen() throws Exception {
		final double price = ((Stock) trading.getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new Object[] { "BBCA" })).getClosingPrice() + 100;
		final OrderEntryDialog form = openForm("SELL", TradingMenu.SellOrder, price, 1.0);
		for (int n = 0; n < 100 && (form.tradingLimitField.getValue() == null || ((Double) form.tradingLimitField.getValue()) <= 0); n++)
			Thread.sleep(100);
		// the holding shows under the limit, 20 lots of it free to sell (stubs/data/trading/holdings.csv: 2,000 shares)
		for (int n = 0; n < 100 && !form.portfolioInfoText.getText().endsWith(" / 20"); n++)
			Thread.sleep(100);
		assertTrue(form.portfolioInfoText.getText(), form.portfolioInfoText.isShowing() && form.portfolioInfoText.getText().endsWith(" / 20"));
		form.sendOrderWithConfirm(false);
		Order sold = null;
		for (int n = 0; n < 100 && (sold == null || !"O".equals(sold.getStatus())); n++, Thread.sleep(100))
			for (int i = 0; i < orders().getRowCount(); i++) {
				Order o = (Order) orders().getRow(i);
				if ("BBCA".equals(o.getStock()) && "2".equals(o.getBOS()) && o.getPrice() == price)
					sold = o;
			}
		assertEquals("O", sold.getStatus());
		assertEquals(1.0, sold.getLot(), 0.0);
	}

	/** the stock picked on the Buy form gets past the session-time check to its quote, to which the form turns its panes */
	@Test(timeout = 60000)
	public void buyFormTurnsToTheStocksQuote() throws Exception {
		OrderEntryDialog form = openForm("BUY", TradingMenu.BuyOrder, 0.0, 0.0);
		for (int n = 0; n < 50 && !form.stockCode.equals("BBCA"); n++)
			Thread.sleep(100);
		assertEquals("BBCA", form.stockCode);
	}

	/** Send without Add Order closes the form as it clears it, so the next order starts from a fresh form */
	@Test(timeout = 60000)
	public void sendClosesTheBuyForm() throws Exception {
		OrderEntryDialog form = openForm("BUY", TradingMenu.BuyOrder, 6600.0, 1.0);
		SwingUtilities.invokeAndWait(() -> form.sendOrderWithConfirm(true));
		for (int n = 0; n < 100 && form.dialog.isShowing(); n++)
			Thread.sleep(100);
		assertEquals(false, form.dialog.isShowing());
	}

	/** a memo typed on the Buy entry forms goes with the order each builds from its fields */
	@Test(timeout = 60000)
	public void memoTypedOnTheEntryFormsGoesWithTheOrder() throws Exception {
		BuyOrderEntryForm buy = new BuyOrderEntryForm("trading");
		OrderEntryForm entry = new OrderEntryForm("trading");
		SwingUtilities.invokeAndWait(() -> {
			buy.init(trading);
			entry.init(trading);
		});
		String expire = ((com.brarizo.ux.items.MappingRow) trading.getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY).getSourceAt(0)).getCode();
		String investor = ((com.brarizo.ux.items.MappingRow) trading.getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).getSourceAt(0)).getCode();
		((JTextField) field(buy, "noteField")).setText("call back at noon");
		((JTextField) field(entry, "noteField")).setText("call back at noon");
		assertEquals("call back at noon", buy.buildOrder(1, 1, 1, "D0001", "BBCA", expire, "RG", "", 0, "BUY", investor, 6600.0, "").getNote());
		assertEquals("call back at noon", entry.createOrder(1, 1, 1, "D0001", "BBCA", expire, "RG", "", 0, "BUY", investor, 6600.0, "").getNote());
	}

	/**
	 * the entry form of a user allowed split orders (DEMO, menu 36) holds the split value and lot
	 * fields beside the split radios, and leaving its board box keeps the board picked, TN taking
	 * its expiry, the second choice, as a rights stock does
	 */
	@Test(timeout = 60000)
	public void entryFormHoldsTheSplitFieldsAndKeepsTheBoardPicked() throws Exception {
		OrderEntryForm entry = new OrderEntryForm("trading");
		SwingUtilities.invokeAndWait(() -> {
			try {
				entry.init(trading);
				java.awt.Container split = ((java.awt.Component) get(entry, "splitByOrderRadio")).getParent();
				assertEquals(split, ((java.awt.Component) get(entry, "splitValueField")).getParent());
				assertEquals(split, ((java.awt.Component) get(entry, "splitLotField")).getParent());
				javax.swing.JComboBox board = (javax.swing.JComboBox) get(entry, "boardBox");
				javax.swing.JComboBox expire = (javax.swing.JComboBox) get(entry, "expireBox");
				for (String picked : new String[] { "NG", "TN" }) {
					board.setSelectedItem(picked);
					for (FocusListener l : board.getFocusListeners())
						l.focusLost(new FocusEvent(board, FocusEvent.FOCUS_LOST));
					assertEquals(picked, board.getSelectedItem());
					assertEquals(picked.equals("TN") ? 1 : 0, expire.getSelectedIndex());
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** the Buy or Sell form with D0001 and BBCA entered; a modal dialog, so opened the way the action opens it, later on the event thread */
	static OrderEntryDialog openForm(String type, Integer action, double price, double lot) throws Exception {
		HashMap param = new HashMap();
		param.put("TYPE", type);
		param.put("ACTION", action);
		param.put("APPS", "trading");
		SwingUtilities.invokeLater(() -> trading.getViewManager().showViewWithParam("ui.trading.entryorder", param));
		final OrderEntryDialog form = (OrderEntryDialog) trading.getViewManager().getView("ui.trading.entryorder");
		while (form.dialog == null || !form.dialog.isShowing())
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			form.clientCombo.getEditorField().setText("D0001");
			form.stockCombo.getEditorField().setText("BBCA");
			form.confirmCheckBox.setSelected(false);
			form.onClientChanged(null);
			// the stock picked before the price, which picking it sets from the quote
			form.onStockChanged(null);
			form.priceSpinner.setValue(price);
			form.lotSpinner.setValue(lot);
		});
		return form;
	}

	/** the Account List of the client entered */
	static AccountListPanel accountList(String client) throws Exception {
		final AccountListPanel panel = (AccountListPanel) trading.getViewManager().getView("ui.trading.account");
		// built as the view manager builds a view before docking it; the client is typed, then View
		SwingUtilities.invokeAndWait(() -> {
			panel.init(trading);
			JTextField field = panel.clientCombo.getEditorField();
			field.setText(client);
			for (FocusListener l : field.getFocusListeners())
				l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			panel.viewButton.doClick();
		});
		Thread.sleep(500);
		return panel;
	}

	@Test(timeout = 60000)
	public void accountListShowsTheServersAccountsOfTheClientEntered() throws Exception {
		final AccountListPanel panel = accountList("D0002");
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(1, panel.accountTable.getTable().getRowCount());
			assertEquals("D0002", ((Account) panel.accountTable.getRow(0)).getTradingId());
		});
	}

	/** each order-side view the menus open comes up through the view manager without an exception */
	@Test(timeout = 60000)
	public void orderSideViewsOpen() throws Exception {
		Map<String, Throwable> failed = new TreeMap<String, Throwable>();
		for (String id : new String[] { TradingUI.ORDER, TradingUI.TRADE, TradingUI.PF_SIMPLE, TradingUI.PORTFOLIO_ACCOUNT,
				TradingUI.PF_WORKSPACE, TradingUI.CLIENT_CASHWITHDRAW_LIST, TradingUI.CASH_COLL, TradingUI.TRADING_LIMIT,
				TradingUI.ADVANCE_ORDERLIST, TradingUI.ORDERLIST_LP, TradingUI.NEG_DEAL_LIST, TradingUI.SPEED_ORDER_ORDERPAD,
				TradingUI.LIST_EXECUTED, TradingUI.TRADE_SUMMARY, TradingUI.CALCULATOR, TradingUI.SEARCH_ORDER,
				TradingUI.ORDER_APPROVED, TradingUI.MARGIN_MONITORING_STATUS, TradingUI.ADVERTISING,
				TradingUI.CLIENT_TRADING_REPORTING_DOCKING, TradingUI.CN_REPORT })
			// docked views are built as the view manager builds them before docking them in the main window
			if (!open(id, false, failed))
				break;
		for (String id : new String[] { TradingUI.CHG_PIN, TradingUI.CHG_PASS })
			if (!open(id, true, failed))
				break;
		for (Map.Entry<String, Throwable> f : failed.entrySet()) {
			System.err.println("VIEWFAIL " + f.getKey());
			f.getValue().printStackTrace();
		}
		assertEquals("views that failed to open", "{}", failed.toString());
	}

	/** an open order amended through the engine is replaced by one at the new price, which a withdraw ends */
	@Test(timeout = 60000)
	public void amendAndWithdrawChangeTheOrder() throws Exception {
		Order open = null;
		while (open == null) {
			Thread.sleep(100);
			for (int i = 0; i < orders().getRowCount(); i++) {
				Order o = (Order) orders().getRow(i);
				if ("TLKM".equals(o.getStock()) && "O".equals(o.getStatus()) && !o.getMarketOrderId().isEmpty())
					open = o;
			}
		}
		Order amended = (Order) open.clone();
		amended.setPrice(open.getPrice() + 10);
		amended.setPrevOrderId(open.getId());
		amended.setMarketOrderId("");
		amended.setId(new String(OrderIDGenerator.nextOrderId(open.getTradingId())));
		trading.getTradingContext().amendOrder(open, amended);
		Order now = waitFor(amended.getId(), "O");
		assertEquals(open.getPrice() + 10, now.getPrice(), 0.0);
		assertEquals("A", waitFor(open.getId(), "A").getStatus());
		Vector v = new Vector();
		v.add(now);
		trading.getTradingContext().withdrawOrders(v);
		assertEquals("W", waitFor(amended.getId(), "W").getStatus());
	}

	/** the portfolio asked for an account holds the shares the server has for it */
	@Test(timeout = 60000)
	public void portfolioShowsTheAccountsHoldings() throws Exception {
		trading.getTradingContext().refreshPortfolio("D0001");
		Portfolio bbca = null;
		while (bbca == null) {
			Thread.sleep(100);
			TableDataStore pf = trading.getTradingContext().getTable(TradingTableRegistry.PORTFOLIO_KEY);
			for (int i = 0; i < pf.getRowCount(); i++) {
				Portfolio p = (Portfolio) pf.getRow(i);
				if ("D0001".equals(p.getTradingId()) && "BBCA".equals(p.getStock()))
					bbca = p;
			}
		}
		assertEquals(2000, bbca.getBegVolume(), 0.0);
		assertEquals(6610, bbca.getAvgPrice(), 0.0);
	}

	/** the PIN prompt a guarded job opens refuses a wrong PIN and on the right one runs the job, here Change PIN */
	/**
	 * the Account List of D0002, a margin account, after a buy beyond its 100,000,000 cash and
	 * 150,000,000 credit (stubs/data/trading/accounts.csv): the cash to top up for the rest, or the
	 * shares to force-sell for it (less the 0.25 % sell fee)
	 */
	@Test(timeout = 60000)
	public void accountListShowsTheMarginAccountsTopUp() throws Exception {
		Order buy = ListsJobsTest.send(ListsJobsTest.order("D0002", "BBCA", "RG", "BUY", 6725, 380), "M");
		double topup = 38000 * buy.getAvgPrice() * 1.0015 - 250000000;
		Account shown = (Account) accountList("D0002").accountTable.getRow(0);
		assertEquals(topup, shown.getTopup(), 0.01);
		assertEquals(topup / 0.9975, shown.getForceSell(), 0.01);
	}

	@Test(timeout = 60000)
	public void wrongPinIsRefusedAndTheRightOneRunsTheJob() throws Exception {
		HashMap param = new HashMap();
		param.put("actionType", "action");
		param.put("ACTION", trading.getSettings().getAction(TradingMenu.ChangePin));
		SwingUtilities.invokeLater(() -> trading.getViewManager().showViewWithParam(TradingUI.PIN, param));
		Object prompt = trading.getViewManager().getView(TradingUI.PIN);
		while (field(prompt, "pinField") == null || !((JTextField) field(prompt, "pinField")).isShowing())
			Thread.sleep(100);
		JTextField pin = (JTextField) field(prompt, "pinField");
		AbstractButton ok = (AbstractButton) field(prompt, "okButton");
		SwingUtilities.invokeAndWait(() -> {
			pin.setText("654321");
			ok.doClick();
		});
		JDialog alert = null;
		while (alert == null) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "alert".equals(((JDialog) w).getTitle()))
					alert = (JDialog) w;
		}
		closeWindows();
		SwingUtilities.invokeLater(() -> trading.getViewManager().showViewWithParam(TradingUI.PIN, param));
		while (!pin.isShowing() || !ok.isEnabled())
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			pin.setText("123456");
			ok.doClick();
		});
		Object changePin = trading.getViewManager().getView(TradingUI.CHG_PIN);
		while (field(changePin, "dialog") == null || !((Window) field(changePin, "dialog")).isShowing())
			Thread.sleep(100);
	}
}
