/*
 * Rebuilds the order list data store from the trade table's rows. The store is emptied, then each
 * trade either becomes a new Order copied from it or is added into the Order that findRow returns
 * for its id and price. Data-changed fires after the clear and after the merge, and any exception
 * ends the run without logging.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Order;

class MergeOrdersQuietRunnable implements Runnable {
	final TradeListPanel panel;

	MergeOrdersQuietRunnable(TradeListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		// Clearing first means each run starts from an empty store, so sums from an earlier run
		// are not added to again.
		try {
			((BrariZoContext) this.panel.windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.ORDER_LIST_KEY).clearRows();
			((BrariZoContext) this.panel.windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.ORDER_LIST_KEY).fireDataChanged();
			// Holding the table's lock keeps other code that synchronizes on it from changing rows
			// while this row count bounds the loop.
			synchronized (this.panel.tradeTable) {
				int rowCount = this.panel.tradeTable.getTableModel().getRowCount();
				for (int i = 0; i < rowCount; i++) {
					Order tradeValue = (Order) this.panel.tradeTable.getRowObject(i);
					Order orderValue = (Order) ((BrariZoContext) this.panel.windowManager)
							.getTradingContext()
							.getDataStore(TradingTableRegistry.ORDER_LIST_KEY)
							.findRow(
									new Object[] {
											tradeValue.getId(),
											tradeValue.getPrice() });

					if (orderValue == null) {
						Order o = new Order();
						o.fromObject(tradeValue);
						((BrariZoContext) this.panel.windowManager)
								.getTradingContext()
								.getDataStore(TradingTableRegistry.ORDER_LIST_KEY)
								.upsertRow(o, false, false);
					} else {
						// Volume, lot and done volume are summed before calculate is called: a
						// found order at volume 300, lot 3 merged with a trade at volume 200, lot
						// 2 ends at volume 500, lot 5.
						orderValue.setVolume(new Double(orderValue.getVolume()
								.doubleValue()
								+ tradeValue.getVolume().doubleValue()));

						orderValue.setLot(new Double(orderValue.getLot()
								.doubleValue()
								+ tradeValue.getLot().doubleValue()));

						orderValue.setDoneVol(new Double(orderValue
								.getDoneVol().doubleValue()
								+ tradeValue.getDoneVol().doubleValue()));

						orderValue.calculate();
					}
				}
			}
			((BrariZoContext) this.panel.windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.ORDER_LIST_KEY).fireDataChanged();
		} catch (Exception localException1) {
		}
	}
}
