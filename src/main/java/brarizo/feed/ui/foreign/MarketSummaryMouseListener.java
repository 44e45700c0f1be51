/*
 * On the release of a single click that isn't a popup trigger, opens the "ui.marketsummary" view;
 * double clicks and popup triggers are ignored.
 */
package brarizo.feed.ui.foreign;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MarketSummaryMouseListener extends MouseAdapter
{
  final MarketForeignPanel owner;

  MarketSummaryMouseListener(MarketForeignPanel owner)
  {
    this.owner = owner;
  }

  public void mouseReleased(MouseEvent e)
  {
    if ((e.isPopupTrigger()) || (e.getClickCount() != 1))
      return;
    this.owner.windowManager.getViewManager().showView("ui.marketsummary");
  }
}
