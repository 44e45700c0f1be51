/*
 * Refreshes the crossing panel's price labels from the feed's stock summary store for the
 * subscribed symbol. The row is looked up once. If it exists, each label gets a formatted number
 * and a color judged against the previous price. If it is missing, every label shows a dash
 * placeholder instead.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

class SummaryRefreshTask implements Runnable {
    final CrossingEntryPanel panel;

    SummaryRefreshTask(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The store is searched by a two-part key: the panel's subscribedOrderKey and the fixed
        // "RG" value. An empty key, or a symbol without such a row, takes the placeholder branch
        // below.
        StockSummary summary = (StockSummary) ((BrariZoContext) this.panel.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(new Object[]{this.panel.subscribedOrderKey, "RG"});
        if (summary != null) {
            // All numbers go through the panel's shared quantityFormat. The change label's text
            // comes from formatChange, given the last and previous prices.
            this.panel.lastLabel.setText(CrossingEntryPanel.quantityFormat.format(summary.getLastPrice().doubleValue()));
            this.panel.changeLabel.setText(this.panel.formatChange(summary.getLastPrice(), summary.getPreviousPrice()));
            this.panel.closeLabel.setText(CrossingEntryPanel.quantityFormat.format(summary.getPreviousPrice().doubleValue()));
            this.panel.openLabel.setText(CrossingEntryPanel.quantityFormat.format(summary.getOfferVolume().doubleValue()));
            this.panel.highLabel.setText(CrossingEntryPanel.quantityFormat.format(summary.getOpenPrice().doubleValue()));
            this.panel.lowLabel.setText(CrossingEntryPanel.quantityFormat.format(summary.getHighPrice().doubleValue()));
            // Each colored label follows one rule: above the previous price gives color.plus,
            // below gives color.minus, and equal gives color.zero. For example, with a previous
            // price of 100, a last price of 105 gives color.plus and a last price of 100 gives
            // color.zero. Only exact equality of the doubles yields the zero color.
            this.panel.lastLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.panel.changeLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            // The close label shows the previous price itself, which would always compare equal,
            // so it is given color.zero directly.
            this.panel.closeLabel.setForeground(FeedSettings.getColor("color.zero"));
            this.panel.openLabel.setForeground(summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.panel.highLabel.setForeground(summary.getOpenPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getOpenPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.panel.lowLabel.setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            return;
        }
        // Only text is reset here; each label keeps whatever foreground color the last found
        // summary gave it.
        this.panel.openLabel.setText("- ");
        this.panel.highLabel.setText("- ");
        this.panel.lowLabel.setText("- ");
        this.panel.lastLabel.setText("- ");
        this.panel.changeLabel.setText("- ");
        this.panel.closeLabel.setText("- ");
        this.panel.openLabel.setText("- ");
        this.panel.highLabel.setText("- ");
        this.panel.lowLabel.setText("- ");
    }
}
