/*
 * Runs when the server has received a withdraw request: the event's order is marked "SWS" and its
 * row, found by order id and trade number, is removed from the order table.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class WithdrawReceivedHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    WithdrawReceivedHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage ev) {
        Order order = (Order) ev.getFields().get(TradingEventDispatcher.ORDER_FIELD);
        dispatcher.log.info("execute EVENT_REQUESTWITHDRAW_RECEIVEBYSERVER " + order.getId());
        // The status is set only on the event's order object; the table row itself is removed, not
        // updated.
        order.setStatus("SWS");
        int idx = dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{order.getId(), order.getTradeNo()});
        dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).removeRow(idx);
    }
}
