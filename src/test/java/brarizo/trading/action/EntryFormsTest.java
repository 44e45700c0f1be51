package brarizo.trading.action;

import static brarizo.trading.ui.TradingSession.orders;
import static brarizo.trading.ui.TradingSession.trading;
import static brarizo.trading.ui.TradingSession.waitFor;
import static brarizo.trading.ui.lporder.LpJobsTest.type;
import static brarizo.trading.ui.speedorder.OrderListActionsTest.button;
import static brarizo.trading.ui.speedorder.OrderListActionsTest.dialog;
import static brarizo.trading.ui.speedorder.OrderListActionsTest.get;
import static brarizo.trading.ui.speedorder.OrderListActionsTest.message;

import brarizo.trading.ui.speedorder.OrderListActionsTest;
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.ui.AutoCompleteComboBox2;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

import brarizo.trading.model.Order;
import brarizo.trading.ui.TradingSession;

/**
 * Entry forms of the Order and Account menus, opened as their actions open them in a trading
 * module logged in as DEMO (PIN 123456) to the trading stand-in, checked against what the
 * stand-in made of stubs/data/trading.
 */
public class EntryFormsTest {
	@BeforeClass
	public static void logInAndEnterThePin() throws Exception {
		TradingSession.start();
		// the framed windows' skin, as the theme sets it when the main window starts
		brarizo.skin.ui.JSkinForm.FOLDER = "/brarizo/skin/white/";
		brarizo.skin.ui.JSkinForm.isFrameDecorated = false;
		HashMap param = new HashMap();
		param.put("actionType", "action");
		param.put("ACTION", trading.getSettings().getAction(TradingMenu.ChangePin));
		SwingUtilities.invokeLater(() -> trading.getViewManager().showViewWithParam(TradingUI.PIN, param));
		Object prompt = trading.getViewManager().getView(TradingUI.PIN);
		while (get(prompt, "pinField") == null || !((JTextField) get(prompt, "pinField")).isShowing())
			Thread.sleep(100);
		onEdt(() -> {
			((JTextField) get(prompt, "pinField")).setText("123456");
			((AbstractButton) get(prompt, "okButton")).doClick();
		});
		// the job the PIN was asked for, Change PIN, opens; closed, the menu permissions follow
		Object changePin = trading.getViewManager().getView(TradingUI.CHG_PIN);
		while (get(changePin, "dialog") == null || !((Component) get(changePin, "dialog")).isShowing())
			Thread.sleep(100);
		TradingSession.closeWindows();
		while (!trading.getSettings().getAction(TradingMenu.AmendOrder).isAllowed())
			Thread.sleep(100);
	}

	@AfterClass
	public static void logOut() throws Exception {
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

	/**
	 * the entry form opened with BBCA: its quote box shows the open, which the summary holds in its
	 * offer-volume slot (open 6,650 above the previous 6,600, in the plus colour), beside the close
	 */
	@Test(timeout = 60000)
	public void entryFormQuoteShowsTheOpen() throws Exception {
		brarizo.trading.ui.entryorder.UIEntryOrder entry = new brarizo.trading.ui.entryorder.UIEntryOrder("trading");
		StockSummary bbca = new StockSummary();
		bbca.setCode("BBCA");
		bbca.setBoard("RG");
		bbca.setPreviousPrice(6600.0);
		bbca.setOfferVolume(6650.0);
		bbca.setOpenPrice(6700.0);
		bbca.setHighPrice(6550.0);
		bbca.setLastPrice(6675.0);
		TableDataStore summaries = trading.getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY);
		summaries.upsertRow(bbca, false, false);
		try {
			SwingUtilities.invokeAndWait(() -> entry.init(trading));
			HashMap param = new HashMap();
			param.put("TYPE", "BUY");
			param.put("STOCK", "BBCA");
			param.put("PRICE", 6675.0);
			SwingUtilities.invokeLater(() -> entry.openWithData(param));
			JLabel open = (JLabel) get(entry, "openLabel"), close = (JLabel) get(entry, "closeLabel");
			for (int i = 0; i < 100 && !close.getText().startsWith("6,600"); i++)
				Thread.sleep(100);
			assertEquals("6,650 ", open.getText());
			assertEquals(FeedSettings.getColor("color.plus"), open.getForeground());
		} finally {
			summaries.removeRow(summaries.findRowIndex(new Object[] { "BBCA", "RG" }));
		}
	}

