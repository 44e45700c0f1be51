package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class ChangePasswordOkHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    ChangePasswordOkHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_CHGPASSWDOK");
        // On success every listener TableView is only redrawn, and nothing in the connection
        // changes here.
        for(int i = 0; i < dispatcher.tradingContext.getListeners().size(); i++) {
			((TableView)dispatcher.tradingContext.getListeners().elementAt(i)).refreshView();
		}
    }
}
