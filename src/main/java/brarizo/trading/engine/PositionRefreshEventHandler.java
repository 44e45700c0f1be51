/*
 * Recomputes, for the order's account, the open bid and offer lots across all of its live orders,
 * and the open buy and sell lots in the order's stock. The totals are then written to the account
 * and portfolio rows. The scan walks the whole order table under a lock on it and counts only
 * order rows (trade number "0") in one of six open states, using their remaining lot. Nothing
 * happens when the account is not in the account table. A missing portfolio row dispatches
 * "refresh.portfolio" instead.
 */
package brarizo.trading.engine;

import com.brarizo.ux.table2.NotifyingModel;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;

class PositionRefreshEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;

	PositionRefreshEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {

		Order order = (Order) e.getFields().get(TradingEventDispatcher.ORDER_FIELD);

		if (dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(
				new String[] { order.getTradingId() }) != -1) {

			NotifyingModel ot = dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY);
			double cbid = 0, coffer = 0, openBuyLots = 0, openSellLots = 0;
			synchronized (ot) {
				// init returns the row count used as the loop bound, and both it and every getRow
				// run while this handler holds the table's lock.
				int ropen = ot.init();
				for (int i = 0; i < ropen; i++) {
					Order o = (Order) ot.getRow(i);
					if (o.getTradingId().equals(order.getTradingId()) && o.getTradeNo().equals("0")) {
						// The checks are case-sensitive: lower-case "w" and "a" count as open,
						// while the upper-case "W" and "A" used elsewhere do not.
						boolean flag = (o.getStatus().equals("O") || o.getStatus().equals("P")
								|| o.getStatus().equals("w") || o.getStatus().equals("a") || o.getStatus().equals(
								"SW") || o.getStatus().equals("SA"));
						if (flag) {
							// BOS "1" adds the remaining lot to bid, "2" to offer, and any other
							// value adds nothing; e.g. open buys of 3 and 2 lots and a sell of 4
							// give cbid 5 and coffer 4.
							cbid += o.getBOS().equals("1") ? o.getBalLot().doubleValue() : 0;
							coffer += o.getBOS().equals("2") ? o.getBalLot().doubleValue() : 0;
						}
						// The same sums, limited to this order's stock, go into openBuyLots and
						// openSellLots.
						if (flag && o.getStock().equals(order.getStock())) {
							openBuyLots += o.getBOS().equals("1") ? o.getBalLot().doubleValue() : 0;
							openSellLots += o.getBOS().equals("2") ? o.getBalLot().doubleValue() : 0;
						}
					}
				}
			}

			/** refilling bid & offer */
			Account acc = (Account) dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
					new String[] { order.getTradingId() });
			// The index check above already found this account, so acc is not null here.
			acc.setBid(new Double(cbid));
			acc.setOffer(new Double(coffer));
			dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(acc, false, false);

			if (dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(
					new String[] {
							order.getTradingId(), order.getStock() }) != -1) {

				Portfolio p = (Portfolio) dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).findRow(
						new String[] {
								order.getTradingId(), order.getStock() });
				// Buy and sell lots are converted back to shares, e.g. 3 lots become 3 ×
				// TradeUtils.defaultSize.
				p.setOutBuy(new Double(openBuyLots * TradeUtils.defaultSize.intValue()));
				p.setOutSell(new Double(openSellLots * TradeUtils.defaultSize.intValue()));
				p.calculate();
			} else {
				// The refresh carries the account id and stock of the missing portfolio row; in
				// this pass no outBuy or outSell is set.
				EventMessage re = new EventMessage("refresh.portfolio").putField(
						TradingEventDispatcher.TRADING_ID_FIELD, order.getTradingId()).putField(
						TradingEventDispatcher.STOCK_FIELD, order.getStock());
				dispatcher.dispatch(re);
			}
		}
	}
}
