/*
 * Runnable that moves keyboard focus to the panel's stock code field;
 * TimeTradeSummaryPanel.loadData queues it on the event thread.
 */
package brarizo.feed.ui.trade;

class FocusStockCodeTask implements Runnable {

    final TimeTradeSummaryPanel owner;

    FocusStockCodeTask(TimeTradeSummaryPanel rawTradeConfig) {
        owner = rawTradeConfig;
    }

    @Override
    public void run() {
        owner.stockField.requestFocus();
    }
}
