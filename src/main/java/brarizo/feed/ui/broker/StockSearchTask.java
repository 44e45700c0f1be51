/*
 * Applies the typed stock code to BrokerActivityPanel: normalises it, moves the feed subscription,
 * narrows both filters and updates the status, title and name labels.
 */
package brarizo.feed.ui.broker;

import com.brarizo.ux.ui.FilterRule;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.StockInfoRenderer;

class StockSearchTask implements Runnable{
    final BrokerActivityPanel owner;
    
    StockSearchTask(BrokerActivityPanel panel){
        this.owner = panel;
    }
    @Override
    public void run() {
        // Trimmed and uppercased, so " abc " becomes ABC; an empty result or the code already
        // selected changes nothing.
        String stokcode = owner.stockInput.getText().trim().toUpperCase();
        if (stokcode.length() > 0 && !owner.selectedStock.equals(stokcode)) {
            // The old subscription is dropped before selectedStock is overwritten, since its key
            // is built from that field.
            if (owner.selectedStock.length() >0) {
            ( (BrariZoContext) owner.windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TSSB,
                FeedManager.TYPE_TSSB + "|" + owner.selectedStock);
            }
            owner.stockInput.setText(stokcode);
            owner.selectedStock = stokcode;
            ( (FilterRule) owner.stockFilter.getFilterValue("stock")).setValue(stokcode);
            owner.stockFilter.notifyListeners();
            ( (FilterRule) owner.tradeFilter.getFilterValue("stock")).setValue(stokcode);
            owner.tradeFilter.notifyListeners();
            owner.statusLabel.setText(owner.lookupStockName(stokcode));
            owner.setTitle("Broker Activity by " + owner.selectedStock);
            ( (BrariZoContext) owner.windowManager).getFeedContext().subscribe(FeedManager.TYPE_TSSB,
                FeedManager.TYPE_TSSB + "|" + owner.selectedStock);
            owner.stockNameLabel.setText(StockInfoRenderer.getIndexCodes(stokcode));
        }
        // Runs for every outcome, so the field is left ready for the next code.
        owner.stockInput.selectAll();
    }
}
