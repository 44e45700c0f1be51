/*
 * Stores an order carried in the event, then restores the account and portfolio figures recorded
 * with it. An existing row with the same id and trade number takes the new data in place;
 * otherwise the order is added. The account's current trading limit is reset to the order's
 * TL-before value, and the portfolio's available volume is reset to its port-before value. Finally
 * "rm.order" is dispatched with the same order.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;

class OrderReceivedEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;

	OrderReceivedEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info((new StringBuilder()).append("execute EVENT_RECEIVEORDER ").append(
				e.getFields().get(TradingEventDispatcher.ORDER_FIELD).toString()).toString());

		Order order = (Order) e.getFields().get(TradingEventDispatcher.ORDER_FIELD);
		/** add or update order */
		if (dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(
				new String[] {
						order.getId(), order.getTradeNo() }) != -1) {
			Order oo = (Order) dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(
							new String[] {
									order.getId(), order.getTradeNo() });
			// Copying into the row already in the table keeps that row object and changes only its
			// data.
			oo.fromObject(order.getData());
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(oo, false, false);
		} else {
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);
		}

		/** refilling trading limit */
		Account acc = (Account) dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
				new String[] { order.getTradingId() });
		dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(
				new String[] { order.getTradingId() });
		if (acc != null) {
			// Only an account already in the account table is updated; a missing one is skipped
			// without a refresh.
			acc.setCurrTL(order.getTLBefore());
			dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(acc, false, false);
		}

		/** refilling portfolio */
		Portfolio port = (Portfolio) dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).findRow(
				new String[] {
						order.getTradingId(), order.getStock() });
		if (port != null) {
			port.setAvailableVolume(order.getPortBefore());
			// Current lot divides by TradeUtils.defaultSize, not the stock's lot size; e.g. 2500
			// shares over a size of 100 give 25.0 lots.
			port.setCurrLot(new Double(order.getPortBefore().doubleValue() / TradeUtils.defaultSize.intValue()));
			// calculate runs after both volume and lot are set, so it sees the restored values.
			port.calculate();
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).upsertRow(port, false, false);
		}

		// rm.order is dispatched even when the account or portfolio row was missing.
		EventMessage re = new EventMessage("rm.order").putField(
				TradingEventDispatcher.ORDER_FIELD, order);
		dispatcher.dispatch(re);
	}
}
