package brarizo.trading.ui.lporder;

import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.onEdt;
import static brarizo.feed.ui.FeedSession.trading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import brarizo.feed.ui.FeedSession;
import brarizo.trading.action.TradingUI;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.MonitoringOrderLP;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderLP;
import brarizo.ui.SortableAction;

/**
 * The liquidity-provider views of the started program, docked by the login from the shipped trading
 * layout (data/layout/_tradingdefault.dat): a bid/offer quote on the BBRI-W
 * warrant (stubs/data/stocks.csv) for D0001, who holds 10,000 of it (stubs/data/trading/holdings.csv),
 * shown in the LP list and LP monitoring as the stand-in took it, then withdrawn from the list. The
 * tests run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LpJobsTest {
	@BeforeClass
	public static void logIn() throws Exception {
		// a clean checkout's trading layout lists the three views open: the README login docks them
		FeedSession.start();
		until(() -> list().isShowing());
		assertTrue(onEdt(() -> list().isShowing()));
	}

	@AfterClass
	public static void logOut() throws Exception {
		FeedSession.stop();
	}

	static void until(Callable<Boolean> c) throws Exception {
		boolean[] done = new boolean[1];
		for (int i = 0; i < 300 && !done[0]; i++, Thread.sleep(100))
			SwingUtilities.invokeAndWait(() -> {
				try {
					done[0] = c.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
	}

	static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			AbstractButton b = k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) ? (AbstractButton) k
					: k instanceof Container ? button((Container) k, text) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	/** Yes on the confirmation titled so */
	static void yes(String title) throws Exception {
		AbstractButton[] yes = new AbstractButton[1];
		until(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
					yes[0] = button(w, "Yes");
			return yes[0] != null;
		});
		SwingUtilities.invokeLater(yes[0]::doClick);
	}

	static OrderLPListPanel list() {
		return (OrderLPListPanel) trading.getViewManager().getView(TradingUI.ORDERLIST_LP);
	}

	/** the text typed into the combo and the field left, as tabbing out leaves it */
	public static void type(com.brarizo.ux.ui.AutoCompleteComboBox2 combo, String text) {
		combo.getEditorField().setText(text);
		for (FocusListener l : combo.getEditorField().getFocusListeners())
			l.focusLost(new FocusEvent(combo.getEditorField(), FocusEvent.FOCUS_LOST));
	}

	@Test(timeout = 60000)
	public void lpFormSendsAQuoteThatTheLpListShows() throws Exception {
		LiquidityOrderForm form = (LiquidityOrderForm) trading.getViewManager().getView(TradingUI.ORDER_FORM_LP);
		until(() -> form.sendButton != null && form.sendButton.isShowing() && list().table != null && list().table.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			type(form.clientCodeCombo, "D0001");
			type(form.stockCodeCombo, "BBRI-W");
			form.bidPriceSpinner.setValue(100.0);
			form.bidLotSpinner.setValue(100.0);
			form.offerPriceSpinner.setValue(105.0);
			form.offerLotSpinner.setValue(100.0);
		});
		// in the theme's foreground, not the panel's default black
		assertEquals(brarizo.feed.core.FeedSettings.getColor("color.foreground"), ((Component) field(form, "bidLotLabel")).getForeground());
		SwingUtilities.invokeLater(form.sendButton::doClick);
		yes("Entry Order");
		// both legs rest at the stand-in, which reports the pair open
		until(() -> list().table.getTable().getRowCount() == 1 && "O".equals(((OrderLP) list().table.getRowObject(0)).getStatusid()));
		OrderLP lp = (OrderLP) list().table.getRowObject(0);
		assertEquals("O", lp.getStatusid());
		assertEquals("BBRI-W", lp.getStockid());
		assertEquals("D0001", lp.getAccid());
		assertEquals(105, lp.getOfferpx(), 0);
		// the Order List has its legs, a buy and a sell of 100 lots each, opened by the stand-in's reports
		com.brarizo.ux.table2.TableDataStore orders = trading.getTradingContext().getTable(TradingTableRegistry.ORDER_KEY);
		String[] legs = { lp.getOrderidbuy(), lp.getOrderidsell() };
		for (int i = 0; i < 2; i++) {
			Order[] leg = new Order[1];
			String id = legs[i];
			until(() -> {
				for (int r = 0; r < orders.getRowCount(); r++)
					leg[0] = id.equals(((Order) orders.getRow(r)).getId()) ? (Order) orders.getRow(r) : leg[0];
				return leg[0] != null && "O".equals(leg[0].getStatus());
			});
			assertEquals("O", leg[0].getStatus());
			assertEquals(String.valueOf(i + 1), leg[0].getBOS());
			assertEquals(100, leg[0].getLot(), 0);
			assertEquals(lp.getEntryrttime(), leg[0].getEntryTime());
		}
		// the send closed the form: opened again, Escape on a spinner closes it
		SwingUtilities.invokeLater(() -> trading.getViewManager().showView(TradingUI.ORDER_FORM_LP));
		until(() -> form.sendButton != null && form.sendButton.isShowing());
		assertTrue(form.sendButton.isShowing());
		JTextField bid = ((javax.swing.JSpinner.DefaultEditor) form.bidPriceSpinner.getEditor()).getTextField();
		SwingUtilities.invokeLater(() -> bid.getActionMap().get(bid.getInputMap().get(javax.swing.KeyStroke.getKeyStroke("ESCAPE"))).actionPerformed(null));
		until(() -> !form.sendButton.isShowing());
		assertEquals(false, form.sendButton.isShowing());
		// and its Close button closes it
		SwingUtilities.invokeLater(() -> trading.getViewManager().showView(TradingUI.ORDER_FORM_LP));
		until(() -> form.sendButton.isShowing());
		SwingUtilities.invokeLater(button(form.sendButton.getParent(), "Close")::doClick);
		until(() -> !form.sendButton.isShowing());
		assertEquals(false, form.sendButton.isShowing());
	}

	/** BBRI-W entered again: the quote sent above is its book, whose best bid Bid Price takes and best offer Offer Price */
	@Test(timeout = 60000)
	public void lpFormTakesTheBestBidAndOfferAsItsPrices() throws Exception {
		LiquidityOrderForm form = (LiquidityOrderForm) trading.getViewManager().getView(TradingUI.ORDER_FORM_LP);
		SwingUtilities.invokeLater(() -> trading.getViewManager().showView(TradingUI.ORDER_FORM_LP));
		until(() -> form.sendButton.isShowing());
		SwingUtilities.invokeAndWait(() -> type(form.stockCodeCombo, "BBRI-W"));
		until(() -> Double.valueOf(100).equals(form.bidPriceSpinner.getValue()));
		assertEquals(100, (Double) onEdt(form.bidPriceSpinner::getValue), 0);
		assertEquals(105, (Double) onEdt(form.offerPriceSpinner::getValue), 0);
	}

	@Test(timeout = 60000)
	public void monitoringShowsTheAccountsLpRow() throws Exception {
		MonitoringOrderLPPanel monitor = (MonitoringOrderLPPanel) trading.getViewManager().getView(TradingUI.MONITORING_ORDER_LP);
		until(() -> monitor.refreshButton != null && monitor.refreshButton.isShowing());
		SwingUtilities.invokeAndWait(monitor.refreshButton::doClick);
		until(() -> monitor.table.getTable().getRowCount() > 0);
		MonitoringOrderLP row = (MonitoringOrderLP) monitor.table.getRowObject(0);
		assertEquals("Bank Rakyat Indonesia Tbk Structured Warrant", row.getSecname());
		// the stand-in took the 100 lots as 10,000 shares
		assertEquals(10000, row.getQtyBid(), 0);
		assertEquals(100, row.getLotBid(), 0);
		assertEquals(105, row.getPriceOffer(), 0);
		assertEquals("No", row.getIsCancel());
		assertEquals("Yes", row.getIsLPOrder());
	}

	@Test(timeout = 60000)
	public void withdrawFromTheLpList() throws Exception {
		SwingUtilities.invokeAndWait(() -> list().table.getTable().setRowSelectionInterval(0, 0));
		// DEMO is a customer: the withdraw asks for his PIN first, and he chooses it again
		Object pin = trading.getViewManager().getView(TradingUI.PIN);
		SwingUtilities.invokeLater(list().withdrawMenuItem::doClick);
		until(() -> field(pin, "pinField") != null && ((Component) field(pin, "pinField")).isShowing());
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JTextField) field(pin, "pinField")).setText("123456");
				((AbstractButton) field(pin, "okButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		until(() -> ((SortableAction) list().permissionAction).isAllowed());
		SwingUtilities.invokeLater(list().withdrawMenuItem::doClick);
		yes("Withdraw Order");
		until(() -> "W".equals(((OrderLP) list().table.getRowObject(0)).getStatusid()));
		assertEquals("W", ((OrderLP) list().table.getRowObject(0)).getStatusid());
	}
}
