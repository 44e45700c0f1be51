package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;

class RqtNotifyTask
  implements Runnable
{

  RqtNotifyTask(TradingSocketConnection connection) {
    this.connection = connection;
  }
  
  @Override
  public void run()
  {
    // Raises the RQT event, with no payload, through the connection's heartbeat handling.
    EventMessage msg = new EventMessage("RQT", null);
    this.connection.handleHeartbeat(msg);
  }
  
  final TradingSocketConnection connection;
}
