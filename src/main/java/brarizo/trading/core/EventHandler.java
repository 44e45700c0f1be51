/*
 * Abstract base for event handlers: each subclass implements handle and shares a logger named
 * after its runtime class, plus an optional trading context.
 */
package brarizo.trading.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EventHandler {
	protected Logger logger = LoggerFactory.getLogger(this.getClass());
	protected TradingContext context;
	public EventHandler(){
		
	}
	/**
	 * The no-argument constructor leaves context null, so handlers built that way must not rely on
	 * it.
	 */
	public EventHandler(TradingContext ctx) {
		this.context = ctx;
	}
	
	public abstract void handle(EventMessage msg);
}
