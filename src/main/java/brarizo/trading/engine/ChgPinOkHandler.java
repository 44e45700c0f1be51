/*
 * Handles a successful PIN change by logging it and calling exportRows on each registered view.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class ChgPinOkHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  ChgPinOkHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    this.dispatcher.log.info("execute EVENT_CHGPINOK");
    // No event field is read; the effect depends only on which TableView listeners are registered
    // with the engine.
    for (int i = 0; i < this.dispatcher.engine.getListeners().size(); i++) {
      ((TableView)this.dispatcher.engine.getListeners().elementAt(i)).exportRows();
    }
  }
}
