/*
 * A request handler that drops every response passed to addResponse. It keeps the RequestKeys
 * instance it was built with.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.TradingContext;
import brarizo.trading.engine.socket.request.RequestHandler;

class DiscardingResponseHandler
  extends RequestHandler
{
  final RequestKeys keys;

  DiscardingResponseHandler(RequestKeys keys, String key, TradingContext context)
  {
    super(key, context);
    this.keys = keys;
  }
  
  @Override
  public void addResponse(Object object) {}
}
