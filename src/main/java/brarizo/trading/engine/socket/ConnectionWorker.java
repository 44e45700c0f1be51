/*
 * Thread that logs in with the connection's stored user id and password. When the reconnecting
 * flag is set, it resumes the session instead.
 */
package brarizo.trading.engine.socket;

class ConnectionWorker
  extends Thread
{
  ConnectionWorker(TradingSocketConnection connection) {
    this.connection = connection;
  }
  
  @Override
  public void run()
  {
    if (!this.connection.reconnecting) {
      this.connection.login(this.connection.userId, this.connection.password);
    } else {
      this.connection.reconnectSession();
    }
  }
  
  final TradingSocketConnection connection;
}