	/** a mass cancel for TLKM on RG withdraws D0001's resting TLKM order (stubs/data/trading/orders.csv) */
	@Test(timeout = 60000)
	public void massCancelWithdrawsTheStocksOpenOrders() throws Exception {
		Order open = null;
		while ((open = find("TLKM", "RG", "O")) == null)
			Thread.sleep(100);
		SwingUtilities.invokeLater(() -> trading.getViewManager().showView(TradingUI.MASS_CANCEL));
		Object form = trading.getViewManager().getView(TradingUI.MASS_CANCEL);
		while (get(form, "form") == null || !((Component) get(form, "form")).isShowing())
			Thread.sleep(100);
		onEdt(() -> {
			((AutoCompleteComboBox2) get(form, "massCancelTypeBox")).setSelectedItem("Cancel Orders For Security");
			((AutoCompleteComboBox2) get(form, "stockBox")).setSelectedItem("TLKM");
			((AutoCompleteComboBox2) get(form, "boardBox")).setSelectedItem("RG");
			((AbstractButton) get(form, "sendButton")).doClick();
		});
		assertEquals("W", waitFor(open.getId(), "W").getStatus());
	}

	/** Sell Advertising (ctrl F4) puts D0001's TLKM on the negotiated board as an advertisement, which the server opens */
	@Test(timeout = 60000)
	public void sellAdvertisingIsOpenOnTheNegotiatedBoard() throws Exception {
		SwingUtilities.invokeLater(() -> trading.getSettings().getAction(TradingMenu.SellAdvertising).actionPerformed(new ActionEvent(this, 0, "")));
		Object form = trading.getViewManager().getView("ui.trading.entryadvertising");
		while (get(form, "dialog") == null || !((Component) get(form, "dialog")).isShowing())
			Thread.sleep(100);
		onEdt(() -> {
			((AbstractButton) get(form, "confirmCheckBox")).setSelected(false);
			((AutoCompleteComboBox2) get(form, "clientField")).setSelectedItem("D0001");
			((AutoCompleteComboBox2) get(form, "stockField")).setSelectedItem("TLKM");
			((javax.swing.JFormattedTextField) get(form, "priceField")).setValue(3150.0);
			((javax.swing.JFormattedTextField) get(form, "lotField")).setValue(500.0);
			((AbstractButton) get(form, "sendButton")).doClick();
		});
		Order advert = null;
		for (int n = 0; n < 100 && (advert = find("TLKM", "NG", "O", 3150)) == null; n++)
			Thread.sleep(100);
		if (advert == null)
			throw new AssertionError("no open advertisement; message: " + message());
		assertEquals(500, advert.getVolume(), 0.0);
		assertEquals("2", advert.getBOS());
	}

	/**
	 * Entry Neg Deal Sell (shift F4) sends D0001's TLKM on the negotiated board to a contra
	 * broker; the server takes it in (status o) to wait for the risk approval the deal asks for
	 */
	@Test(timeout = 60000)
	public void negDealSellIsOpenOnTheNegotiatedBoard() throws Exception {
		SwingUtilities.invokeLater(() -> trading.getSettings().getAction(TradingMenu.EntryNegDealSell).actionPerformed(new ActionEvent(this, 0, "")));
		Object form = trading.getViewManager().getView("ui.trading.entrynegdeal");
		while (get(form, "dialog") == null || !((Component) get(form, "dialog")).isShowing())
			Thread.sleep(100);
		onEdt(() -> {
			((AbstractButton) get(form, "confirmCheck")).setSelected(false);
			((AutoCompleteComboBox2) get(form, "clientField")).setSelectedItem("D0001");
			((AutoCompleteComboBox2) get(form, "stockField")).setSelectedItem("TLKM");
			((javax.swing.JFormattedTextField) get(form, "priceField")).setValue(3160.0);
			((javax.swing.JFormattedTextField) get(form, "volumeField")).setValue(500.0);
			((AutoCompleteComboBox2) get(form, "contraBrokerField")).setSelectedItem("KZ");
			((JTextField) get(form, "contraTraderField")).setText("KZ01");
			((AutoCompleteComboBox2) get(form, "settleTypeField")).setSelectedIndex(0);
		});
		clickLater(form, "sendButton");
		Order deal = takenIn(() -> find("TLKM", "NG", "o", 3160));
		assertEquals(500, deal.getVolume(), 0.0);
		assertEquals("KZ", deal.getContraBroker());
		assertEquals(1, deal.getNeedApproved().intValue());
	}

