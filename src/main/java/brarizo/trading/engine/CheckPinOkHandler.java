/*
 * Reacts to a successful PIN check by logging it and calling sortRows on each registered view.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class CheckPinOkHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CheckPinOkHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    this.dispatcher.log.info("execute EVENT_CHECKPINOK");
    // The listener list is read again on every pass, and each element must be a TableView for the
    // cast to succeed.
    for (int i = 0; i < this.dispatcher.engine.getListeners().size(); i++) {
      ((TableView)this.dispatcher.engine.getListeners().elementAt(i)).sortRows();
    }
  }
}
