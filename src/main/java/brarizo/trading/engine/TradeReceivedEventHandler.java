/*
 * Records a trade, carried in the event as a Match, as a new row in the order table. The row is
 * built from a copy of the matched order (id with trade number "0") and takes the trade's number,
 * time, contra fields, price, lot and volume. It then resets the account's trading limit and the
 * portfolio's available volume from the order's before-values, and dispatches "rm.match" with the
 * new row. When the order is not in the table, the event is dropped without a refresh.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.Match;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;

class TradeReceivedEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;

	TradeReceivedEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info((new StringBuilder()).append("execute EVENT_RECEIVETRADE ").append(
				e.getFields().get(TradingEventDispatcher.MATCH_FIELD).toString()).toString());

		Match m = (Match) e.getFields().get(TradingEventDispatcher.MATCH_FIELD);
		Order o = (Order) dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(
				new String[] {
						m.getId(), "0" });
		if (o != null) {
			Account acc = (Account) dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
					new String[] { o.getTradingId() });
			Order o1 = new Order();
			o1.fromObject(o.getData());
			// The trade number gives the copy a key apart from the order row, so for any trade
			// number other than "0" upsertRow adds a row beside the order instead of overwriting
			// it.
			o1.setTradeNo(m.getTradeNo());
			o1.setMatchTime(m.getMatchDate());
			o1.setContraBroker(m.getContraBroker());
			o1.setContraUser(m.getContraTrader());
			o1.setPrice(m.getPrice());
			o1.setLot(m.getLot());
			o1.setVolume(m.getVolume());
			if (acc != null) {
				// Without an account row the client name stays as copied from the order.
				o1.setClientIDName(acc.getName());
			}
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(o1, false, false);

			/** refilling trading limit */
			dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(
					new String[] { o.getTradingId() });
			if (acc != null) {
				acc.setCurrTL(o.getTLBefore());
				dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(acc, false, false);
			}

			/** refilling portfolio */
			Portfolio port = (Portfolio) dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).findRow(
					new String[] {
							o.getTradingId(), o.getStock() });
			if (port != null) {
				port.setAvailableVolume(o.getPortBefore());
				// Current lot divides by TradeUtils.defaultSize, not by the stock's lot size.
				port.setCurrLot(new Double(o.getPortBefore().doubleValue() / TradeUtils.defaultSize.intValue()));
				port.calculate();
				dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).upsertRow(port, false, false);
			}

			// rm.match is dispatched only for a found order, after the order, account and
			// portfolio tables are updated.
			EventMessage re = new EventMessage("rm.match").putField(
					TradingEventDispatcher.ORDER_FIELD, o1);

			dispatcher.dispatch(re);
		}

	}
}
