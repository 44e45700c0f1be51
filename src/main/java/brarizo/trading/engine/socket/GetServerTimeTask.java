package brarizo.trading.engine.socket;

class GetServerTimeTask
  implements Runnable
{
  GetServerTimeTask(GetServerTimeAction action)
  {
    this.action = action;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.action.connection.log.info("running getserver time");
      // Calls the connection's refreshServerTime(). Any exception is printed and the thread ends.
      this.action.connection.refreshServerTime();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  final GetServerTimeAction action;
}
