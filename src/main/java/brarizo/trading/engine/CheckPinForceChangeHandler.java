/*
 * Handles the forced-password-change variant of a successful PIN check by logging it and calling
 * redo on every registered view.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class CheckPinForceChangeHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CheckPinForceChangeHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    this.dispatcher.log.info("execute EVENT_CHECKPINOK with force change password");
    // Each listener is cast to TableView without a check, so a listener of another type throws and
    // stops the loop.
    for (int i = 0; i < this.dispatcher.engine.getListeners().size(); i++) {
      ((TableView)this.dispatcher.engine.getListeners().elementAt(i)).redo();
    }
  }
}
