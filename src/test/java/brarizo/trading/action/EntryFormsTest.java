package brarizo.trading.action;

import static brarizo.trading.ui.TradingSession.orders;
import static brarizo.trading.ui.TradingSession.trading;
import static brarizo.trading.ui.TradingSession.waitFor;
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.ux.ui.AutoCompleteComboBox2;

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
		// the neg deal jobs need the user's profile row 39 (stubs/data/trading/users.csv)
		org.junit.Assume.assumeTrue(trading.getSettings().getAction(TradingMenu.NegDealList).isEnabled());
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
		SwingUtilities.invokeLater(() -> {
			try {
				((AbstractButton) get(form, "sendButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Order deal = null;
		for (int n = 0; n < 100 && (deal = find("TLKM", "NG", "o", 3160)) == null; n++)
			Thread.sleep(100);
		if (deal == null)
			throw new AssertionError("no deal taken in; message: " + message());
		assertEquals(500, deal.getVolume(), 0.0);
		assertEquals("KZ", deal.getContraBroker());
		assertEquals(1, deal.getNeedApproved().intValue());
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
		assertEquals(1, trading.getTradingContext().getSettings().lookupCode("DEMO", "d0970714757783e6cf17b26fb8e2298f").intValue());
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
		for (int i = 0; i < orders().getRowCount(); i++) {
			Order o = (Order) orders().getRow(i);
			if ("D0001".equals(o.getTradingId()) && stock.equals(o.getStock()) && board.equals(o.getBoard()) && status.equals(o.getStatus())
					&& (price < 0 || price == o.getPrice()))
				return o;
		}
		return null;
	}

	/** the text of a message or alert on the screen */
	static String message() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()) {
				JOptionPane pane = pane(w);
				if (pane != null)
					return String.valueOf(pane.getMessage());
			}
		return null;
	}

	static JOptionPane pane(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JOptionPane)
				return (JOptionPane) k;
			if (k instanceof Container && pane((Container) k) != null)
				return pane((Container) k);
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
