package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class LogoutHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    LogoutHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_LOGOUT");
        // The connection is logged out first, and then the table registry's tables are cleared.
        dispatcher.tradingContext.getConnection().logout();
        dispatcher.tradingContext.getTables().refreshTables();
    }
}
