package brarizo.trading.ui.advance;

import static brarizo.trading.ui.TradingSession.field;
import static brarizo.trading.ui.TradingSession.trading;
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.brarizo.ux.table2.TableDataStore;

import brarizo.application.BrariZo;
import brarizo.feed.core.FeedSettings;
import brarizo.skin.black.BlackTheme;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.action.TradingUI;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.trading.model.Order;
import brarizo.trading.ui.ListsJobsTest;
import brarizo.trading.ui.TradingSession;

/**
 * Advanced orders of a trading module logged in to the trading stand-in: a price conditional sell
 * entered on its form and agreed to on the AO disclaimer rests at the server and shows in the
 * advanced order list, from which the user withdraws it.
 */
// by name: the set-off buy comes after the list's count of resting orders
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdvanceJobsTest {
	@BeforeClass
	public static void logIn() throws Exception {
		TradingSession.start();
		// the look BrariZo sets at start, whose theme holds the art of the skinned entry forms
		SwingUtilities.invokeAndWait(() -> BrariZo.createSettings(BlackTheme.class.getName(), FeedSettings.getSettingsTable(),
				TradingSetting.getColorMap()));
	}

	@AfterClass
	public static void logOut() throws Exception {
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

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

	/** the menu action fired, and DEMO's PIN given when the job asks for it, until the send button shows */
	static void openGuarded(Integer action, Object form) throws Exception {
		SwingUtilities.invokeLater(() -> trading.getSettings().getAction(action).actionPerformed(new ActionEvent(form, 0, "")));
		Object prompt = trading.getViewManager().getView(TradingUI.PIN);
		Callable<Boolean> shown = () -> field(form, "sendButton") != null && ((Component) field(form, "sendButton")).isShowing();
		until(() -> shown.call() || field(prompt, "pinField") != null && ((Component) field(prompt, "pinField")).isShowing());
		if (!shown.call())
			// the job is guarded: DEMO's PIN runs it
			SwingUtilities.invokeAndWait(() -> {
				try {
					((JTextField) field(prompt, "pinField")).setText("123456");
					((AbstractButton) field(prompt, "okButton")).doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		until(shown);
	}

	/** the user leaves the field */
	static void leave(Component field) {
		for (FocusListener l : field.getFocusListeners())
			l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
	}

	/** the AO disclaimer raised by the send, agreed to */
	static void agreeToDisclaimer() throws Exception {
		Object disclaimer = trading.getFeedSession().getViewManager().getView("ui.client.disclamer.ao");
		until(() -> field(disclaimer, "okButton") != null && ((Component) field(disclaimer, "okButton")).isShowing());
		SwingUtilities.invokeLater(((AbstractButton) field(disclaimer, "okButton"))::doClick);
	}

	/** the price conditional form of the action: 2 lots of the stock for D0001 at the price and target given, sent and agreed to on the AO disclaimer */
	static void enter(Integer action, String stock, double price, double target) throws Exception {
		EntryOrderPanel form = (EntryOrderPanel) trading.getViewManager().getView(TradingUI.ADVANCE_ENTRY_ORDER);
		openGuarded(action, form);
		SwingUtilities.invokeAndWait(() -> {
			form.clientCombo.getEditorField().setText("D0001");
			form.stockCombo.getEditorField().setText(stock);
			// the user leaves the stock field, which fills the price from the quote, and then types his
			leave(form.stockCombo.getEditorField());
		});
		SwingUtilities.invokeAndWait(() -> {
			form.confirmCheck.setSelected(false);
			form.lotSpinner.setValue(2.0);
			form.priceSpinner.setValue(price);
			form.targetPriceSpinner.setValue(target);
		});
		SwingUtilities.invokeLater(form.sendButton::doClick);
		agreeToDisclaimer();
	}

	@Test(timeout = 60000)
	public void priceConditionalSellRestsInTheAdvancedOrderList() throws Exception {
		enter(TradingMenu.PriceConditionalSell, "TLKM", 3300, 3250);
		AdvanceOrderList ao = advance("TLKM");
		assertEquals("TLKM", ao.getStock());
		assertEquals(3250, ao.getTargetPrice(), 0);
		assertEquals("o", ao.getStatusId());

		AdvanceOrderListPanel list = (AdvanceOrderListPanel) trading.getViewManager().getView(TradingUI.ADVANCE_ORDERLIST);
		SwingUtilities.invokeAndWait(() -> list.init(trading));
		until(() -> list.orderTable.getTable().getRowCount() > 0);
		assertEquals(1, list.orderTable.getTable().getRowCount());

		// withdrawn from the list: the row selected, Withdraw on its popup, confirmed Yes
		SwingUtilities.invokeAndWait(() -> list.orderTable.getTable().setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(((AbstractButton) field(list, "withdrawMenuItem"))::doClick);
		AbstractButton[] yes = new AbstractButton[1];
		until(() -> (yes[0] = yesButton("Withdraw Order")) != null);
		SwingUtilities.invokeLater(yes[0]::doClick);
		until(() -> "W".equals(((AdvanceOrderList) list.orderTable.getRowObject(0)).getStatusId()));
		assertEquals("W", ((AdvanceOrderList) list.orderTable.getRowObject(0)).getStatusId());
	}

	/** an account picked with the mouse in the list's account name combo shows that account's orders */
	@Test(timeout = 60000)
	public void rowsFollowTheAccountPickedByName() throws Exception {
		enter(TradingMenu.PriceConditionalSell, "TLKM", 3300, 3280);
		AdvanceOrderListPanel list = (AdvanceOrderListPanel) trading.getViewManager().getView(TradingUI.ADVANCE_ORDERLIST);
		SwingUtilities.invokeAndWait(() -> list.init(trading));
		until(() -> list.orderTable.getTable().getRowCount() > 0);
		SwingUtilities.invokeAndWait(() -> {
			// D0002, who has no advanced orders, chosen in the client combo
			list.clientCombo.setSelectedItem("D0002");
			leave(list.clientCombo.getEditorField());
		});
		assertEquals(0, list.orderTable.getTable().getRowCount());
		KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// the account name field holds the focus
		KeyboardFocusManager.setCurrentKeyboardFocusManager(new DefaultKeyboardFocusManager() {
			@Override
			public Component getFocusOwner() {
				return list.accountCombo.getEditorField();
			}
		});
		try {
			SwingUtilities.invokeAndWait(() -> {
				// D0001 picked: the combos list the same accounts in the same order
				for (int i = 0; i < list.clientCombo.getItemCount(); i++)
					if ("D0001".equals(list.clientCombo.getItemAt(i)))
						list.accountCombo.setSelectedIndex(i);
				// as a pick with the mouse in its list fires it
				for (ActionListener l : list.accountCombo.getActionListeners())
					l.actionPerformed(new ActionEvent(list.accountCombo, ActionEvent.ACTION_PERFORMED, "comboBoxChanged", InputEvent.BUTTON1_MASK));
			});
		} finally {
			KeyboardFocusManager.setCurrentKeyboardFocusManager(focus);
		}
		assertEquals("D0001", list.clientCombo.getEditorField().getText());
		assertEquals(true, list.orderTable.getTable().getRowCount() > 0);
		SwingUtilities.invokeAndWait(() -> {
			list.clientCombo.setSelectedIndex(0);
			leave(list.clientCombo.getEditorField());
		});
	}

	/** a price conditional buy of BBRI set off by a trade at its target enters its order, shown with its price and lots */
	@Test(timeout = 60000)
	public void triggeredPriceConditionalBuyEntersItsOrder() throws Exception {
		enter(TradingMenu.PriceConditionalBuy, "BBRI", 4730, 4730);
		AdvanceOrderList ao = advance("BBRI");
		// a trade at 4,730 against the resting offers (stubs/data/orders.csv)
		ListsJobsTest.send(ListsJobsTest.order("D0001", "BBRI", "RG", "BUY", 4730, 1), "M");
		Order entered = TradingSession.waitFor(ao.getId(), "M");
		assertEquals(4730, entered.getPrice(), 0);
		assertEquals(2, entered.getLot(), 0);
	}

	static AdvanceOrderList advance(String stock) throws Exception {
		TableDataStore advances = trading.getTradingContext().getTable(TradingTableRegistry.ADVANCE_ORDER_KEY);
		AdvanceOrderList[] found = new AdvanceOrderList[1];
		until(() -> {
			for (int i = 0; i < advances.getRowCount(); i++)
				if (stock.equals(((AdvanceOrderList) advances.getRow(i)).getStock()))
					found[0] = (AdvanceOrderList) advances.getRow(i);
			return found[0] != null;
		});
		return found[0];
	}

	/** a trailing stop on D0001's BBCA holding (stubs/data/trading/holdings.csv), triggered at 6,900 with 50 points */
	@Test(timeout = 60000)
	public void trailingStopRestsAtTheServer() throws Exception {
		TrailingStopOrderForm form = (TrailingStopOrderForm) trading.getViewManager().getView(TradingUI.ADVANCE_ENTRY_ORDER_TRAILING_STOP);
		openGuarded(TradingMenu.TrailingStopOrder, form);
		SwingUtilities.invokeAndWait(() -> {
			form.fromPortfolioRadio.doClick();
			form.clientField.getEditorField().setText("D0001");
			leave(form.clientField.getEditorField());
			form.stockField.getEditorField().setText("BBCA");
			leave(form.stockField.getEditorField());
		});
		// leaving the client field loads his holdings, against which the lots to sell are checked
		until(() -> trading.getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRow(new String[] { "D0001", "BBCA" }) != null);
		SwingUtilities.invokeAndWait(() -> {
			form.lotSpinner.setValue(3.0);
			form.triggerPriceSpinner.setValue(6900.0);
			form.trailingStepSpinner.setValue(50.0);
		});
		SwingUtilities.invokeLater(form.sendButton::doClick);
		agreeToDisclaimer();
		// and "are you sure want to send this order?" answered Yes
		AbstractButton[] yes = new AbstractButton[1];
		until(() -> (yes[0] = yesButton("Entry Order")) != null);
		SwingUtilities.invokeLater(yes[0]::doClick);
		AdvanceOrderList ao = advance("BBCA");
		assertEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP, ao.getTargetType());
		assertEquals("D0001", ao.getAccId());
		assertEquals(3, ao.getLot(), 0);
		// on the regular board, where its sell would meet the bids
		assertEquals("RG", ao.getBoard());
		// the send closed the form: opened again, Escape on a spinner closes it
		openGuarded(TradingMenu.TrailingStopOrder, form);
		assertEquals(true, form.sendButton.isShowing());
		JTextField lot = ((javax.swing.JSpinner.DefaultEditor) form.lotSpinner.getEditor()).getTextField();
		SwingUtilities.invokeLater(() -> lot.getActionMap().get(lot.getInputMap().get(javax.swing.KeyStroke.getKeyStroke("ESCAPE"))).actionPerformed(null));
		until(() -> !form.sendButton.isShowing());
		assertEquals(false, form.sendButton.isShowing());
	}

	/** Withdraw All on the advanced order list, confirmed Yes, withdraws every open order it shows */
	@Test(timeout = 60000)
	public void withdrawAllWithdrawsTheListedOpenOrders() throws Exception {
		enter(TradingMenu.PriceConditionalSell, "TLKM", 3300, 3200);
		AdvanceOrderListPanel list = (AdvanceOrderListPanel) trading.getViewManager().getView(TradingUI.ADVANCE_ORDERLIST);
		SwingUtilities.invokeAndWait(() -> list.init(trading));
		Callable<Integer> open = () -> {
			int n = 0;
			for (int i = 0; i < list.orderTable.getTable().getRowCount(); i++)
				n += "o".equals(((AdvanceOrderList) list.orderTable.getRowObject(i)).getStatusId()) ? 1 : 0;
			return n;
		};
		until(() -> open.call() > 0);
		SwingUtilities.invokeLater(list.withdrawAllButton::doClick);
		AbstractButton[] yes = new AbstractButton[1];
		until(() -> (yes[0] = yesButton("Withdraw Order")) != null);
		SwingUtilities.invokeLater(yes[0]::doClick);
		int[] left = new int[1];
		until(() -> (left[0] = open.call()) == 0);
		assertEquals(0, left[0]);
	}

	static AbstractButton yesButton(String title) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
				return yes(w);
		return null;
	}

	static AbstractButton yes(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && "Yes".equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			AbstractButton b = k instanceof Container ? yes((Container) k) : null;
			if (b != null)
				return b;
		}
		return null;
	}
}
