/*
 * Handles a successful login by logging it and then walking the trading context's listener list,
 * where each entry must be a TableView or the cast throws ClassCastException.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class LoginOkHandler
    extends EventHandler
{

    final TradingEventDispatcher dispatcher;

    LoginOkHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
	public void handle(EventMessage event)
    {
		dispatcher.log.info("execute EVENT_LOGINOK");
		// After a successful login every registered table view is cleared, in list order.
		for (int i = 0; i < dispatcher.tradingContext.getListeners().size(); i++) {
			((TableView)dispatcher.tradingContext.getListeners().elementAt(i)).clearScreen();
		}
	}
}