	/**
	 * Entry Neg Deal Buy (shift F2), with its Confirm box ticked, asks "Neg Deal" before it sends;
	 * answered Yes, D0002's BBCA buy from broker KZ is taken in (status o) to wait for the risk approval
	 */
	@Test(timeout = 60000)
	public void negDealBuyIsSentOnceConfirmed() throws Exception {
		Order deal = negDealBuy(6800);
		assertEquals(300, deal.getVolume(), 0.0);
		assertEquals("1", deal.getBOS());
		assertEquals("KZ", deal.getContraBroker());
	}

	/** the Approved Order List (Order menu) shows the orders held for the risk approval: D0002's neg deal buy */
	@Test(timeout = 60000)
	public void approvedOrderListShowsTheDealsHeldForApproval() throws Exception {
		Order deal = negDealBuy(6810);
		SwingUtilities.invokeLater(() -> trading.getSettings().getAction(TradingMenu.ApprovedOrderList).actionPerformed(new ActionEvent(this, 0, "")));
		brarizo.trading.ui.speedorder.ApprovedOrderPanel list = (brarizo.trading.ui.speedorder.ApprovedOrderPanel) trading.getViewManager().getView(TradingUI.ORDER_APPROVED);
		for (int n = 0; n < 30 && get(list, "orderPanel") == null; n++)
			Thread.sleep(100);
		// docked by the main window's view manager, which this session has not: built as it builds it
		if (get(list, "orderPanel") == null)
			SwingUtilities.invokeAndWait(() -> list.init(trading));
		OrderListActionsTest.showClient((brarizo.trading.ui.speedorder.OrderPanel) get(list, "orderPanel"), "D0002");
		java.util.List<String> rows = new java.util.ArrayList<>();
		for (int n = 0; n < 100 && !rows.contains(deal.getId()); n++, Thread.sleep(100))
			onEdt(() -> {
				rows.clear();
				Object table = get(get(list, "orderPanel"), "table");
				javax.swing.JTable t = (javax.swing.JTable) table.getClass().getMethod("getTable").invoke(table);
				for (int i = 0; i < t.getRowCount(); i++)
					rows.add(((Order) table.getClass().getMethod("getRowObject", int.class).invoke(table, i)).getId());
			});
		assertEquals(rows.toString(), true, rows.contains(deal.getId()));
	}

	/** Neg Deal Crossing (shift F5) crosses D0001's TLKM sell with D0002's buy at 3170; the server takes it in (o) for the risk approval */
	@Test(timeout = 60000)
	public void negDealCrossingIsTakenIn() throws Exception {
		SwingUtilities.invokeLater(() -> trading.getSettings().getAction(TradingMenu.NegDealCrossing).actionPerformed(new ActionEvent(this, 0, "")));
		Object form = trading.getViewManager().getView(TradingUI.ENTRY_CROSSING);
		while (get(form, "dialog") == null || !((Component) get(form, "dialog")).isShowing())
			Thread.sleep(100);
		onEdt(() -> {
			((AbstractButton) get(form, "confirmCheckBox")).setSelected(false);
			((AutoCompleteComboBox2) get(form, "stockField")).setSelectedItem("TLKM");
			((AutoCompleteComboBox2) get(form, "sellClientField")).setSelectedItem("D0001");
			((AutoCompleteComboBox2) get(form, "buyClientField")).setSelectedItem("D0002");
			((javax.swing.JFormattedTextField) get(form, "priceField")).setValue(3170.0);
			((javax.swing.JFormattedTextField) get(form, "lotField")).setValue(400.0);
			((AutoCompleteComboBox2) get(form, "settleTypeField")).setSelectedIndex(0);
		});
		clickLater(form, "sendButton");
		Order cross = null;
		for (int n = 0; n < 100 && (cross = find("TLKM", "NG", "o", 3170)) == null; n++)
			Thread.sleep(100);
		if (cross == null)
			throw new AssertionError("no crossing taken in; message: " + message());
		assertEquals("D0002", cross.getTradingIDContra());
		assertEquals(400, cross.getVolume(), 0.0);
	}

