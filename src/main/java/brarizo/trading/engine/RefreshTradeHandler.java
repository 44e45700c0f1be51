/*
 * Logs the request and asks the connection to refresh trade data for the id carried in the event.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class RefreshTradeHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  RefreshTradeHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    this.dispatcher.log.info("execute EVENT_REFRESHTRADE");
    // An absent id field makes toString throw, which is not caught here.
    this.dispatcher.engine.getConnection().refreshTrade(event.getFields().get(TradingEventDispatcher.PARAM_ID).toString());
  }
}
