/*
 * Action bound to a TimeTradeSummaryPanel; when fired, it calls showProperties on that panel's
 * summary table.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshTradeAction extends AbstractAction {
private static final long serialVersionUID = 1L;
private final TimeTradeSummaryPanel owner;

RefreshTradeAction(TimeTradeSummaryPanel owner) {
    super();
    this.owner = owner;
}

@Override
public void actionPerformed(ActionEvent e) {
    owner.summaryTable.showProperties();
}
}
