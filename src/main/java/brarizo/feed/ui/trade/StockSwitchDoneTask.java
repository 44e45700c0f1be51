/*
 * Finishes a summary-panel stock switch on the event thread. It unlocks the stock field that
 * StockCodeSubmitter made read-only, shows the normalized code, lookupStockName's result and the
 * index codes, and retitles the window.
 */
package brarizo.feed.ui.trade;

import brarizo.feed.model.StockInfoRenderer;

class StockSwitchDoneTask implements Runnable {
private final StockSwitchTask2 parent;

StockSwitchDoneTask(StockSwitchTask2 parent) {
    this.parent = parent;
}

@Override
public void run() {
    parent.parent.owner.stockField.setEditable(true);
    parent.parent.owner.stockField.setText(parent.stockCode);
    parent.parent.owner.hintLabel.setText(parent.parent.owner.lookupStockName(parent.stockCode));
    parent.parent.owner.setTitle(parent.parent.owner.stockCode + " Time & Trade Summary");
    parent.parent.owner.stockSearchField.setText(StockInfoRenderer.getIndexCodes(parent.stockCode));
}
}
