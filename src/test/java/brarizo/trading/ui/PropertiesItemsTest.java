package brarizo.trading.ui;

import static brarizo.trading.ui.ListsJobsTest.order;
import static brarizo.trading.ui.ListsJobsTest.send;
import static brarizo.trading.ui.TradingSession.field;
import static brarizo.trading.ui.TradingSession.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.fenbedor.framework.jide.table.EQJideTable;

import brarizo.trading.action.TradingUI;
import brarizo.trading.model.Order;
import brarizo.trading.ui.speedorder.OrderPanel;

/**
 * The "Properties" item of the Order List's and the Trade List's popups opens the table's
 * properties dialog, and the list goes on showing the orders and trades the engine holds for every
 * view: D0001's resting TLKM sells (stubs/data/trading/orders.csv) and its BBCA buy, filled at
 * 6,725 against the market's sell (stubs/data/orders.csv).
 */
public class PropertiesItemsTest {
	@BeforeClass
	public static void logInAndBuy() throws Exception {
		TradingSession.start();
		send(order("D0001", "BBCA", "RG", "BUY", 6725, 2), "M");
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
	public void orderListPropertiesKeepsTheOrders() throws Exception {
		Object list = ListsJobsTest.view(TradingUI.ORDER);
		OrderPanel panel = (OrderPanel) field(list, "orderPanel");
		List<String> before = shown(panel.table);
		int held = orders().getRowCount();
		boolean dialog = properties((JMenuItem) field(panel, "propertiesItem"));
		assertEquals(before, shown(panel.table));
		assertTrue(before.toString(), before.contains("D0001 TLKM RG 10.0 3200.0"));
		assertEquals(held, orders().getRowCount());
		assertTrue("no Properties dialog", dialog);
	}

	@Test(timeout = 60000)
	public void tradeListPropertiesKeepsTheTrades() throws Exception {
		TradeListPanel list = ListsJobsTest.view(TradingUI.TRADE);
		SwingUtilities.invokeAndWait(() -> {
			ListsJobsTest.type(list.clientFilter, "D0001");
			list.viewButton.doClick();
		});
		ListsJobsTest.until(() -> list.viewButton.isEnabled() && Double.valueOf(1).equals(list.countField.getValue()));
		JMenuItem item = null;
		for (Component c : list.popupMenu.getComponents())
			if (c instanceof JMenuItem && "Properties".equals(((JMenuItem) c).getText()))
				item = (JMenuItem) c;
		boolean dialog = properties(item);
		assertEquals("[D0001 BBCA RG 2.0 6725.0]", shown(list.tradeTable).toString());
		assertTrue("no Properties dialog", dialog);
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
}
