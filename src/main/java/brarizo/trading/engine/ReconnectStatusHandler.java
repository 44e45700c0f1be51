package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class ReconnectStatusHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    ReconnectStatusHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_RECONNECTSTATUS");
        // Every listener must be a TableView or the cast throws. Each one gets the event's
        // message as the item to select.
        for(int i = 0; i < dispatcher.tradingContext.getListeners().size(); i++) {
			((TableView)dispatcher.tradingContext.getListeners().elementAt(i)).selectItem((String)event.getFields().get(TradingEventDispatcher.MESSAGE_KEY));
		}
    }
}
