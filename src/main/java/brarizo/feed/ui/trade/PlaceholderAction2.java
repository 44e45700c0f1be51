/*
 * Swing action that asks the view manager to open the "broker.activity" view, passing the owner's
 * current stock code under the "STOCK" key of a parameter map.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class PlaceholderAction2 extends AbstractAction {
private static final long serialVersionUID = 1L;
private final TimeTradeSummaryPanel owner;

PlaceholderAction2(TimeTradeSummaryPanel owner) {
    super();
    this.owner = owner;
}

@Override
public void actionPerformed(ActionEvent e) {
    // The code is read when the action fires, so the view opens for whichever stock is current
    // then.
    if (owner.stockCode.length() > 0) {
        HashMap map = new HashMap();
        map.put("STOCK", owner.stockCode);
        owner.windowManager.getViewManager().showViewWithParam("broker.activity", map);
    }
}
}
