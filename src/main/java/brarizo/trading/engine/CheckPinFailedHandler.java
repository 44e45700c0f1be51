/*
 * Handles a failed pin check by logging the event's reason and passing it to filterRows on each
 * listener held by the dispatcher's engine.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class CheckPinFailedHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CheckPinFailedHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    this.dispatcher.log.info("execute EVENT_CHECKPINFAILED" + event.getFields().get(TradingEventDispatcher.PARAM_REASON));
    // Each listener must be a TableView, or the cast throws and the rest are skipped. A null
    // reason is still passed on.
    for (int i = 0; i < this.dispatcher.engine.getListeners().size(); i++) {
      ((TableView)this.dispatcher.engine.getListeners().elementAt(i)).filterRows((String)event.getFields().get(TradingEventDispatcher.PARAM_REASON));
    }
  }
}
