/*
 * Runnable that calls fireRowsChanged on the window's model over the range 0 to maxRows.
 */
package brarizo.feed.ui.trade;

class TableReloader implements Runnable {

    final LiveTradeWindow owner;

    TableReloader(LiveTradeWindow rawTradePopupEntriesAction) {
        owner = rawTradePopupEntriesAction;
    }

    @Override
    public void run() {
        owner.model.fireRowsChanged(0, owner.maxRows);
    }
}
