/*
 * Handles a failed send of a new order by setting status "F" on the order. When a contra id is set
 * and its row is found, the contra gets "F" too, and a row update is fired in the ORDER_KEY store
 * for each changed row.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class CreateOrderSendFailedHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    CreateOrderSendFailedHandler(TradingEventDispatcher engine) {
        dispatcher = engine;
    }

    @Override
    public void handle(EventMessage event) {
        //get order -> set status to failed (last status)
        Order order = (Order) event.getFields().get(TradingEventDispatcher.ORDER_FIELD);
        dispatcher.log.info("execute EVENT_CREATEORDER_SENDTOSERVERFAILED " + order.getId());
        order.setStatus("F");
        // The row index comes from the order id and trade number, and fireRowsUpdated is called
        // after the status change so listeners see "F".
        int index = dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{order.getId(), order.getTradeNo()});
        dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(index);

        if (!order.getOrderIDContra().equals("")) {
            Order _o;
            dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{order.getOrderIDContra(), order.getTradeNo()});
            // A contra row that is not found gives -1 and is skipped, leaving only the main order
            // marked failed.
            index = dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{order.getOrderIDContra(), order.getTradeNo()});
            if (index > -1) {
                _o = ((Order) dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).getRow(index));
                _o.setStatus("F");
                dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(index);
            }

        }
    }
}
