/*
 * Passes a refresh-cash-collateral request to the connection, using the text form of the event's
 * cash-coll data field. If that field is missing, toString throws before the connection is called.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class RefreshCashCollHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    RefreshCashCollHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_REFRESHCASHCOLL");
        dispatcher.tradingContext.getConnection().refreshCashColl(event.getFields().get(TradingEventDispatcher.CASH_COLL_DATA_KEY).toString());
    }
}
