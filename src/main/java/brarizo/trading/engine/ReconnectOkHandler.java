package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class ReconnectOkHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    ReconnectOkHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_RECONNECTOK");
        // Advances every listener TableView one page. The size is re-read on each pass, and an
        // empty list does nothing.
        for(int i = 0; i < dispatcher.tradingContext.getListeners().size(); i++) {
			((TableView)dispatcher.tradingContext.getListeners().elementAt(i)).nextPage();
		}
    }
}
