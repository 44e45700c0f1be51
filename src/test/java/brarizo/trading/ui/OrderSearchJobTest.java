/*
 * Drives three trading jobs in the running program, all sharing one FeedSession class rule: Order
 * Search, the main window's FAST ORDER pad and Client Portfolio. Each test fires a menu action or
 * button on the Swing event thread, then polls from the test thread until the view shows the
 * expected rows or text, since the answers arrive later. Views come from the view manager by their
 * TradingUI id, and private fields are reached by reflection. Unlike some polls, the portfolio
 * test's waits go through until, from ListsJobsTest.
 */
package brarizo.trading.ui;

import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.onEdt;
import static brarizo.feed.ui.FeedSession.trading;
import static brarizo.trading.ui.ListsJobsTest.until;
import static brarizo.trading.ui.PortfolioJobsTest.row;
import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import brarizo.feed.ui.FeedSession;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.action.TradingUI;
import brarizo.trading.model.Order;
import brarizo.trading.ui.speedorder.OrderPanel;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;

/**
 * Order Search (F12) in the started program after the DEMO login: the stock given on the search form opens the order
 * list showing the orders of that stock already received, D0001's TLKM sells resting at the
 * trading stand-in (stubs/data/trading/orders.csv: 10 lots on RG, 20 on NG, at 3,200).
 */
public class OrderSearchJobTest {
	/**
	 * Every test in the class runs in this one session, so the order table and views they read are
	 * shared between them.
	 */
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	@Test(timeout = 90000)
	public void searchOpensTheOrderListWithTheStocksOrders() throws Exception {
		// Waits up to 100 passes of 100 ms for the order table to hold at least two rows, the
		// resting TLKM orders; on timeout it falls through and the assertion reports.
		for (int n = 0; n < 100 && trading.getTradingContext().getTable(brarizo.trading.engine.TradingTableRegistry.ORDER_KEY).getRowCount() < 2; n++)
			Thread.sleep(100);
		// invokeAndWait returns only after the action has run, so the Search Order view fetched
		// next already exists.
		SwingUtilities.invokeAndWait(() -> trading.getSettings().getAction(TradingMenu.ClientPortfolioHotkey)
				.actionPerformed(new ActionEvent(trading, 0, "F12")));
		OrderSearchPanel form = (OrderSearchPanel) trading.getViewManager().getView(TradingUI.SEARCH_ORDER);
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JTextField) field(form, "stockField")).setText("tlkm");
			} catch (Exception e) {
				// A Runnable lambda cannot throw the checked reflection exception, so it is
				// rethrown unchecked.
				throw new RuntimeException(e);
			}
			// Clicked in the same event-thread task, so the search sees the text just set.
			form.searchButton.doClick();
		});
		Object list = trading.getViewManager().getView(TradingUI.ORDER);
		// The order list keeps its OrderPanel in a private field, read here to reach the table.
		java.lang.reflect.Field f = brarizo.trading.ui.speedorder.OrderListPanel.class.getDeclaredField("orderPanel");
		f.setAccessible(true);
		OrderPanel panel = (OrderPanel) f.get(list);
		List<String> shown = new ArrayList<String>();
		// The loop's step also sleeps 100 ms, and shown is cleared each pass so it holds one fresh
		// snapshot; it stops at two rows or after about 10 s.
		for (int n = 0; n < 100 && shown.size() < 2; n++, Thread.sleep(100)) {
			shown.clear();
			// Table rows are read on the event thread, where the view updates them.
			SwingUtilities.invokeAndWait(() -> {
				for (int i = 0; i < panel.table.getTable().getRowCount(); i++) {
					Order o = (Order) panel.table.getRowObject(i);
					// Lot and price are doubles, so a row reads like "D0001 TLKM NG 20.0 3200.0".
					shown.add(o.getTradingId() + " " + o.getStock() + " " + o.getBoard() + " " + o.getLot() + " " + o.getPrice());
				}
			});
		}
		// Sorting removes the table's own row order from the check; NG sorts before RG.
		Collections.sort(shown);
		assertEquals("[D0001 TLKM NG 20.0 3200.0, D0001 TLKM RG 10.0 3200.0]", shown.toString());
	}

	/** FAST ORDER in the main window: the pad's O box shows the open of the stock entered, BBCA's first cross at 6,725 in stubs/data/orders.csv */
	@Test(timeout = 90000)
	public void fastOrderPadShowsTheOpen() throws Exception {
		AbstractWindow pad = onEdt(() -> {
			((AbstractButton) field(FeedSession.app.getMainUi(), "fastOrderButton")).doClick();
			AbstractWindow p = trading.getViewManager().getView(TradingUI.SPEED_ORDER_ORDERPAD);
			((AutoCompleteComboBox2) field(p, "accountCombo")).getEditorField().setText("D0001");
			((AutoCompleteComboBox2) field(p, "stockCombo")).setSelectedItem("BBCA");
			((AutoCompleteComboBox2) field(p, "boardCombo")).setSelectedItem("RG");
			((AbstractButton) field(p, "refreshButton")).doClick();
			return p;
		});
		// Starting from an empty string makes the loop read the label at least once.
		String open = "";
		// Re-reads the label each 100 ms until it shows the open with its thousands separator, for
		// up to about 10 s.
		for (int n = 0; n < 100 && !open.equals("6,725"); n++, Thread.sleep(100))
			open = onEdt(() -> ((JLabel) field(pad, "openLabel")).getText().trim());
		assertEquals("6,725", open);
	}

	/** Client Portfolio (ctrl F12): a double-click on TLKM's holder opens Portfolio Detail on D0001, 5,000 at 3,110 (stubs/data/trading/holdings.csv) */
	@Test(timeout = 90000)
	public void clientPortfolioDoubleClickOpensTheHoldersDetail() throws Exception {
		// An enabled BuyOrder action is taken as the sign that trading is ready before Client
		// Portfolio is opened.
		for (int n = 0; n < 100 && !trading.getSettings().getAction(TradingMenu.BuyOrder).isEnabled(); n++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> trading.getSettings().getAction(TradingMenu.ClientPortfolio)
				.actionPerformed(new ActionEvent(trading, 0, "ctrl F12")));
		PortfolioPanel3 pf = (PortfolioPanel3) trading.getViewManager().getView(TradingUI.PORTFOLIO_ACCOUNT);
		SwingUtilities.invokeAndWait(() -> {
			pf.stockCombo.getEditorField().setText("TLKM");
			pf.searchButton.doClick();
		});
		until(() -> pf.tableModel.getRowCount() > 0);
		SwingUtilities.invokeAndWait(() -> {
			JTable t = pf.table.getTable();
			// A single MOUSE_PRESSED with click count 2, one pixel inside the first cell of row 0,
			// is what the double-click is sent as.
			java.awt.Rectangle r = t.getCellRect(0, 0, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 1, r.y + 1, 2, false, MouseEvent.BUTTON1));
		});
		PortfolioPanel2 detail = (PortfolioPanel2) trading.getViewManager().getView(TradingUI.PF);
		// portfolioTable is tested for null first because the detail view may not have built it
		// yet.
		until(() -> detail.portfolioTable != null && row(detail.portfolioTable, "TLKM") != null);
		assertEquals("D0001", detail.getAccountId());
		assertEquals(5000, row(detail.portfolioTable, "TLKM").getTotalQty(), 0);
		assertEquals(3110, row(detail.portfolioTable, "TLKM").getAvgPrice(), 0);
	}
}
