package brarizo.trading.engine.socket;

import com.brarizo.Session;

import java.net.Socket;

class IpLogTask
  implements Runnable
{
  IpLogTask(TradingSocketConnection connection, Session thread)
  {
    this.connection = connection;
    this.thread = thread;
  }
  
  @Override
  public void run()
  {
    try
    {
      // open an outbound connection to learn the local address in use; the property points the
      // probe at another host, such as this machine
      Socket papSocket = new Socket(System.getProperty("brarizo.iplog.host", "google.com"), 80);
      // The local end of the socket shows which interface this machine uses for outbound traffic.
      String nodeIP = papSocket.getLocalAddress().getHostAddress();
      papSocket.close();
      // A null session is logged as the text null.
      this.connection.log.info("connected client " + this.connection.reconnecting + " " + nodeIP + ":ip=" + (this.thread != null ? this.thread.getDescription() : "null"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // If the probe fails, nothing beyond the stack trace is recorded.
      if (this.connection.isConnected()) {}
    }
  }
  
  final TradingSocketConnection connection;
  final Session thread;
}
