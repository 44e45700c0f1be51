/*
 * Looks up the feed's stock summary row keyed by the panel's orderRef and the fixed "RG" value,
 * then writes formatted numbers into six quote labels. Five labels are coloured by comparing their
 * value with the previous price through colour; the close label shows that reference, so it always
 * takes the zero colour. When no row matches, only the texts are reset and the colours keep their
 * last values.
 */
package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

/**
 * Shows the summary of the stock in the form's quote labels; "- " when the feed has none. Run on
 * the event thread.
 */
class StockSummaryUpdateTask implements Runnable {
    final EntryNegDealBuyPanel owner;

    StockSummaryUpdateTask(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
        StockSummary summary = (StockSummary) ((BrariZoContext) owner.windowManager).getFeedContext()
                .getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[] { owner.orderRef, "RG" });
        // Once a row is found every price getter used below must return non-null, because each one
        // is dereferenced.
        if (summary != null) {
            // Last and previous are read once and reused for the texts and the colours.
            double last = summary.getLastPrice().doubleValue();
            double prev = summary.getPreviousPrice().doubleValue();
            owner.lastLabel.setText(EntryNegDealBuyPanel.integerFormat.format(last));
            owner.changeLabel.setText(owner.formatChange(last, prev));
            owner.closeLabel.setText(EntryNegDealBuyPanel.integerFormat.format(prev));
            owner.openLabel.setText(EntryNegDealBuyPanel.integerFormat.format(summary.getOfferVolume().doubleValue()));
            owner.highLabel.setText(EntryNegDealBuyPanel.integerFormat.format(summary.getOpenPrice().doubleValue()));
            owner.lowLabel.setText(EntryNegDealBuyPanel.integerFormat.format(summary.getHighPrice().doubleValue()));
            owner.lastLabel.setForeground(colour(last, prev));
            owner.changeLabel.setForeground(colour(last, prev));
            owner.closeLabel.setForeground(FeedSettings.getColor("color.zero"));
            owner.openLabel.setForeground(colour(summary.getOfferVolume().doubleValue(), prev));
            owner.highLabel.setForeground(colour(summary.getOpenPrice().doubleValue(), prev));
            owner.lowLabel.setForeground(colour(summary.getHighPrice().doubleValue(), prev));
        } else {
            // Colours are not reset here, so the placeholders keep the colours of the last shown
            // summary.
            owner.openLabel.setText("- ");
            owner.highLabel.setText("- ");
            owner.lowLabel.setText("- ");
            owner.lastLabel.setText("- ");
            owner.changeLabel.setText("- ");
            owner.closeLabel.setText("- ");
        }
    }

    private static java.awt.Color colour(double value, double reference) {
        // Value 1050 against reference 1000 gives color.plus, 990 gives color.minus, and an equal
        // value gives color.zero.
        return FeedSettings.getColor(value > reference ? "color.plus" : value < reference ? "color.minus" : "color.zero");
    }
}
