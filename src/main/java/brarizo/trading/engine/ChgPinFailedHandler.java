/*
 * Reports a failed PIN change by logging the reason and inserting it as a row into every
 * registered view.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class ChgPinFailedHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  ChgPinFailedHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    this.dispatcher.log.info("execute EVENT_CHGPINFAILED " + event.getFields().get(TradingEventDispatcher.PARAM_REASON));
    // The same reason string is read again for each view and passed unchanged to insertRow; with
    // no listeners, the reason is only logged.
    for (int i = 0; i < this.dispatcher.engine.getListeners().size(); i++) {
      ((TableView)this.dispatcher.engine.getListeners().elementAt(i)).insertRow((String)event.getFields().get(TradingEventDispatcher.PARAM_REASON));
    }
  }
}