	/** the trading connection dialog lists the stand-in's server from data/config/trading-socket.dat, and saves an entry added to it after it */
	@Test(timeout = 60000)
	public void connectionDialogAddsAServer() throws Exception {
		java.util.Vector before = (java.util.Vector) com.brarizo.ux.dialogs.AppUtils.loadObject("data/config/trading-socket.dat");
		SwingUtilities.invokeLater(() -> trading.getViewManager().showView(TradingUI.CONNECTION));
		Object form = trading.getViewManager().getView(TradingUI.CONNECTION);
		while (get(form, "dialog") == null || !((Component) get(form, "dialog")).isShowing())
			Thread.sleep(100);
		onEdt(() -> {
			assertEquals(before.elementAt(0), ((javax.swing.DefaultListModel) get(form, "listModel")).elementAt(0));
			((JTextField) get(form, "entryField")).setText("127.0.0.1:9");
			((AbstractButton) get(form, "addButton")).doClick();
			((AbstractButton) get(form, "okButton")).doClick();
		});
		java.util.Vector after = (java.util.Vector) com.brarizo.ux.dialogs.AppUtils.loadObject("data/config/trading-socket.dat");
		assertEquals(before.size() + 1, after.size());
		assertEquals("127.0.0.1:9", after.lastElement());
	}

	/** the trading connection dialog asked for again while it is open lists each server of data/config/trading-socket.dat once */
	@Test(timeout = 60000)
	public void connectionDialogShownAgainListsEachServerOnce() throws Exception {
		java.util.Vector before = (java.util.Vector) com.brarizo.ux.dialogs.AppUtils.loadObject("data/config/trading-socket.dat");
		SwingUtilities.invokeLater(() -> trading.getViewManager().showView(TradingUI.CONNECTION));
		Object form = trading.getViewManager().getView(TradingUI.CONNECTION);
		while (get(form, "dialog") == null || !((Component) get(form, "dialog")).isShowing())
			Thread.sleep(100);
		onEdt(() -> trading.getViewManager().showView(TradingUI.CONNECTION));
		onEdt(() -> {
			assertEquals(before.size(), ((javax.swing.DefaultListModel) get(form, "listModel")).getSize());
			((AbstractButton) get(form, "cancelButton")).doClick();
		});
	}

	/** the neg deal crossing sell entry sent without a contra client says so (it sent nothing and said nothing) */
	@Test(timeout = 60000)
	public void negDealCrossingSellEntryAsksForTheContraClient() throws Exception {
		Object form = negDealCrossingSell();
		onEdt(() -> {
			((AutoCompleteComboBox2) get(form, "contraClientInput")).setSelectedItem(null);
			((AutoCompleteComboBox2) get(form, "contraClientInput")).getEditorField().setText("");
		});
		clickLater(form, "sendButton");
		String said = null;
		for (int n = 0; n < 50 && (said = message()) == null; n++)
			Thread.sleep(100);
		assertEquals("please enter valid contra Client", said);
	}

	/** the neg deal crossing sell entry (ui/negdeal) sends D0001's TLKM to D0002 through broker KZ; the server takes it in (o) for the risk approval */
	@Test(timeout = 60000)
	public void negDealCrossingSellEntryIsTakenIn() throws Exception {
		Object form = negDealCrossingSell();
		clickLater(form, "sendButton");
		Order deal = takenIn(() -> find("TLKM", "NG", "o", 3180));
		assertEquals("KZ", deal.getContraBroker());
		assertEquals(300, deal.getVolume(), 0.0);
	}

