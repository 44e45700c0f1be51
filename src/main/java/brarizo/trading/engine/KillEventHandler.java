package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

/**
 * Removes the row keyed by the event value from every TableView in the context's listeners.
 */
class KillEventHandler extends EventHandler {
	
	final TradingEventDispatcher dispatcher;
    
    KillEventHandler(TradingEventDispatcher dispatcher) {
    	super();
    	this.dispatcher = dispatcher;
    }
	
	@Override
	public void handle(EventMessage msg) {
		dispatcher.log.info("execute EVENT_KILL");
		// Every listener must be a TableView, or the cast throws.
		for(int i=0; i<dispatcher.tradingContext.getListeners().size(); i++) {
			TableView trd = (TableView) dispatcher.tradingContext.getListeners().elementAt(i);
			trd.removeRow((String) msg.getField(TradingEventDispatcher.VALUE_KEY));
		}	
	}
}
