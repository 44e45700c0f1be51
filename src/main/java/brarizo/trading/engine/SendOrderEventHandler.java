/*
 * Passes an order on to the connection only when its status is "T". In that case the order is
 * marked "SE", and its row, found by id and trade number, is removed from the order table. The
 * original event is then handed to the connection's sendEvent, so it carries the changed order.
 * Orders in any other status are ignored after the entry log line.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class SendOrderEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;

	SendOrderEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info((new StringBuilder()).append("execute EVENT_SENDORDER ").append(
				e.getFields().get(TradingEventDispatcher.ORDER_FIELD).toString()).toString());

		Order om = (Order) e.getFields().get(TradingEventDispatcher.ORDER_FIELD);

		if (om.getStatus().equals("T")) {
			// The status changes to "SE" before the row is discarded and the event reaches the
			// connection.
			om.setStatus("SE");

			int rowIndex = dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(
					new String[] {
							om.getId(), om.getTradeNo() });
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).discardRow(rowIndex);

			dispatcher.tradingContext.getConnection().sendEvent(e);

		}
	}
}
