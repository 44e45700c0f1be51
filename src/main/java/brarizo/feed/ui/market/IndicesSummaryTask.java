/*
 * Copies the four values of the row keyed "SUMMARY" in the KEY_10 feed store into the advanced,
 * declined, unchanged and untraded labels, in that order, each formatted by integerFormat.
 */
package brarizo.feed.ui.market;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.MarketDataRecord;

class IndicesSummaryTask implements Runnable {
    final MarketSummaryPanel panel;
    
	IndicesSummaryTask(MarketSummaryPanel panel) {
        this.panel = panel;
    }

	@Override
	public void run() {
        MarketDataRecord rec = (MarketDataRecord)((BrariZoContext)panel.windowManager).getFeedContext().getStore(FeedConfigurator.KEY_10).findRow(new Object[] {"SUMMARY"});
        // If the store has no such row, the labels keep whatever text they already had.
        if (rec != null) {
            panel.advancedLabel.setText(MarketSummaryPanel.integerFormat.format(rec.getValue1().doubleValue()));
            panel.declinedLabel.setText(MarketSummaryPanel.integerFormat.format(rec.getValue2().doubleValue()));
            panel.unchangedLabel.setText(MarketSummaryPanel.integerFormat.format(rec.getValue3().doubleValue()));
            panel.untradedLabel.setText(MarketSummaryPanel.integerFormat.format(rec.getValue4().doubleValue()));
        }        
    }
}
