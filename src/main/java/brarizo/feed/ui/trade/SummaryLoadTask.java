/*
 * Every label colour comes from a three-way comparison: greater gives color.plus, less gives
 * color.minus, and equal gives color.zero. The change and last labels compare last with previous.
 * The labels named high and low are filled from the open and high prices. Because the steps run in
 * order, an exception part way through leaves the labels set before it updated and the rest
 * unchanged.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

/**
 * Looks up the owner's summary in queue STOCK_SUMMARY by stock code and "RG", then fills the five labels;
 * with no summary each label shows "- ".
 */
class SummaryLoadTask implements Runnable {
    SummaryLoadTask(TimeTradeSummaryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            StockSummary summary = (StockSummary) ((BrariZoContext) owner.windowManager)
                    .getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY)
                    .findRow(new Object[] { owner.stockCode, "RG" });
            if (summary != null) {
                // The change text is whatever formatChange builds from last and previous; nothing
                // is computed here.
                owner.changeLabel.setText(owner.formatChange(summary
                        .getLastPrice(), summary.getPreviousPrice()));
                owner.closeLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary
                        .getPreviousPrice().doubleValue()));
                // Example: against a previous of 1000, a last of 1050 picks color.plus, 950 picks
                // color.minus and 1000 picks color.zero.
                owner.changeLabel
                        .setForeground(summary.getLastPrice().doubleValue() > summary
                                .getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus")
                                : ((summary.getLastPrice().doubleValue() < summary
                                        .getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.minus")
                                        : FeedSettings.getColor("color.zero")));
                // The close label shows the previous price itself, so it takes the plain
                // foreground colour.
                owner.closeLabel.setForeground(FeedSettings.getColor("color.foreground"));
                owner.lastLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary
                        .getLastPrice().doubleValue()));
                // highLabel shows the open price and lowLabel shows the high price.
                owner.highLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary
                        .getOpenPrice().doubleValue()));
                owner.lowLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary
                        .getHighPrice().doubleValue()));
                owner.lastLabel.setForeground(summary.getLastPrice()
                        .doubleValue() > summary.getPreviousPrice()
                        .doubleValue() ? FeedSettings.getColor("color.plus") : (
                        (summary.getLastPrice().doubleValue() < summary
                                .getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.minus")
                                : FeedSettings.getColor("color.zero")));
                // highLabel's colour compares open with last, unlike the other labels here. Open
                // 1020 against last 1000 gives color.plus.
                owner.highLabel.setForeground(summary.getOpenPrice()
                        .doubleValue() > summary.getLastPrice().doubleValue() ? FeedSettings.getColor("color.plus")
                        : (summary.getOpenPrice().doubleValue() < summary
                                .getLastPrice().doubleValue() ? FeedSettings.getColor("color.minus")
                                : FeedSettings.getColor("color.zero")));
                // lowLabel's colour compares the high price with previous. High 1100 against
                // previous 1000 gives color.plus.
                owner.lowLabel.setForeground(summary.getHighPrice()
                        .doubleValue() > summary.getPreviousPrice()
                        .doubleValue() ? FeedSettings.getColor("color.plus") : (
                        (summary.getHighPrice().doubleValue() < summary
                                .getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.minus")
                                : FeedSettings.getColor("color.zero")));
            } else {
                // Without a stored summary only the texts change to dashes; the colours stay as
                // last set.
                owner.changeLabel.setText("- ");
                owner.closeLabel.setText("- ");
                owner.lastLabel.setText("- ");
                owner.highLabel.setText("- ");
                owner.lowLabel.setText("- ");
            }
        } catch (Exception e) {
            // Exceptions are only printed, so any label not yet reached keeps its earlier text and
            // colour.
            e.printStackTrace();
        }
    }

    final TimeTradeSummaryPanel owner;
}