	/** the neg deal crossing sell entry filled for D0001's TLKM to D0002 through broker KZ, Confirm unticked */
	static Object negDealCrossingSell() throws Exception {
		SwingUtilities.invokeLater(() -> trading.getViewManager().showViewWithParam(TradingUI.ENTRY_NEG_DEAL_CROSSING_SELL, new HashMap()));
		Object form = trading.getViewManager().getView(TradingUI.ENTRY_NEG_DEAL_CROSSING_SELL);
		while (get(form, "form") == null || !((Component) get(form, "form")).isShowing())
			Thread.sleep(100);
		onEdt(() -> {
			((AbstractButton) get(form, "confirmCheckBox")).setSelected(false);
			((AutoCompleteComboBox2) get(form, "clientInput")).setSelectedItem("D0001");
			((AutoCompleteComboBox2) get(form, "contraClientInput")).setSelectedItem("D0002");
			((AutoCompleteComboBox2) get(form, "stockInput")).setSelectedItem("TLKM");
			((javax.swing.JFormattedTextField) get(form, "priceInput")).setValue(3180.0);
			((javax.swing.JFormattedTextField) get(form, "quantityInput")).setValue(300.0);
			((AutoCompleteComboBox2) get(form, "contraBrokerInput")).setSelectedItem("KZ");
			((JTextField) get(form, "contraTraderField")).setText("KZ01");
			((AutoCompleteComboBox2) get(form, "settleTypeInput")).setSelectedIndex(0);
		});
		return form;
	}

	/** the neg deal crossing buy entry sent without a contra client says so (it sent nothing and said nothing) */
	@Test(timeout = 60000)
	public void negDealCrossingBuyEntryAsksForTheContraClient() throws Exception {
		Object form = negDealCrossingBuy();
		onEdt(() -> ((AutoCompleteComboBox2) get(form, "oppositeClientField")).getEditorField().setText(""));
		clickLater(form, "sendButton");
		String said = null;
		for (int n = 0; n < 50 && (said = message()) == null; n++)
			Thread.sleep(100);
		assertEquals("please enter valid contra Client", said);
	}

	/** the neg deal crossing buy entry (ui/negdeal) sends D0002's BBCA buy from D0001 through broker KZ; the server takes it in (o) for the risk approval */
	@Test(timeout = 60000)
	public void negDealCrossingBuyEntryIsTakenIn() throws Exception {
		Object form = negDealCrossingBuy();
		clickLater(form, "sendButton");
		Order deal = takenIn(() -> find("D0002", "BBCA", "NG", "o", 6820));
		assertEquals("1", deal.getBOS());
		assertEquals(200, deal.getVolume(), 0.0);
	}

	/** the neg deal crossing buy entry filled for D0002's BBCA from D0001 through broker KZ, Confirm unticked */
	static Object negDealCrossingBuy() throws Exception {
		SwingUtilities.invokeLater(() -> trading.getViewManager().showViewWithParam(TradingUI.ENTRY_NEG_DEAL_CROSSING_BUY, new HashMap()));
		Object form = trading.getViewManager().getView(TradingUI.ENTRY_NEG_DEAL_CROSSING_BUY);
		while (get(form, "form") == null || !((Component) get(form, "form")).isShowing())
			Thread.sleep(100);
		onEdt(() -> {
			((AbstractButton) get(form, "confirmCheckBox")).setSelected(false);
			((AutoCompleteComboBox2) get(form, "clientField")).setSelectedItem("D0002");
			((AutoCompleteComboBox2) get(form, "oppositeClientField")).setSelectedItem("D0001");
			((AutoCompleteComboBox2) get(form, "stockField")).setSelectedItem("BBCA");
			((javax.swing.JFormattedTextField) get(form, "priceField")).setValue(6820.0);
			((javax.swing.JFormattedTextField) get(form, "quantityField")).setValue(200.0);
			((AutoCompleteComboBox2) get(form, "contraBrokerField")).setSelectedItem("KZ");
			((JTextField) get(form, "contraTraderField")).setText("KZ01");
			((AutoCompleteComboBox2) get(form, "settleTypeField")).setSelectedIndex(0);
		});
		return form;
	}

