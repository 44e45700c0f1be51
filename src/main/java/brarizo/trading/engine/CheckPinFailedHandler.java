package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class CheckPinFailedHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CheckPinFailedHandler(TradingEventDispatcher paramTradingEventDispatcher)
  {
    this.dispatcher = paramTradingEventDispatcher;
  }
  
  @Override
  public void handle(EventMessage paramEventMessage)
  {
    this.dispatcher.log.info("execute EVENT_CHECKPINFAILED" + paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_REASON));
    for (int i = 0; i < this.dispatcher.engine.getListeners().size(); i++) {
      ((TableView)this.dispatcher.engine.getListeners().elementAt(i)).filterRows((String)paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_REASON));
    }
  }
}
