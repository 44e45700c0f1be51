package brarizo.trading.engine.socket;

class RefreshStatusQuietTask
  implements Runnable
{
  RefreshStatusQuietTask(TradingSocketConnection connection, String account)
  {
    this.connection = connection;
    this.account = account;
  }
  
  @Override
  public void run()
  {
    try
    {
      // Calls modifyOrder, not updateOrder. Any exception is swallowed with no log and no event.
      this.connection.modifyOrder("refresh.status", this.account, false);
    }
    catch (Exception e) {}
  }
  
  final String account;
  final TradingSocketConnection connection;
}
