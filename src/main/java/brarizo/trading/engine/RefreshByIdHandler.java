/*
 * Asks the connection to refresh by the id in the TRADINGID field, after logging the request.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class RefreshByIdHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  RefreshByIdHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    this.dispatcher.log.info("execute EVENT_REFRESH BY ID");
    // A missing TRADINGID field makes toString throw, and nothing here catches it.
    this.dispatcher.engine.getConnection().refreshById(event.getFields().get("TRADINGID").toString());
  }
}
