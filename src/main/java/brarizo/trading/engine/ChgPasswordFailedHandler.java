package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class ChgPasswordFailedHandler extends EventHandler {
  
  final TradingEventDispatcher dispatcher;
  
  ChgPasswordFailedHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher=dispatcher;
  }

  @Override
  public void handle(EventMessage e) {
    dispatcher.log.info("execute EVENT_CHGPASSWDFAILED " + e.getFields().get(TradingEventDispatcher.PARAM_KEY));
    // The failure text is appended to every listener. Each listener must be a TableView, or the
    // cast throws.
    for (int i=0; i<dispatcher.tradingContext.getListeners().size(); i++)
      ((TableView)dispatcher.tradingContext.getListeners().elementAt(i)).appendLine((String)e.getFields().get(TradingEventDispatcher.PARAM_KEY));
  }
}
