/*
 * Passes a refresh-account request to the connection, using the text form of the event's
 * account-data field. If that field is missing, toString throws before the connection is called.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class RefreshAccountHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    RefreshAccountHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_REFRESHACCOUNT");
        dispatcher.tradingContext.getConnection().refreshAccount(event.getFields().get(TradingEventDispatcher.ACCOUNT_DATA_KEY).toString());
    }
}
