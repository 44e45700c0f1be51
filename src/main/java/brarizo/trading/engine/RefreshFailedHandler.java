package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class RefreshFailedHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    RefreshFailedHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info((new StringBuilder("execute EVENT_REFRESHFAILED ")).append(event.getFields().get(TradingEventDispatcher.MESSAGE_KEY)).toString());
        // The same failure message that was just logged becomes the title of every listener
        // TableView. A missing message logs as null.
        for(int i = 0; i < dispatcher.tradingContext.getListeners().size(); i++) {
			((TableView)dispatcher.tradingContext.getListeners().elementAt(i)).setTitle((String)event.getFields().get(TradingEventDispatcher.MESSAGE_KEY));
		}
    }
}
