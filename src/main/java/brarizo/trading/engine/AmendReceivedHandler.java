/*
 * Marks both sides of an amend once the server has received it: the old order from the event gets
 * status "SAS" and the new order "SES", and each is upserted into the order table. The event must
 * carry both orders under the old-order and new-order keys.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class AmendReceivedHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    AmendReceivedHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage ev) {
        // The log line calls toString on both fields, so a missing order fails here before any
        // status is changed.
        dispatcher.log.info("execute EVENT_REQUESTAMEND_RECEIVEBYSERVER " + ev.getFields().get(TradingEventDispatcher.OLD_ORDER_FIELD).toString() + " to " + ev.getFields().get(TradingEventDispatcher.NEW_ORDER_FIELD).toString());

        Order oldOrder = (Order) ev.getFields().get(TradingEventDispatcher.OLD_ORDER_FIELD);
        oldOrder.setStatus("SAS");
        dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(oldOrder, false, false);

        Order newOrder = (Order) ev.getFields().get(TradingEventDispatcher.NEW_ORDER_FIELD);
        newOrder.setStatus("SES");
        dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(newOrder, false, false);
    }
}
