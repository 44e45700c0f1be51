/*
 * Posted by QuarterDataLoader after it fills the report model; calls clearRows2 on the event
 * thread.
 */
package brarizo.feed.ui.quarterly;

class TableRefresher
  implements Runnable
{
  final QuarterDataLoader owner;

  TableRefresher(QuarterDataLoader owner)
  {
    this.owner = owner;
  }

  public void run() {
    this.owner.owner.owner.reportModel.clearRows2();
  }
}
