package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class ReconnectFailedHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    ReconnectFailedHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info((new StringBuilder("execute EVENT_RECONNECTFAILED ")).append(event.getFields().get(TradingEventDispatcher.MESSAGE_KEY)).toString());
        // The same message that was logged above is the item deselected in every listener
        // TableView. With no listeners it only logs.
        for(int i = 0; i < dispatcher.tradingContext.getListeners().size(); i++) {
			((TableView)dispatcher.tradingContext.getListeners().elementAt(i)).deselectItem((String)event.getFields().get(TradingEventDispatcher.MESSAGE_KEY));
		}
    }
}
