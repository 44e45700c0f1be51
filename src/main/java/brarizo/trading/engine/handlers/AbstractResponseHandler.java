/*
 * Base for event handlers that need the trading context, set by the constructor, and a logger
 * named after the concrete subclass.
 */
package brarizo.trading.engine.handlers;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.TradingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractResponseHandler extends EventHandler {
	
	protected Logger log = LoggerFactory.getLogger(getClass());
	protected TradingContext context;

	public AbstractResponseHandler(TradingContext context) {
		this.context = context;
	}

}
