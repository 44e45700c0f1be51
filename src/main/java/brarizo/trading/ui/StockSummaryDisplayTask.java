/*
 * Shows one stock summary on the NegDealEntryForm2 labels, formatted with the form's volumeFormat,
 * or dash placeholders when the summary is null. Colors follow the previous price: a value above
 * it uses color.plus, one below it uses color.minus and an equal one uses color.zero, while the
 * close label always uses color.zero. The summary is captured at construction, so the task paints
 * that snapshot whenever it runs.
 */
package brarizo.trading.ui;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

class StockSummaryDisplayTask implements Runnable {
    final StockSummary summary;
    final NegDealEntryForm2 owner;

    StockSummaryDisplayTask(NegDealEntryForm2 owner, StockSummary summary) {
        this.owner = owner;
        this.summary = summary;
    }

    @Override
    public void run() {
        if (summary != null) {
            this.owner.lastLabel.setText(NegDealEntryForm2.volumeFormat.format(summary.getLastPrice().doubleValue()));
            // formatChange receives the last and previous prices as plain doubles.
            this.owner.changeLabel.setText(this.owner.formatChange(summary.getLastPrice().doubleValue(), summary.getPreviousPrice().doubleValue()));
            this.owner.closeLabel.setText(NegDealEntryForm2.volumeFormat.format(summary.getPreviousPrice().doubleValue()));
            this.owner.openLabel.setText(NegDealEntryForm2.volumeFormat.format(summary.getOfferVolume().doubleValue()));
            this.owner.highLabel.setText(NegDealEntryForm2.volumeFormat.format(summary.getOpenPrice().doubleValue()));
            this.owner.lowLabel.setText(NegDealEntryForm2.volumeFormat.format(summary.getHighPrice().doubleValue()));
            // Example: a last price of 980 with a previous price of 1000 is below it, so the last
            // and change labels turn color.minus.
            this.owner.lastLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.owner.changeLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.owner.closeLabel.setForeground(FeedSettings.getColor("color.zero"));
            this.owner.openLabel.setForeground(summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.owner.highLabel.setForeground(summary.getOpenPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getOpenPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.owner.lowLabel.setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            // Returning here keeps the dash placeholders below from overwriting the values.
            return;
        }
        // A null summary blanks every label with a dash.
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
