/*
 * Calls undo() on every listener in the trading context, casting each to TableView, and ignores
 * the event's fields. A listener of another type throws ClassCastException out of the handler.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class RefreshPortfolioHandler2
    extends EventHandler
{

    final TradingEventDispatcher dispatcher;

    RefreshPortfolioHandler2(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
	public void handle(EventMessage event)
    {
		dispatcher.log.info("execute EVENT_REFRESHPORTFOLIO");
        for(int i = 0; i < dispatcher.tradingContext.getListeners().size(); i++)
            ((TableView)dispatcher.tradingContext.getListeners().elementAt(i)).undo();

	}
	
}
