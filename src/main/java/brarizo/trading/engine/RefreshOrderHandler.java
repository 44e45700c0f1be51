/*
 * Requests a reload of one order from the connection, using the account id and order id carried in
 * the event.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class RefreshOrderHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  RefreshOrderHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    // The id field is read by both the log and the call; if it is absent, toString throws before
    // refreshOrder runs.
    this.dispatcher.log.info("execute EVENT_REFRESHORDER " + event.getFields().get(TradingEventDispatcher.PARAM_ID).toString());
    this.dispatcher.engine.getConnection().refreshOrder(event.getFields().get(TradingEventDispatcher.PARAM_ACCOUNT_ID).toString(), event.getFields().get(TradingEventDispatcher.PARAM_ID).toString());
  }
}
