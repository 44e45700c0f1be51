/*
 * Rolls back a failed amend request. The original order has its amend fields and next-order links
 * cleared and its status restored from STATUS_KEY. The replacement order is marked "F" and its
 * previous-order links are cleared. Both orders come from the event and are changed in place. The
 * order table is not upserted; it is only notified that the rows at their indexes changed, with
 * each index found by order id plus trade number.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class AmendSendFailedHandler extends EventHandler {
    final TradingEventDispatcher dispatcher;

    AmendSendFailedHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage p) {
        this.dispatcher.log.info((new StringBuilder("execute EVENT_REQUESTAMEND_SENTTOSERVERFAILED ")).append(p.getFields().get(TradingEventDispatcher.ORIGINAL_ORDER_KEY).toString()).append(" amend to ").append(p.getFields().get(TradingEventDispatcher.NEW_ORDER_KEY).toString()).toString());
        // ORIGINAL_ORDER_KEY and NEW_ORDER_KEY must both be present, because the log line above
        // already calls toString on each of them.
        Order original = (Order) p.getFields().get(TradingEventDispatcher.ORIGINAL_ORDER_KEY);
        original.setAmendBy("");
        original.setAmendTime(null);
        original.setAmendTerminal("");
        original.setNextOrderId("");
        original.setNextMarketOrderId("");
        // The original order returns to whatever status the event carries, rather than a fixed
        // value.
        original.setStatus((String) p.getFields().get(TradingEventDispatcher.STATUS_KEY));
        int index = this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[] {
                original.getId(), original.getTradeNo()
        });
        this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(index);
        Order next = (Order) p.getFields().get(TradingEventDispatcher.NEW_ORDER_KEY);
        // Clearing the prev links here mirrors clearing the next links on the original, so
        // afterwards neither order points at the other.
        next.setStatus("F");
        next.setPrevMarketOrderId("");
        next.setPrevOrderId("");
        index = this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[] {
                next.getId(), next.getTradeNo()
        });
        this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(index);
    }
}
