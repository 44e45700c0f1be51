package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class WithdrawSendFailedHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    WithdrawSendFailedHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage ev) {
        Order order = (Order) ev.getFields().get(TradingEventDispatcher.ORDER_FIELD);
        dispatcher.log.info("execute EVENT_REQUESTWITHDRAW_SENTTOSERVERFAILED " + order.getId());
        // The status is restored from the value carried in the event and the withdraw stamps are
        // cleared. The row, keyed by order id and trade number, is then refreshed.
        order.setStatus((String) ev.getFields().get(TradingEventDispatcher.STATUS_FIELD));
        order.setWithdrawTime(null);
        order.setWithdrawBy("");
        order.setWithdrawTerminal("");
        int idx = dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{order.getId(), order.getTradeNo()});
        dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(idx);
    }
}
