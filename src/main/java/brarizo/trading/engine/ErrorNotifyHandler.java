package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class ErrorNotifyHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    ErrorNotifyHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        // Unlike its siblings this writes no log line. The message only becomes the status of each
        // listener TableView.
        for(int i = 0; i < dispatcher.tradingContext.getListeners().size(); i++) {
			((TableView)dispatcher.tradingContext.getListeners().elementAt(i)).setStatus((String)event.getFields().get(TradingEventDispatcher.MESSAGE_KEY));
		}
    }
}
