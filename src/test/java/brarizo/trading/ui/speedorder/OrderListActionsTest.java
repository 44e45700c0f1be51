package brarizo.trading.ui.speedorder;

import static brarizo.trading.ui.TradingSession.trading;
import static brarizo.trading.ui.TradingSession.waitFor;
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brarizo.trading.action.TradingMenu;
import brarizo.trading.action.TradingUI;
import brarizo.trading.model.Order;
import brarizo.trading.ui.TradingSession;

/**
 * The order list's popup (the dealer module's: DEALER1, PIN 654321) against the trading
 * stand-in: Amend opens the amend window, whose new price replaces the resting D0001 TLKM order
 * (stubs/data/trading/orders.csv) by one the server opens, and Withdraw, confirmed, ends it;
 * Split Trade moves matched lots to another account.
 */
public class OrderListActionsTest {
	static OrderPanel panel;
	static JFrame frame;

	@BeforeClass
	public static void logInAndOpenTheOrderList() throws Exception {
		TradingSession.start();
		// the framed windows' skin, as the theme sets it when the main window starts
		brarizo.skin.ui.JSkinForm.FOLDER = "/brarizo/skin/white/";
		brarizo.skin.ui.JSkinForm.isFrameDecorated = false;
		// the order list's amend and withdraw are the dealer module's: DEALER1 (SALES) logs in instead
		trading.getTradingContext().getConnection().logout();
		Thread.sleep(1000);
		// through the trading logon dialog (ui.trading.logon): user and password
		SwingUtilities.invokeLater(() -> trading.getViewManager().showView(TradingUI.LOGON));
		Object logon = trading.getViewManager().getView(TradingUI.LOGON);
		while (get(logon, "okButton") == null || !((Component) get(logon, "okButton")).isShowing())
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JTextField) get(logon, "userField")).setText("dealer1");
				((JTextField) get(logon, "pinField")).setText("trader123");
				((AbstractButton) get(logon, "okButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		for (int i = 0; i < 300 && !"DEALER1".equalsIgnoreCase(trading.getTradingContext().getUserId()); i++)
			Thread.sleep(100);
		Thread.sleep(3000);
		// what the login step sets for an allowed SALES profile, which runs after the main window
		// the session has none of
		brarizo.application.BrariZo.appType = "dl";
		HashMap param = new HashMap();
		param.put("actionType", "action");
		param.put("ACTION", trading.getSettings().getAction(TradingMenu.ChangePin));
		SwingUtilities.invokeLater(() -> trading.getViewManager().showViewWithParam(TradingUI.PIN, param));
		Object prompt = trading.getViewManager().getView(TradingUI.PIN);
		while (get(prompt, "pinField") == null || !((JTextField) get(prompt, "pinField")).isShowing())
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JTextField) get(prompt, "pinField")).setText("654321");
				((AbstractButton) get(prompt, "okButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		while (!trading.getSettings().getAction(TradingMenu.AmendOrder).isAllowed())
			Thread.sleep(100);
		TradingSession.closeWindows();
		// docked as the view manager builds a view, in a frame of its own
		OrderListPanel list = (OrderListPanel) trading.getViewManager().getView(TradingUI.ORDER);
		SwingUtilities.invokeAndWait(() -> {
			list.init(trading);
			panel = list.orderPanel;
			frame = new JFrame();
			frame.add(panel);
			frame.setSize(900, 400);
			frame.setVisible(true);
		});
	}

	@AfterClass
	public static void logOut() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

	@Test(timeout = 60000)
	public void amendAndWithdrawFromThePopup() throws Exception {
		// D0001's holdings, loaded as the entry forms load a client's
		trading.getTradingContext().getConnection().loadPortfolio("", "D0001", "%", false);
		while (trading.getTradingContext().getDataStore(brarizo.trading.engine.TradingTableRegistry.PORTFOLIO_KEY).findRow(new String[] { "D0001", "TLKM" }) == null)
			Thread.sleep(100);
		Order open = null;
		showClient("D0001");
		while ((open = find("D0001", "TLKM", "RG", "O")) == null)
			Thread.sleep(100);
		Object amend = openAmend(open);
		// a sell: the balance box shows the lots of TLKM free to sell, 5,000 held less 30 lots offered (stubs/data/trading)
		assertEquals("Stock Balance", ((javax.swing.JLabel) get(amend, "limitTitleLabel")).getText());
		assertEquals(true, ((Component) get(amend, "stockBalanceField")).isShowing());
		assertEquals(20.0, ((javax.swing.JFormattedTextField) get(amend, "stockBalanceField")).getValue());
		SwingUtilities.invokeAndWait(() -> {
			try {
				((AbstractButton) get(amend, "confirmBox")).setSelected(false);
				((JTextField) ((javax.swing.JSpinner.DefaultEditor) ((javax.swing.JSpinner) get(amend, "priceField")).getEditor()).getTextField()).setText("3,150");
				((AbstractButton) get(amend, "sendButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Order replaced = null;
		while ((replaced = find("D0001", "TLKM", "RG", "O")) == null || replaced == open)
			Thread.sleep(100);
		assertEquals(open.getId(), replaced.getData(Order.C_PREVORDERID));
		assertEquals(3150, replaced.getPrice(), 0.0);
		assertEquals(10, replaced.getLot(), 0.0);
		assertEquals("A", waitFor(open.getId(), "A").getStatus());

		final Order toWithdraw = replaced;
		SwingUtilities.invokeLater(() -> {
			try {
				popup(toWithdraw, panel.withdrawItem);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JDialog confirm = null;
		while ((confirm = dialog("Withdraw Order")) == null)
			Thread.sleep(100);
		final JDialog yes = confirm;
		SwingUtilities.invokeAndWait(() -> button(yes, "Yes").doClick());
		assertEquals("W", waitFor(toWithdraw.getId(), "W").getStatus());
	}

	/** the amend window's new Amount of D0001's TLKM sell is its value less the account's sell fee, 0.25 percent (accounts.csv) */
	@Test(timeout = 60000)
	public void amendAmountTakesTheFeeAsAPercent() throws Exception {
		showClient("D0001");
		Order open = null;
		while ((open = find("D0001", "TLKM", "RG", "O")) == null && (open = find("D0001", "TLKM", "NG", "O")) == null)
			Thread.sleep(100);
		Object amend = openAmend(open);
		assertEquals(open.getPrice() * open.getVolume() * (1 - 0.25 / 100), (Double) ((javax.swing.JFormattedTextField) get(amend, "amountField")).getValue(), 0.01);
	}

	/** Amend from the popup on the order, the amend window once its form shows */
	private Object openAmend(Order order) throws Exception {
		SwingUtilities.invokeLater(() -> {
			try {
				popup(order, panel.amendItem);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Object amend = trading.getViewManager().getView(TradingUI.AMEND_ORDER);
		while (get(amend, "form") == null || !((Component) get(amend, "form")).isShowing())
			Thread.sleep(100);
		return amend;
	}

	/**
	 * D0001's BBCA buy at 6750 is matched against the resting offers (stubs/data/orders.csv);
	 * Split Trade moves 5 of its lots to D0002, an account of the same compliance id, which the
	 * server confirms and the list then shows as a matched order of D0002's
	 */
	@Test(timeout = 60000)
	public void splitMovesMatchedLotsToAnotherAccount() throws Exception {
		splitFiveLots();
		// the server's reports bring D0002's new order in, before the list asks for D0002's orders
		Order made = null;
		for (int n = 0; n < 50 && made == null; n++, Thread.sleep(100))
			for (int i = 0; i < TradingSession.orders().getRowCount(); i++)
				if ("D0002".equals(((Order) TradingSession.orders().getRow(i)).getTradingId()))
					made = (Order) TradingSession.orders().getRow(i);
		assertEquals("M", made.getStatus());
		showClient("D0002");
		Order part = null;
		while ((part = find("D0002", "BBCA", "RG", "M")) == null)
			Thread.sleep(100);
		assertEquals(500, part.getDoneVol(), 0.0);
		assertEquals(6725, part.getPrice(), 0.0);
	}

	/** Split Trade on the source order, with its trades: they give up the 5 lots split off, as the server keeps them */
	@Test(timeout = 60000)
	public void splitShrinksTheSourceOrderAndItsTrades() throws Exception {
		Order source = splitFiveLots();
		double traded = 0;
		for (Object t : trading.getTradingContext().getOrderManager().getTradeValues())
			if (source.getId().equals(((Order) t).getId()))
				traded += ((Order) t).getVolume();
		Order order = trading.getTradingContext().getOrderManager().getOrderById(source.getId());
		assertEquals("5.0 500.0 500.0 500.0", order.getLot() + " " + order.getVolume() + " " + order.getDoneVol() + " " + traded);
	}

	/** D0001's BBCA buy of 10 lots at 6750, matched against the resting offers, of which Split Trade moves 5 lots to D0002 */
	static Order splitFiveLots() throws Exception {
		showClient("D0001");
		Order source = null;
		while ((source = find("D0001", "TLKM", "RG", "O")) == null && (source = find("D0001", "TLKM", "NG", "O")) == null)
			Thread.sleep(100);
		Order buy = panel.buildNewOrder(source);
		buy.setStock("BBCA");
		buy.setBoard("RG");
		buy.setBOS("1");
		buy.setPrice(6750.0);
		buy.setLot(10.0);
		buy.updateVolume(1000.0);
		trading.getTradingContext().sendOrder(buy, false);
		final Order toSplit = waitFor(buy.getId(), "M");
		SwingUtilities.invokeLater(() -> {
			try {
				popup(toSplit, panel.splitItem);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Object split = trading.getViewManager().getView(TradingUI.SPLIT_ORDER);
		while (get(split, "form") == null || !((Component) get(split, "form")).isShowing())
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			try {
				((com.brarizo.ux.ui.AutoCompleteComboBox2) get(split, "clientInput")).getEditorField().setText("D0002");
				((javax.swing.JFormattedTextField) get(split, "splitQtyField")).setText("5");
				((AbstractButton) get(split, "splitButton")).doClick();
				((AbstractButton) get(split, "saveButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		String said = null;
		while ((said = message()) == null)
			Thread.sleep(100);
		assertEquals("split order sukses", said);
		TradingSession.closeWindows();
		return toSplit;
	}

	/** the speed order pad's buy W, confirmed, withdraws the client's open buys of the stock on the board: C0004's resting BMRI buy */
	@Test(timeout = 60000)
	public void speedOrderPadWithdrawsTheOpenBuys() throws Exception {
		showClient("C0004");
		Order open = null;
		while ((open = find("C0004", "BMRI", "RG", "O")) == null)
			Thread.sleep(100);
		SpeedOrderPanel pad = (SpeedOrderPanel) trading.getViewManager().getView(TradingUI.SPEED_ORDER_ORDERPAD);
		SwingUtilities.invokeAndWait(() -> {
			pad.init(trading);
			pad.accountCombo.getEditorField().setText("C0004");
			pad.stockCombo.setSelectedItem("BMRI");
			pad.boardCombo.setSelectedItem("RG");
			pad.refreshButton.doClick();
		});
		SwingUtilities.invokeLater(() -> {
			try {
				((AbstractButton) get(pad, "buyWButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JDialog confirm = null;
		for (int n = 0; n < 30 && (confirm = dialog("Withdraw Order")) == null; n++)
			Thread.sleep(100);
		if (confirm != null) {
			final JDialog yes = confirm;
			SwingUtilities.invokeAndWait(() -> button(yes, "Yes").doClick());
		}
		assertEquals("W", waitFor(open.getId(), "W").getStatus());
	}

	/** Backspace in the list's price box deletes the last digit typed, as in any text field */
	@Test(timeout = 60000)
	public void backspaceInThePriceBoxDeletesADigit() throws Exception {
		JTextField field = panel.priceField;
		SwingUtilities.invokeAndWait(() -> {
			field.setText("150");
			field.setCaretPosition(3);
			// the key as the field's bindings take it when it has the focus
			javax.swing.KeyStroke backspace = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_BACK_SPACE, 0);
			SwingUtilities.notifyAction(field.getActionMap().get(field.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).get(backspace)), backspace,
					new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_BACK_SPACE, '\b'), field, 0);
		});
		assertEquals("15", field.getText());
	}

	/** the popup's "save to excel" writes the listed orders of D0001 to the file picked, with the resting TLKM sell among them */
	@Test(timeout = 60000)
	public void saveToExcelWritesTheListedOrders() throws Exception {
		showClient("D0001");
		Order open = null;
		while ((open = find("D0001", "TLKM", "NG", "O")) == null)
			Thread.sleep(100);
		final Order row = open;
		SwingUtilities.invokeLater(() -> {
			try {
				popup(row, panel.excelItem);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		java.io.File file = java.io.File.createTempFile("orders", ".xls");
		file.delete();
		javax.swing.JFileChooser[] chooser = new javax.swing.JFileChooser[1];
		while (chooser[0] == null) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
							&& ((JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JFileChooser)
						chooser[0] = (javax.swing.JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
			});
		}
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(file);
			chooser[0].approveSelection();
		});
		SwingUtilities.invokeAndWait(() -> {
		});
		try {
			java.util.List<String> lines = java.nio.file.Files.readAllLines(file.toPath());
			int rows[] = new int[1];
			SwingUtilities.invokeAndWait(() -> rows[0] = panel.table.getTable().getRowCount());
			assertEquals(rows[0] + 1, lines.size());
			assertEquals(true, lines.stream().anyMatch(l -> l.contains(row.getId()) && l.contains("\tTLKM\t") && l.contains("\tD0001\t")));
		} finally {
			file.delete();
		}
	}

	/** Matrix Order (shift F9), opened from its menu action, once its rows show */
	static Object matrixOrder() throws Exception {
		SwingUtilities.invokeLater(() -> trading.getSettings().getAction(TradingMenu.MatrixOrder).actionPerformed(new java.awt.event.ActionEvent(trading, 0, "")));
		Object matrix = trading.getViewManager().getView(TradingUI.CLIENT_MATRIX_ORDER);
		while (get(matrix, "sendButtons") == null || !(((Object[]) get(matrix, "sendButtons"))[0] instanceof Component)
				|| !((Component) ((Object[]) get(matrix, "sendButtons"))[0]).isShowing())
			Thread.sleep(100);
		return matrix;
	}

	/** Matrix Order: the price spinner's down arrow steps 200 to 199, the tick below 200 */
	@Test(timeout = 60000)
	public void matrixOrderPriceStepsDownFrom200() throws Exception {
		javax.swing.JSpinner price = ((javax.swing.JSpinner[]) get(matrixOrder(), "priceSpinners"))[1];
		SwingUtilities.invokeAndWait(() -> {
			price.setValue(200.0);
			for (Component c : price.getComponents())
				if ("Spinner.previousButton".equals(c.getName()))
					((AbstractButton) c).doClick();
		});
		assertEquals(199.0, price.getValue());
	}

	/** Matrix Order (shift F9): row 1, a buy of 2 lots of BBCA at 6700 for D0002 (a margin account), sent and confirmed, is opened by the server */
	@Test(timeout = 60000)
	public void matrixOrderRowIsSentAndOpened() throws Exception {
		Object matrix = matrixOrder();
		SwingUtilities.invokeAndWait(() -> {
			try {
				((AbstractButton[]) get(matrix, "buyRadios"))[0].setSelected(true);
				((com.brarizo.ux.ui.AutoCompleteComboBox2[]) get(matrix, "clientFields"))[0].getEditorField().setText("D0002");
				((com.brarizo.ux.ui.AutoCompleteComboBox2[]) get(matrix, "stockFields"))[0].setSelectedItem("BBCA");
				((javax.swing.JSpinner[]) get(matrix, "priceSpinners"))[0].setValue(6700.0);
				((javax.swing.JSpinner[]) get(matrix, "lotSpinners"))[0].setValue(2.0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		SwingUtilities.invokeLater(() -> {
			try {
				((AbstractButton[]) get(matrix, "sendButtons"))[0].doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JDialog confirm = null;
		for (int n = 0; n < 50 && (confirm = dialog("Entry Order")) == null; n++)
			Thread.sleep(100);
		if (confirm == null)
			throw new AssertionError("no confirm; row says " + ((javax.swing.JLabel[]) get(matrix, "statusLabels"))[0].getText() + "; message: " + message());
		final JDialog yes = confirm;
		// the confirm text gives the price as the price and the lots as the lots
		assertEquals(true, message().contains("Price         :  6,700 \nLot            :  2 lot"));
		SwingUtilities.invokeAndWait(() -> button(yes, "Yes").doClick());
		Order sent = null;
		for (int n = 0; n < 100 && sent == null; n++, Thread.sleep(100))
			for (int i = 0; i < TradingSession.orders().getRowCount(); i++) {
				Order o = (Order) TradingSession.orders().getRow(i);
				if ("D0002".equals(o.getTradingId()) && "BBCA".equals(o.getStock()) && "O".equals(o.getStatus()) && o.getPrice() == 6700)
					sent = o;
			}
		if (sent == null)
			throw new AssertionError("not opened; row says " + ((javax.swing.JLabel[]) get(matrix, "statusLabels"))[0].getText());
		// a margin account's buy
		assertEquals("M", sent.getBOS());
		assertEquals(200, sent.getVolume(), 0.0);
	}

	/**
	 * Approved By Risk: a D0001 BBCA buy held for the risk approval (status o) is approved from
	 * the popup, which the server confirms and opens (DEALER1 is a risk officer: users.csv grants it 52)
	 */
	@Test(timeout = 60000)
	public void approvedByRiskOpensTheHeldOrder() throws Exception {
		showClient("D0001");
		Order source = null;
		while ((source = find("D0001", "TLKM", "NG", "O")) == null)
			Thread.sleep(100);
		Order held = panel.buildNewOrder(source);
		held.setStock("BBCA");
		held.setBoard("RG");
		held.setBOS("1");
		held.setPrice(6600.0);
		held.setLot(3.0);
		held.updateVolume(300.0);
		held.setNeedApproved(1);
		held.setIsApproved(0);
		held.setApprovedStatusy("0");
		trading.getTradingContext().sendOrder(held, false);
		Order o = null;
		while ((o = find("D0001", "BBCA", "RG", "o")) == null)
			Thread.sleep(100);
		approve(o);
		assertEquals("O", waitFor(o.getId(), "O").getStatus());
	}

	/** an approved neg-deal crossing of D0001's BBCA to D0002, sent as the crossing form sends it (no contra broker), trades */
	@Test(timeout = 60000)
	public void approvedNegDealCrossingTrades() throws Exception {
		assertEquals("M", waitFor(crossApproved("BBCA", 6700.0, 20.0, brarizo.trading.engine.OrderIDGenerator.nextOrderId("D0002")).getId(), "M").getStatus());
	}

	/**
	 * a crossing sent as the crossing sell entry sends it (the contra account, no contra id), approved: the server names
	 * and announces the buy, and the list shows D0001's sell and D0002's buy, each done
	 */
	@Test(timeout = 60000)
	public void approvedCrossingShowsTheSellAndTheBuy() throws Exception {
		Order cross = crossApproved("BBRI-W", 100.0, 3.0, "");
		Order sell = waitFor(cross.getId(), "M"), buy = waitFor(cross.getId() + "C", "M");
		assertEquals("2 3.0 3.0 D0001, 1 3.0 D0002", sell.getBOS() + " " + sell.getLot() + " " + sell.getDoneLot() + " " + sell.getTradingId() + ", "
				+ buy.getBOS() + " " + buy.getDoneLot() + " " + buy.getTradingId());
	}

	/** D0001's sell crossed with D0002 (no contra broker), held, listed to the dealer and approved */
	static Order crossApproved(String stock, double price, double lot, String contraId) throws Exception {
		showClient("D0001");
		Order source = null;
		while ((source = find("D0001", "TLKM", "NG", "O")) == null)
			Thread.sleep(100);
		Order cross = panel.buildNewOrder(source);
		cross.setStock(stock);
		cross.setPrice(price);
		cross.setLot(lot);
		cross.updateVolume(lot * 100);
		cross.setContraBroker("");
		cross.setOrderIDContra(contraId);
		cross.setAccIDContra("D0002");
		cross.setTradingIDContra("D0002");
		cross.setNeedApproved(1);
		cross.setIsApproved(0);
		cross.setApprovedStatusy("0");
		trading.getTradingContext().sendOrder(cross, false);
		waitFor(cross.getId(), "o");
		// held, as the server lists it to the dealers
		showClient("D0002");
		showClient("D0001");
		Thread.sleep(1000);
		approve(waitFor(cross.getId(), "o"));
		return cross;
	}

	/** Approved By Risk from the popup, confirmed */
	static void approve(Order o) throws Exception {
		// the approver is the user the feed logged in, as the program logs in to both sides with one user; this session logs in the trading side only
		Object feed = trading.getFeedContext().getConnection();
		java.lang.reflect.Field user = feed.getClass().getDeclaredField("userId");
		user.setAccessible(true);
		user.set(feed, "DEALER1");
		SwingUtilities.invokeLater(() -> {
			try {
				popup(o, panel.approvedRiskItem);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JDialog confirm = null;
		for (int n = 0; n < 50 && (confirm = dialog("Approved Order")) == null; n++)
			Thread.sleep(100);
		if (confirm == null)
			throw new AssertionError("no approval asked; item enabled " + panel.approvedRiskItem.isEnabled() + "; message: " + message());
		final JDialog yes = confirm;
		SwingUtilities.invokeAndWait(() -> button(yes, "Approved").doClick());
	}

	/** the trading logon dialog logged DEALER1 in with its password: the server's profile for it (users.csv) is SALES */
	@Test(timeout = 60000)
	public void logonDialogLogsTheDealerIn() throws Exception {
		assertEquals("DEALER1", trading.getTradingContext().getUserId().toUpperCase());
		brarizo.trading.model.UserProfile profile = (brarizo.trading.model.UserProfile) trading.getTradingContext().getDataStore(brarizo.trading.engine.TradingTableRegistry.USER_PROFILE)
				.findRow(new Object[] { "40" }, new int[] { 2 });
		assertEquals("SALES", profile.getProfileId());
	}

	/** Resend: C0005's BBCA buy, refused as the account is suspended (accounts.csv), is resent as a new order, which the server refuses again */
	@Test(timeout = 60000)
	public void resendSendsTheRefusedOrderAgain() throws Exception {
		showClient("D0001");
		Order source = null;
		while ((source = find("D0001", "TLKM", "NG", "O")) == null)
			Thread.sleep(100);
		Order buy = panel.buildNewOrder(source);
		buy.setTradingId("C0005");
		buy.setAccId("C0005");
		buy.setStock("BBCA");
		buy.setBoard("RG");
		buy.setBOS("1");
		buy.setPrice(6700.0);
		buy.setLot(1.0);
		buy.updateVolume(100.0);
		trading.getTradingContext().sendOrder(buy, false);
		showClient("C0005");
		Order refused = null;
		while ((refused = find("C0005", "BBCA", "RG", "8")) == null && (refused = find("C0005", "BBCA", "RG", "R")) == null)
			Thread.sleep(100);
		final Order toResend = refused;
		SwingUtilities.invokeLater(() -> {
			try {
				popup(toResend, panel.resendItem);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JDialog confirm = null;
		for (int n = 0; n < 50 && (confirm = dialog("Resend Order")) == null; n++)
			Thread.sleep(100);
		if (confirm == null)
			throw new AssertionError("no resend asked; item enabled " + panel.resendItem.isEnabled() + "; message: " + message());
		final JDialog yes = confirm;
		SwingUtilities.invokeAndWait(() -> button(yes, "Yes").doClick());
		Order again = null;
		for (int n = 0; n < 100 && again == null; n++, Thread.sleep(100))
			for (int i = 0; i < TradingSession.orders().getRowCount(); i++) {
				Order o = (Order) TradingSession.orders().getRow(i);
				if ("C0005".equals(o.getTradingId()) && o != toResend && !o.getId().equals(toResend.getId()) && ("8".equals(o.getStatus()) || "R".equals(o.getStatus())))
					again = o;
			}
		if (again == null)
			throw new AssertionError("no resent order refused");
		assertEquals("BBCA", again.getStock());
		assertEquals(6700, again.getPrice(), 0.0);
	}

	/** the client picked in the list's client box, whose orders the list then asks the server for */
	static void showClient(String client) throws Exception {
		showClient(panel, client);
	}

	public static void showClient(OrderPanel panel, String client) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = panel.clientCombo.getEditorField();
			panel.clientCombo.setSelectedItem(client);
			for (FocusListener l : field.getFocusListeners())
				l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		});
	}

	/** the text of a message on the screen */
	public static String message() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()) {
				javax.swing.JOptionPane pane = pane(w);
				if (pane != null)
					return String.valueOf(pane.getMessage()).trim();
			}
		return null;
	}

	public static javax.swing.JOptionPane pane(java.awt.Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof javax.swing.JOptionPane)
				return (javax.swing.JOptionPane) k;
			if (k instanceof java.awt.Container && pane((java.awt.Container) k) != null)
				return pane((java.awt.Container) k);
		}
		return null;
	}

	/** the row of the list showing a live order of the client */
	static Order find(String client, String stock, String board, String status) throws Exception {
		Order[] found = new Order[1];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < panel.table.getTable().getRowCount(); i++) {
				Order o = (Order) panel.table.getRowObject(i);
				if (client.equals(o.getTradingId()) && stock.equals(o.getStock()) && board.equals(o.getBoard()) && status.equals(o.getStatus()))
					found[0] = o;
			}
		});
		return found[0];
	}

	/** selects the order's row, right-clicks it, and picks the item of the popup that shows */
	static void popup(Order o, JMenuItem item) throws Exception {
		Runnable r = () -> {
			// shown again, as closing a test's windows hid it
			frame.setVisible(true);
			JTable t = (JTable) panel.table.getTable();
			int row = -1;
			for (int i = 0; i < t.getRowCount(); i++)
				// the order's row, which a refresh of the list may have put in a new object
				if (((Order) panel.table.getRowObject(i)).getId().equals(o.getId()))
					row = i;
			t.setRowSelectionInterval(row, row);
			Rectangle cell = t.getCellRect(row, 1, true);
			MouseEvent click = new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
					cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3);
			t.dispatchEvent(click);
			if (item.getParent() != panel.popupMenu)
				throw new AssertionError(item.getText() + " is not in the popup");
			item.doClick();
		};
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}

	public static JDialog dialog(String title) {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
				return (JDialog) w;
		return null;
	}

	public static AbstractButton button(java.awt.Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equalsIgnoreCase(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof java.awt.Container) {
				AbstractButton b = button((java.awt.Container) k, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** a field of the view, declared in its class or a superclass */
	public static Object get(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(name);
	}
}
