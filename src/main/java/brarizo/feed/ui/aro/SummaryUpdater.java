/*
 * Fills a TechnicalPanel's price, change, volume and value labels from one StockSummary and
 * colours each one against the previous price. It reads the panel's label fields and intFormat
 * directly and relies on TechnicalPanel.formatChange and formatVolume for the change and value
 * texts. It updates Swing labels, so it belongs on the event dispatch thread.
 */
package brarizo.feed.ui.aro;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

/**
 * Unlike NullableSummaryUpdater this task has no empty-state branch: the summary must be non-null
 * when run is called.
 */
class SummaryUpdater implements Runnable {
    final StockSummary summary;
    final TechnicalPanel panel;

    SummaryUpdater(TechnicalPanel panel, StockSummary summary) {
        this.panel = panel;
        this.summary = summary;
    }

    @Override
    public void run() {
        // Each price getter must return non-null, because its result is unboxed with doubleValue
        // before formatting.
        panel.lastValue.setText(panel.intFormat.format(summary.getLastPrice().doubleValue()));
        panel.changeValue.setText(TechnicalPanel.formatChange(panel, summary.getLastPrice(), summary.getPreviousPrice()));
        panel.closeValue.setText(panel.intFormat.format(summary.getPreviousPrice().doubleValue()));
        panel.avgValue.setText(panel.intFormat.format(summary.getPeRatio().doubleValue()));
        panel.openValue.setText(panel.intFormat.format(summary.getOfferVolume().doubleValue()));
        panel.highValue.setText(panel.intFormat.format(summary.getOpenPrice().doubleValue()));
        panel.lowValue.setText(panel.intFormat.format(summary.getHighPrice().doubleValue()));
        // Volume is shown in thousands: 48000 becomes 48.0 after the division, then intFormat
        // formats it and K is appended.
        double lvol = summary.getVolume();
        lvol = (lvol / 1e3d);
        panel.valValue.setText(panel.formatVolume(summary.getValue().doubleValue()));
        panel.volValue.setText(panel.intFormat.format(lvol) + "K");
        // Colour rule: plus when the value is above its reference, minus when below, zero when
        // equal. Labels compare against the previous price.
        panel.lastValue.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
        panel.changeValue.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
        // Close always takes the zero colour because the previous price it displays is the
        // reference that every other label is compared with.
        panel.closeValue.setForeground(FeedSettings.getColor("color.zero"));
        // A displayed value of 98 against a previous price of 100 falls to the minus colour;
        // exactly 100 would give the zero colour.
        panel.avgValue.setForeground(summary.getPeRatio().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getPeRatio().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
        panel.openValue.setForeground(summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
        panel.highValue.setForeground(summary.getOpenPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getOpenPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
        panel.lowValue.setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
    }
}
