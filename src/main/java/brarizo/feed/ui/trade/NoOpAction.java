/*
 * Action whose actionPerformed does nothing, so any menu item or binding built from it stays inert
 * when triggered.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction extends AbstractAction {

    final LiveTradeWindow owner;

    NoOpAction(LiveTradeWindow rawTradePopupEntriesAction) {
        owner = rawTradePopupEntriesAction;
    }

    private static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(ActionEvent evt) {
    }
}
