/*
 * Runnable that moves keyboard focus to the inner table of a MarketSummaryPanel.
 */
package brarizo.feed.ui.market;

class MarketSummaryFocusTask implements Runnable{

    final MarketSummaryPanel panel;

    MarketSummaryFocusTask(MarketSummaryPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void run() {
        panel.table.getTable().requestFocus();
    }

}
