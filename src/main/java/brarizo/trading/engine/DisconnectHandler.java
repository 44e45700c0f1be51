/*
 * On disconnect, logs the event and calls clearAll on every registered TableView listener; no
 * event fields are used.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class DisconnectHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  DisconnectHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    this.dispatcher.log.info("execute EVENT_DISCONNECT ");
    // Any listener that is not a TableView makes the cast throw and leaves later views uncleared.
    for (int i = 0; i < this.dispatcher.engine.getListeners().size(); i++) {
      ((TableView)this.dispatcher.engine.getListeners().elementAt(i)).clearAll();
    }
  }
}
