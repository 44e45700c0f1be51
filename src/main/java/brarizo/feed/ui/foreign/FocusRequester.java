/*
 * Runs later on the event queue, from the market panel's loadData, to focus its market table.
 */
package brarizo.feed.ui.foreign;

class FocusRequester
  implements Runnable
{
  final MarketForeignPanel owner;

  FocusRequester(MarketForeignPanel owner)
  {
    this.owner = owner;
  }

  public void run() {
    this.owner.marketTable.requestFocus();
  }
}
