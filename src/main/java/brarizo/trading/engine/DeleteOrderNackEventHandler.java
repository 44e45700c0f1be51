/*
 * Returns the order in the event's order field to status "T" and discards its order-table row,
 * found by id and trade number; no event is sent or dispatched.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class DeleteOrderNackEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;

	DeleteOrderNackEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info((new StringBuilder()).append("execute EVENT_DELETEORDER_NACK ").append(
				e.getFields().get(TradingEventDispatcher.ORDER_FIELD).toString()).toString());

		Order om = (Order) e.getFields().get(TradingEventDispatcher.ORDER_FIELD);

		// The status reverts to "T", the one SendOrderEventHandler requires, so the order can be
		// sent again.
		om.setStatus("T");

		// The lookup key is (id, trade no), the same layout the send and delete handlers use for
		// this table.
		int rowIndex = dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(
				new String[] {
						om.getId(), om.getTradeNo() });
		dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).discardRow(rowIndex);
	}
}
