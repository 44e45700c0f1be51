/*
 * Handles a refresh-ok event by logging it and then stepping each listener of the trading context
 * back one page; the event's own fields are never read, and every listener must be a TableView.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class RefreshOkHandler extends EventHandler
{
    /**
     * Gives this handler its log and the trading context whose listener list is paged; it is final
     * and set once in the constructor.
     */
    final TradingEventDispatcher dispatcher;

    RefreshOkHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_REFRESHOK");
        // Steps every listener TableView back one page, the counterpart of the reconnect-ok
        // handler's nextPage.
        for(int i = 0; i < dispatcher.tradingContext.getListeners().size(); i++) {
			((TableView)dispatcher.tradingContext.getListeners().elementAt(i)).previousPage();
		}
    }
}
