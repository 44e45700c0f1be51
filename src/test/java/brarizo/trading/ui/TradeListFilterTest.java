package brarizo.trading.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.FilterRule;

import brarizo.application.BrariZo;
import brarizo.trading.model.Order;

/**
 * The trade list (TradeListPanel) shows the orders its EntryByOrderFilter accepts: only traded
 * orders with volume, and only those of the client entered in the client filter.
 */
public class TradeListFilterTest {

	/** the size and font bands BrariZo registers at start, which FeedSettings reads */
	@BeforeClass
	public static void registerStartBands() throws Exception {
		Method init = BrariZo.class.getDeclaredMethod("initDataResources");
		init.setAccessible(true);
		init.invoke(null);
	}

	private static Order trade(String client, String tradeNo) {
		Order order = new Order();
		order.setTradingId(client);
		order.setStock("BBCA");
		order.setBOS("1");
		order.setTradeNo(tradeNo);
		order.setVolume(new Double(500));
		order.setEntryBy("dealer");
		return order;
	}

	@Test
	public void clientFilterKeepsOnlyTradesOfThatClient() {
		EntryByOrderFilter filter = new EntryByOrderFilter(null);
		((FilterRule) filter.getFilterValue("account")).setValue("A1");
		DefaultTableModel model = new DefaultTableModel(0, 1);
		Order[] rows = { trade("A1", "T1"), trade("A2", "T2"), trade("A1", "0") };
		for (Order order : rows) {
			model.addRow(new Object[] { new RowCell(order, 0) });
		}
		assertTrue(filter.acceptsRow(model, 0));
		assertFalse("another client's trade", filter.acceptsRow(model, 1));
		assertFalse("an order without a trade", filter.acceptsRow(model, 2));
	}
}
