/*
 * Request handler that parses the server-time reply into a Long. When the reply is empty, it uses
 * the local clock's milliseconds instead.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.TradingContext;
import brarizo.trading.engine.socket.request.RequestHandler;

import java.util.Date;

class ServerTimeReader
  extends RequestHandler
{
  final RequestKeys keys;

  ServerTimeReader(RequestKeys keys, String key, TradingContext context)
  {
    super(key, context);
    this.keys = keys;
  }
  
  @Override
  protected Object parseResponse(Object response)
  {
    String data = "";
    try
    {
      // If the parse or cast fails, data stays empty, so the method also falls back to local time.
      data = (String)super.parseResponse(response);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // no server time received: fall back to the local clock
    if (data.isEmpty()) {
      return new Long(new Date().getTime());
    }
    // A non-numeric reply such as "12:00" throws NumberFormatException to the caller.
    return new Long(data);
  }
}
