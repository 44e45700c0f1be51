/*
 * Fills a TechnicalPanel's price, change, volume and value labels from one StockSummary and
 * colours them against the previous price, or shows dashes when no summary is given. It reads the
 * panel's label fields and intFormat directly, and uses TechnicalPanel.formatChange and
 * formatVolume for the change and value texts. Because it changes Swing labels, it belongs on the
 * event dispatch thread, and as a Runnable it can be queued there with SwingUtilities.invokeLater.
 */
package brarizo.feed.ui.aro;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

/**
 * Both references are fixed at construction; a null summary is allowed and selects the dash branch
 * in run.
 */
class NullableSummaryUpdater implements Runnable {
    final StockSummary summary;
    final TechnicalPanel panel;

    NullableSummaryUpdater(TechnicalPanel panel, StockSummary summary) {
        this.panel = panel;
        this.summary = summary;
    }

    @Override
    public void run() {
        // With a summary present, each price getter must return non-null, because each result is
        // unboxed with doubleValue or passed straight to a formatter.
        if (summary != null) {
            panel.lastValue.setText(panel.intFormat.format(summary.getLastPrice().doubleValue()));
            panel.changeValue.setText(TechnicalPanel.formatChange(panel, summary.getLastPrice(), summary.getPreviousPrice()));
            panel.closeValue.setText(panel.intFormat.format(summary.getPreviousPrice().doubleValue()));
            panel.avgValue.setText(panel.intFormat.format(summary.getPeRatio().doubleValue()));
            panel.openValue.setText(panel.intFormat.format(summary.getOfferVolume().doubleValue()));
            panel.highValue.setText(panel.intFormat.format(summary.getOpenPrice().doubleValue()));
            panel.lowValue.setText(panel.intFormat.format(summary.getHighPrice().doubleValue()));
            // Volume is shown in thousands: a volume of 25000 becomes 25.0 here, is then formatted
            // with intFormat and gets a K suffix.
            double lvol = summary.getVolume();
            lvol = (lvol / 1e3d);
            panel.valValue.setText(panel.formatVolume(summary.getValue().doubleValue()));
            panel.volValue.setText(panel.intFormat.format(lvol) + "K");
            // Plus when above the reference, minus when below, zero when equal. The previous price
            // is the reference.
            panel.lastValue.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            panel.changeValue.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            // The close label always uses the zero colour, since the previous price it shows is
            // itself the reference.
            panel.closeValue.setForeground(FeedSettings.getColor("color.zero"));
            // The remaining labels each compare the value they display with the previous price, so
            // a value of 102 against a previous price of 100 gets the plus colour.
            panel.avgValue.setForeground(summary.getPeRatio().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getPeRatio().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            panel.openValue.setForeground(summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            panel.highValue.setForeground(summary.getOpenPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getOpenPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            panel.lowValue.setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
        } else {
            // Without a summary, the price labels get a dash with a trailing space and the value
            // and volume labels a bare dash; foreground colours keep whatever was set last.
            panel.lastValue.setText("- ");
            panel.changeValue.setText("- ");
            panel.closeValue.setText("- ");
            panel.openValue.setText("- ");
            panel.avgValue.setText("- ");
            panel.highValue.setText("- ");
            panel.lowValue.setText("- ");
            panel.valValue.setText("-");
            panel.volValue.setText("-");
        }
    }
}
