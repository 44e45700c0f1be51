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
import brarizo.trading.engine.TradingTableRegistry;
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
		trading.getTradingContext().getSettings().logout();
		Thread.sleep(1000);
		trading.getTradingContext().login("DEALER1", "3c9c83d6f2c4c347e4fd98a859058827");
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
		Order open = null;
		showClient("D0001");
		while ((open = find("D0001", "TLKM", "RG", "O")) == null)
			Thread.sleep(100);
		final Order toAmend = open;
		SwingUtilities.invokeLater(() -> {
			try {
				popup(toAmend, panel.amendItem);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Object amend = trading.getViewManager().getView(TradingUI.AMEND_ORDER);
		while (get(amend, "form") == null || !((Component) get(amend, "form")).isShowing())
			Thread.sleep(100);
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

	/**
	 * D0001's BBCA buy at 6750 is matched against the resting offers (stubs/data/orders.csv);
	 * Split Trade moves 5 of its lots to D0002, an account of the same compliance id, which the
	 * server confirms and the list then shows as a matched order of D0002's
	 */
	@Test(timeout = 60000)
	public void splitMovesMatchedLotsToAnotherAccount() throws Exception {
		// a split goes to an account of the order's compliance id (stubs/data/trading/accounts.csv)
		org.junit.Assume.assumeTrue(((brarizo.trading.model.Account) trading.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { "D0001" })).getComlianceId()
				.equals(((brarizo.trading.model.Account) trading.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { "D0002" })).getComlianceId()));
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
		Order matched = null;
		while ((matched = find("D0001", "BBCA", "RG", "M")) == null)
			Thread.sleep(100);
		final Order toSplit = matched;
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
		showClient("D0002");
		Order part = null;
		while ((part = find("D0002", "BBCA", "RG", "M")) == null)
			Thread.sleep(100);
		assertEquals(500, part.getDoneVol(), 0.0);
		assertEquals(6725, part.getPrice(), 0.0);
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

	/** the client picked in the list's client box, whose orders the list then asks the server for */
	static void showClient(String client) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = panel.clientCombo.getEditorField();
			panel.clientCombo.setSelectedItem(client);
			for (FocusListener l : field.getFocusListeners())
				l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		});
	}

	/** the text of a message on the screen */
	static String message() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()) {
				javax.swing.JOptionPane pane = pane(w);
				if (pane != null)
					return String.valueOf(pane.getMessage()).trim();
			}
		return null;
	}

	static javax.swing.JOptionPane pane(java.awt.Container c) {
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
				if (panel.table.getRowObject(i) == o)
					row = i;
			t.setRowSelectionInterval(row, row);
			Rectangle cell = t.getCellRect(row, 1, true);
			MouseEvent click = new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
					cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3);
			t.dispatchEvent(click);
			item.doClick();
		};
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}

	static JDialog dialog(String title) {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
				return (JDialog) w;
		return null;
	}

	static AbstractButton button(java.awt.Container c, String text) {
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
	static Object get(Object o, String name) throws Exception {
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
