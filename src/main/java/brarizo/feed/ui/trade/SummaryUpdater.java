/*
 * Copies one StockSummary into the summary panel's price labels, or shows a dash in each label
 * when the summary is null. Each coloured label compares a price with the previous price:
 * color.plus when higher, color.minus when lower, color.zero when equal.
 */
package brarizo.feed.ui.trade;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

class SummaryUpdater implements Runnable {
private final TimeTradeSummaryPanel owner;
private final StockSummary summary;

SummaryUpdater(TimeTradeSummaryPanel owner, StockSummary summary) {
    this.owner = owner;
    this.summary = summary;
}

@Override
public void run() {
    if (summary != null) {
        // The change text comes from formatChange on the last and previous prices, and closeLabel
        // shows the previous price itself, so it is the reference the colours are measured
        // against.
        owner.changeLabel.setText(owner.formatChange(summary.getLastPrice(), summary.getPreviousPrice()));
        owner.closeLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary.getPreviousPrice().doubleValue()));
        // With last 105 and previous 100, changeLabel gets color.plus. With last 95 it gets
        // color.minus, and with last 100 it gets color.zero; lastLabel below follows the same
        // rule.
        owner.changeLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice()
            .doubleValue() ? FeedSettings
            .getColor("color.plus") : summary.getLastPrice().doubleValue() <
                                      summary.getPreviousPrice().doubleValue() ? FeedSettings
            .getColor("color.minus") : FeedSettings.getColor("color.zero"));
        // closeLabel is always drawn in the plain foreground colour, since it is the reference
        // price rather than a movement.
        owner.closeLabel.setForeground(FeedSettings.getColor("color.foreground"));
        owner.lastLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary.getLastPrice().doubleValue()));
        owner.highLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary.getOpenPrice().doubleValue()));
        owner.lowLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary.getHighPrice().doubleValue()));
        owner.lastLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice()
            .doubleValue() ? FeedSettings
            .getColor("color.plus") : summary.getLastPrice().doubleValue() <
                                      summary.getPreviousPrice().doubleValue() ? FeedSettings
            .getColor("color.minus") : FeedSettings.getColor("color.zero"));
        owner.highLabel.setForeground(summary.getOpenPrice().doubleValue() > summary.getPreviousPrice()
            .doubleValue() ? FeedSettings
            .getColor("color.plus") : summary.getOpenPrice().doubleValue() <
                                      summary.getPreviousPrice().doubleValue() ? FeedSettings
            .getColor("color.minus") : FeedSettings.getColor("color.zero"));
        owner.lowLabel.setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice()
            .doubleValue() ? FeedSettings
            .getColor("color.plus") : summary.getHighPrice().doubleValue() <
                                      summary.getPreviousPrice().doubleValue() ? FeedSettings
            .getColor("color.minus") : FeedSettings.getColor("color.zero"));
    }
    else {
        // A null summary blanks all five labels to "- " but leaves their foreground colours as
        // they were last set.
        owner.changeLabel.setText("- ");
        owner.closeLabel.setText("- ");
        owner.lastLabel.setText("- ");
        owner.highLabel.setText("- ");
        owner.lowLabel.setText("- ");
    }
}
}
