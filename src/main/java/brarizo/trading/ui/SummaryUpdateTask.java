/*
 * Refreshes an amend-order dialog's market summary labels from the feed's stock summary store.
 * Each run reads the owner's stock code and board text and looks up the matching StockSummary row.
 * It then writes formatted values and up/down colors into the owner's labels, or a dash into each
 * label when no row exists.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

/**
 * Holds no state of its own: every run re-reads the owner's current stock and board, so one
 * instance can be run again after either changes.
 */
class SummaryUpdateTask implements Runnable {
    /**
     * The dialog whose fields are read and whose labels are written; the task uses its
     * package-level fields directly.
     */
    final AmendOrderDialog owner;

    SummaryUpdateTask(AmendOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The lookup key is the pair (stock code, board text), so the same stock on another board
        // finds a different row or none.
        StockSummary summary = (StockSummary)((BrariZoContext)this.owner.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[]{this.owner.stockCode, this.owner.boardField.getText()});
        if (summary != null) {
            this.owner.lastLabel.setText(AmendOrderDialog.volumeFormat.format(summary.getLastPrice().doubleValue()));
            this.owner.changeLabel.setText(this.owner.formatChange(summary.getLastPrice(), summary.getPreviousPrice()));
            this.owner.closeLabel.setText(AmendOrderDialog.volumeFormat.format(summary.getPreviousPrice().doubleValue()));
            this.owner.openLabel.setText(AmendOrderDialog.volumeFormat.format(summary.getOfferVolume().doubleValue()));
            this.owner.highLabel.setText(AmendOrderDialog.volumeFormat.format(summary.getOpenPrice().doubleValue()));
            this.owner.lowLabel.setText(AmendOrderDialog.volumeFormat.format(summary.getHighPrice().doubleValue()));
            // Each colored label compares its value with the previous price: above gives
            // color.plus, below gives color.minus, equal gives color.zero. Example: last 1,050
            // against previous 1,000 shows in color.plus.
            this.owner.lastLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            this.owner.changeLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            // The close label shows the previous price itself, the value the others are compared
            // with, so it always takes color.zero.
            this.owner.closeLabel.setForeground(FeedSettings.getColor("color.zero"));
            this.owner.openLabel.setForeground(summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            this.owner.highLabel.setForeground(summary.getOpenPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getOpenPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            this.owner.lowLabel.setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
        } else {
            // With no summary row every label shows a dash, but foreground colors from an earlier
            // run are left as they were.
            this.owner.openLabel.setText("- ");
            this.owner.highLabel.setText("- ");
            this.owner.lowLabel.setText("- ");
            this.owner.lastLabel.setText("- ");
            this.owner.changeLabel.setText("- ");
            this.owner.closeLabel.setText("- ");
            this.owner.openLabel.setText("- ");
            this.owner.highLabel.setText("- ");
            this.owner.lowLabel.setText("- ");
        }

    }
}
