/*
 * Checks two trade list pieces without a session: EntryByOrderFilter's row test and
 * TotalsTableListener's summary totals. Orders are built by hand, wrapped in RowCell for a
 * DefaultTableModel in the filter test, or upserted into a NotifyingModel inside an EQJideTable
 * set on the panel with fresh summary fields. The listener is then called directly with a change
 * event. BrariZo's private initDataResources is invoked once by reflection beforehand.
 */
package brarizo.trading.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.FilterRule;

import brarizo.application.BrariZo;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderDef;

/**
 * The trade list (TradeListPanel) shows the orders its EntryByOrderFilter accepts: only traded
 * orders with volume, and only those of the client entered in the client filter.
 */
public class TradeListFilterTest {

	/** the size and font bands BrariZo registers at start, which FeedSettings reads */
	@BeforeClass
	public static void registerStartBands() throws Exception {
		// The method is private and static, hence setAccessible and a null receiver.
		Method init = BrariZo.class.getDeclaredMethod("initDataResources");
		init.setAccessible(true);
		init.invoke(null);
	}

	/**
	 * Every trade is a BBCA order with BOS "1", volume 500 and entry by "dealer"; only the client
	 * and trade number vary.
	 */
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
		// Row 0 passes, row 1 belongs to A2, and row 2 is A1's but its trade number "0" counts as
		// no trade.
		Order[] rows = { trade("A1", "T1"), trade("A2", "T2"), trade("A1", "0") };
		for (Order order : rows) {
			// The filter reads the order from the row's single column through this RowCell.
			model.addRow(new Object[] { new RowCell(order, 0) });
		}
		assertTrue(filter.acceptsRow(model, 0));
		assertFalse("another client's trade", filter.acceptsRow(model, 1));
		assertFalse("an order without a trade", filter.acceptsRow(model, 2));
	}

	/** a change to the trade table totals its rows into the summary fields: 2 trades, 3 + 5 lots, 300 x 100 + 500 x 200 */
	@Test
	public void tableChangeTotalsTheTradesIntoTheSummary() {
		TradeListPanel panel = new TradeListPanel("trade");
		NotifyingModel trades = new NotifyingModel(OrderDef.getHeader(), false);
		// Each row is volume, price, lot.
		double[][] rows = { { 300, 100, 3 }, { 500, 200, 5 } };
		for (double[] r : rows) {
			// The trade number comes from the double volume, giving "T300.0" and "T500.0", so the
			// two rows stay distinct.
			Order order = trade("A1", "T" + r[0]);
			order.setBoard("RG");
			order.setVolume(r[0]);
			order.setPrice(r[1]);
			order.setLot(r[2]);
			trades.upsertRow(order, true, false);
		}
		panel.tradeTable = new EQJideTable(trades, null, OrderDef.dataHeader, OrderDef.defaultColumnOrder, OrderDef.defaultColumnWidth);
		panel.summaryCountField = new FormattedNumberField(Double.class, 0, 0, false, false, false);
		panel.summaryLotField = new FormattedNumberField(Double.class, 0, 0, false, false, false);
		panel.summaryValueField = new FormattedNumberField(Double.class, 0, 0, false, false, false);
		// The event covers the whole model; expected totals are 2 rows, 3 + 5 = 8 lots and 300 x
		// 100 + 500 x 200 = 130,000.
		new TotalsTableListener(panel).tableChanged(new TableModelEvent(panel.tradeTable.getTableModel()));
		assertEquals(2.0, (Double) panel.summaryCountField.getValue(), 0);
		assertEquals(8.0, (Double) panel.summaryLotField.getValue(), 0);
		assertEquals(130000.0, (Double) panel.summaryValueField.getValue(), 0);
	}
}
