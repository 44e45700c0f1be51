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
        // Settings are logged out first, and then the engine's order list is cleared.
        dispatcher.tradingContext.getConnection().logout();
        dispatcher.tradingContext.getTables().refreshTables();
    }
}
