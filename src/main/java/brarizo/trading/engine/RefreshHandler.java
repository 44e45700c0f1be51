/*
 * Passes four flags from the event, MASTER, ACCOUNT, PF and ORDER, to the connection's refresh
 * call.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class RefreshHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  RefreshHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    this.dispatcher.log.info("execute EVENT_REFRESH");
    // Each flag must be present as a Boolean; a missing one fails on booleanValue and is not
    // caught here.
    this.dispatcher.engine.getConnection().refresh(((Boolean)event.getFields().get("MASTER")).booleanValue(), ((Boolean)event.getFields().get("ACCOUNT")).booleanValue(), ((Boolean)event.getFields().get("PF")).booleanValue(), ((Boolean)event.getFields().get("ORDER")).booleanValue());
  }
}
