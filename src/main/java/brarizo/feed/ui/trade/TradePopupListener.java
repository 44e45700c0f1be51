/*
 * Opens the Time & Trade panel's popup menu at the pointer on a plain double-click release in the
 * trade table; platform popup gestures and single clicks are ignored.
 */
package brarizo.feed.ui.trade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TradePopupListener extends MouseAdapter {

    final TimeTradeSummaryPanel owner;

    TradePopupListener(TimeTradeSummaryPanel rawTradePopupEntriesAction) {
        owner = rawTradePopupEntriesAction;
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        if (!evt.isPopupTrigger() && evt.getClickCount() == 2) {
            owner.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }
}
