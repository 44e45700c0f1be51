package brarizo.trading.ui;

import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.onEdt;
import static brarizo.feed.ui.FeedSession.trading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;

import brarizo.feed.ui.FeedSession;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.action.TradingUI;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderField;
import brarizo.trading.ui.speedorder.OrderListPanel;
import brarizo.trading.ui.speedorder.OrderPanel;

/**
 * Order search (F12) in the started program: the criteria given on the search form open the
 * docked order list filtered by them, over DEMO's orders resting at the trading stand-in
 * (stubs/data/trading/orders.csv: D0001's TLKM sells at 3,200).
 */
public class OrderSearchJobTest {
	@BeforeClass
	public static void start() throws Exception {
		FeedSession.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		FeedSession.stop();
	}

	/** the search form filled and sent as the user does, and the order list's rows then */
	static JTable search(String stock, String operator, double price) throws Exception {
		onEdt(() -> {
			trading.getSettings().getAction(TradingMenu.ClientPortfolioHotkey).actionPerformed(new ActionEvent(trading, 0, "F12"));
			return null;
		});
		OrderSearchPanel form = (OrderSearchPanel) trading.getViewManager().getView(TradingUI.SEARCH_ORDER);
		onEdt(() -> {
			((JTextField) field(form, "stockField")).setText(stock);
			((AutoCompleteComboBox2) field(form, "operatorBox")).getEditorField().setText(operator);
			((FormattedNumberField) field(form, "priceField")).setValue(price);
			form.searchButton.doClick();
			return null;
		});
		OrderListPanel list = (OrderListPanel) trading.getViewManager().getView(TradingUI.ORDER);
		Thread.sleep(500);
		return onEdt(() -> ((OrderPanel) field(list, OrderListPanel.class, "orderPanel")).table);
	}

	@Test(timeout = 90000)
	public void searchOpensTheOrderListWithTheCriteria() throws Exception {
		TableDataStore orders = trading.getTradingContext().getTable(TradingTableRegistry.ORDER_KEY);
		int tlkm = 0;
		for (int n = 0; n < 100 && tlkm == 0; n++, Thread.sleep(100))
			for (int i = 0; i < orders.getRowCount(); i++)
				if ("TLKM".equals(((Order) orders.getRow(i)).getStock()) && ((Order) orders.getRow(i)).getPrice() == 3200)
					tlkm++;
		assertTrue("no resting TLKM orders", tlkm > 0);
		JTable table = search("tlkm", "=", 3200);
		int shown = onEdt(table::getRowCount);
		assertEquals(tlkm, shown);
		assertEquals("TLKM", onEdt(() -> ((Order) ((OrderField) table.getValueAt(0, 0)).getSource()).getStock()));
		assertEquals(0, (int) onEdt(search("TLKM", "<", 3200)::getRowCount));
	}
}
