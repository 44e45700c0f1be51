/*
 * Marks a newly created order with status "SES", and its contra as well when a contra id is set
 * and its row is in the ORDER_KEY store, then fires row-update notifications so views of that
 * store refresh.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class CreateOrderReceivedHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    CreateOrderReceivedHandler(TradingEventDispatcher engine) {
        dispatcher = engine;
    }

    @Override
    public void handle(EventMessage event) {
        //get order & mark it as received by server
        Order order = (Order) event.getFields().get(TradingEventDispatcher.ORDER_FIELD);
        dispatcher.log.info("execute EVENT_CREATEORDER_RECEIVEBYSERVER " + order.getId());
        order.setStatus("SES");
        // Rows are keyed by order id plus trade number; the contra is looked up with the same
        // trade number as the order.
        int index = dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{order.getId(), order.getTradeNo()});
        dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(index);

        if (!order.getOrderIDContra().equals("")) {

            //try to get order contra
            Order _o;
            index = dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{order.getOrderIDContra(), order.getTradeNo()});
            // A contra id with no matching row (index -1) is ignored, so only the main order
            // changes.
            if (index > -1) {
                _o = ((Order) dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).getRow(index));
                _o.setStatus("SES");
                dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(index);
            }
        }
    }
}
