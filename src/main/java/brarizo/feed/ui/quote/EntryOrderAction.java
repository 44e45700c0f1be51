/*
 * Opens the entry order view through the account's view manager, handing it the parameter map
 * given at construction.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.menu.FeedApplication;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class EntryOrderAction extends AbstractAction {
    final HashMap params;
    final SelectedQuotePanel screen;

    EntryOrderAction(SelectedQuotePanel screen, HashMap params) {
        this.screen = screen;
        // The map is kept by reference, so changes the caller makes later show up the next time
        // the view is opened.
        this.params = params;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ((FeedApplication) screen.windowManager).getAccount().getViewManager().showViewWithParam("ui.trading.entryorder", params);
    }
}