	/** fills Entry Neg Deal Buy for D0002's BBCA at the price, 300 shares, with Confirm ticked, sends it and answers Yes */
	static Order negDealBuy(double price) throws Exception {
		SwingUtilities.invokeLater(() -> trading.getSettings().getAction(TradingMenu.EntryNegDealBuy).actionPerformed(new ActionEvent(trading, 0, "")));
		Object form = trading.getViewManager().getView(TradingUI.ENTRY_NEG_DEAL_BUY);
		while (get(form, "dialog") == null || !((Component) get(form, "dialog")).isShowing())
			Thread.sleep(100);
		onEdt(() -> {
			((AbstractButton) get(form, "confirmCheckBox")).setSelected(true);
			((AutoCompleteComboBox2) get(form, "clientField")).setSelectedItem("D0002");
			((AutoCompleteComboBox2) get(form, "stockField")).setSelectedItem("BBCA");
			((javax.swing.JFormattedTextField) get(form, "priceField")).setValue(price);
			((javax.swing.JFormattedTextField) get(form, "qtyField")).setValue(300.0);
			((AutoCompleteComboBox2) get(form, "contraBrokerField")).setSelectedItem("KZ");
			((JTextField) get(form, "contraTraderField")).setText("KZ01");
			((AutoCompleteComboBox2) get(form, "settleTypeField")).setSelectedIndex(0);
		});
		clickLater(form, "sendButton");
		JDialog confirm = null;
		for (int n = 0; n < 50 && (confirm = dialog("Neg Deal")) == null; n++)
			Thread.sleep(100);
		if (confirm == null)
			throw new AssertionError("no confirm; message: " + message());
		final JDialog yes = confirm;
		SwingUtilities.invokeLater(() -> button(yes, "Yes").doClick());
		Order deal = takenIn(() -> find("D0002", "BBCA", "NG", "o", price));
		return deal;
	}

	/**
	 * The LP order form shows D0001's 10,000 BBRI-W once the client entered after the code has its
	 * portfolio loaded; Sell (F4) opens with the first client, D0001, entered and its holdings
	 * listed, so TLKM tabbed out shows its 5,000 shares (50 lots) as the Available Stock balance.
	 */
	@Test(timeout = 60000)
	public void lpAndSellFormsShowTheClientsAvailableStock() throws Exception {
		SwingUtilities.invokeLater(() -> trading.getViewManager().showView(TradingUI.ORDER_FORM_LP));
		Object lp = trading.getViewManager().getView(TradingUI.ORDER_FORM_LP);
		while (get(lp, "sendButton") == null || !((Component) get(lp, "sendButton")).isShowing())
			Thread.sleep(100);
		onEdt(() -> {
			type((AutoCompleteComboBox2) get(lp, "stockCodeCombo"), "BBRI-W");
			type((AutoCompleteComboBox2) get(lp, "clientCodeCombo"), "D0001");
		});
		JTextField lpAvailable = (JTextField) get(lp, "availableStockLabel");
		for (int n = 0; n < 50 && lpAvailable.getText().equals("0"); n++)
			Thread.sleep(100);
		assertEquals(lpAvailable.getText(), true, lpAvailable.getText().startsWith("10,000.00 / "));
		TradingSession.closeWindows();
		SwingUtilities.invokeLater(() -> trading.getSettings().getAction(TradingMenu.SellOrder).actionPerformed(new ActionEvent(this, 0, "")));
		Object sell = trading.getViewManager().getView("ui.trading.entryorder");
		while (get(sell, "dialog") == null || !((Component) get(sell, "dialog")).isShowing())
			Thread.sleep(100);
		javax.swing.JTable held = ((com.brarizo.ux.ui.ListEventPanel) get(sell, "portfolioTable")).getTable();
		for (int n = 0; n < 50 && held.getRowCount() == 0; n++)
			Thread.sleep(100);
		onEdt(() -> type((AutoCompleteComboBox2) get(sell, "stockCombo"), "TLKM"));
		JTextField available = (JTextField) get(sell, "portfolioInfoText");
		assertEquals(available.getText(), true, available.getText().startsWith("50 / ") && held.getRowCount() > 0);
	}

