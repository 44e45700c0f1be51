/*
 * Search button handler: disables the button, then runs SearchTask on a new thread so the query
 * does not block the event thread.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchAction implements ActionListener {

    final StockTradeHistoryPanel owner;

    SearchAction(StockTradeHistoryPanel rawTradeConfig) {
        owner = rawTradeConfig;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The disabled button also serves as the busy flag that StockTradeHistoryPanel.fetchMore
        // checks.
        owner.searchButton.setEnabled(false);
        new Thread(new SearchTask(this)).start();
    }
}