	/** Amend with Confirm ticked, D0001's TLKM advertisement moved to D0002: the confirm names D0002, the client the amend goes to, as its target */
	@Test(timeout = 60000)
	public void amendConfirmNamesTheNewClient() throws Exception {
		Order open = null;
		while ((open = find("TLKM", "NG", "O", 3200)) == null)
			Thread.sleep(100);
		brarizo.trading.ui.AmendOrderDialog amend = new brarizo.trading.ui.AmendOrderDialog("trading");
		HashMap param = new HashMap();
		param.put("ORDER", open);
		SwingUtilities.invokeLater(() -> amend.init(trading).openWithData(param));
		while (get(amend, "form") == null || !((Component) get(amend, "form")).isShowing())
			Thread.sleep(100);
		onEdt(() -> {
			((AbstractButton) get(amend, "confirmCheckBox")).setSelected(true);
			((AutoCompleteComboBox2) get(amend, "newClientField")).getEditorField().setText("D0002");
		});
		clickLater(amend, "sendButton");
		JDialog confirm = null;
		for (int n = 0; n < 50 && (confirm = dialog("Amend Order")) == null; n++)
			Thread.sleep(100);
		String said = message();
		final JDialog no = confirm;
		SwingUtilities.invokeLater(() -> button(no, "No").doClick());
		assertEquals(said, true, said.substring(said.indexOf("amend to")).contains("client    : D0002"));
	}

	/** Change PIN (Account menu) takes the old PIN and a new one, which the server then accepts */
	@Test(timeout = 60000)
	public void changePinIsAcceptedByTheServer() throws Exception {
		SwingUtilities.invokeLater(() -> trading.getSettings().getAction(TradingMenu.ChangePin).actionPerformed(new ActionEvent(this, 0, "")));
		Object form = trading.getViewManager().getView(TradingUI.CHG_PIN);
		while (get(form, "dialog") == null || !((Component) get(form, "dialog")).isShowing())
			Thread.sleep(100);
		SwingUtilities.invokeLater(() -> {
			try {
				((JTextField) get(form, "oldPinField")).setText("123456");
				((JTextField) get(form, "newPinField")).setText("112233");
				((JTextField) get(form, "confirmPinField")).setText("112233");
				((AbstractButton) get(form, "okButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		String said = null;
		while ((said = message()) == null)
			Thread.sleep(100);
		assertEquals("Change PIN successfully", said.trim());
		assertEquals(1, trading.getTradingContext().getConnection().verifyPin("DEMO", "d0970714757783e6cf17b26fb8e2298f").intValue());
	}

	/** Change Password takes the old password and a new one of three kinds of characters, which the server stores */
	@Test(timeout = 60000)
	public void changePasswordIsAcceptedByTheServer() throws Exception {
		SwingUtilities.invokeLater(() -> trading.getViewManager().showView(TradingUI.CHG_PASS));
		Object form = trading.getViewManager().getView(TradingUI.CHG_PASS);
		while (get(form, "dialog") == null || !((Component) get(form, "dialog")).isShowing())
			Thread.sleep(100);
		SwingUtilities.invokeLater(() -> {
			try {
				((JTextField) get(form, "oldPasswordField")).setText("demo123");
				((JTextField) get(form, "newPasswordField")).setText("Demo4567");
				((JTextField) get(form, "confirmPasswordField")).setText("Demo4567");
				((AbstractButton) get(form, "okButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		String said = null;
		while ((said = message()) == null)
			Thread.sleep(100);
		assertEquals("Change Password successfully", said.trim());
	}

	static Order find(String stock, String board, String status) {
		return find(stock, board, status, -1);
	}

	static Order find(String stock, String board, String status, double price) {
		return find("D0001", stock, board, status, price);
	}

	static Order find(String client, String stock, String board, String status, double price) {
		for (int i = 0; i < orders().getRowCount(); i++) {
			Order o = (Order) orders().getRow(i);
			if (client.equals(o.getTradingId()) && stock.equals(o.getStock()) && board.equals(o.getBoard()) && status.equals(o.getStatus())
					&& (price < 0 || price == o.getPrice()))
				return o;
		}
		return null;
	}

	interface Step {
		void run() throws Exception;
	}

	static void onEdt(Step step) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** clicks the form's button later on the event thread, since the click waits on modal messages */
	static void clickLater(Object form, String button) {
		SwingUtilities.invokeLater(() -> {
			try {
				((AbstractButton) get(form, button)).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** the deal the server took in, waited for; else the message the form showed */
	static Order takenIn(java.util.concurrent.Callable<Order> find) throws Exception {
		Order deal = null;
		for (int n = 0; n < 100 && (deal = find.call()) == null; n++)
			Thread.sleep(100);
		if (deal == null)
			throw new AssertionError("no deal taken in; message: " + message());
		return deal;
	}
}
