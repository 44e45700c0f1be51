/*
 * Runs one label refresh for an AmendOrderWindow from the StockSummary given at construction. With
 * data, it writes each formatted figure into a label, then colours labels by comparing their
 * figure with the previous price. Both fields are final, so a new summary needs a new instance. It
 * sets Swing labels directly, and Swing expects that on the event dispatch thread.
 */
package brarizo.trading.ui;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

/**
 * Copies a StockSummary into AmendOrderWindow's labels. A null summary shows dashes instead.
 */
class SummaryRefresher implements java.lang.Runnable {
    /**
     * Fixed at construction and only read by run, so running the same instance again repeats the
     * same refresh.
     */
    final private StockSummary summary;
    final private AmendOrderWindow owner;
        SummaryRefresher(AmendOrderWindow owner, StockSummary summary) {
            this.owner = owner;
            this.summary = summary;
        }
        @Override
        public void run () {
                    // Every getter used below must be non-null when summary itself is non-null.
                    if (summary != null)  {
                // qtyFormat is a static format on AmendOrderWindow shared by most labels here,
                // while the value and change text come from the owner's own formatAmount and
                // formatChange.
                owner.avgLabel.setText(AmendOrderWindow.qtyFormat.format(summary.getPeRatio().doubleValue()));

                // Dividing by 1000.0 rather than 1000 keeps the fraction, so 12,500 becomes 12.5,
                // shown with a "K" suffix.
                double volInK = summary.getVolume()/1000.0;
                owner.valueLabel.setText(owner.formatAmount(summary.getValue().doubleValue()));
                // The K figure goes through qtyFormat, so whether 12.5 keeps its fraction depends
                // on that format's digit settings.
                owner.volumeLabel.setText(AmendOrderWindow.qtyFormat.format(volInK)+"K");

                owner.lastLabel.setText(AmendOrderWindow.qtyFormat.format(summary.getLastPrice().doubleValue()));
                owner.changeLabel.setText(owner.formatChange(summary.getLastPrice(), summary.getPreviousPrice()));
                owner.closeLabel.setText(AmendOrderWindow.qtyFormat.format(summary.getPreviousPrice().doubleValue()));
                owner.openLabel.setText(AmendOrderWindow.qtyFormat.format(summary.getOfferVolume().doubleValue()));
                owner.highLabel.setText(AmendOrderWindow.qtyFormat.format(summary.getOpenPrice().doubleValue()));
                owner.lowLabel.setText(AmendOrderWindow.qtyFormat.format(summary.getHighPrice().doubleValue()));
                // Colour rule: above the compared price uses color.plus, below uses color.minus,
                // and equal uses color.zero.
                owner.lastLabel.setForeground((summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.plus"):
                        (summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue())? FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
                // changeLabel repeats lastLabel's test, so both always share a colour: last 95
                // against previous 100 makes both color.minus.
                owner.changeLabel.setForeground((summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.plus"):
                        (summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue())? FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
                // closeLabel displays the previous price itself, so a comparison would always find
                // them equal, and it is set to color.zero directly.
                owner.closeLabel.setForeground( FeedSettings.getColor("color.zero"));
                // Each remaining label compares the value it displays with getPreviousPrice, so a
                // figure equal to the previous price shows color.zero.
                owner.openLabel.setForeground((summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.plus"):
                        (summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue())? FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
                owner.highLabel.setForeground((summary.getOpenPrice().doubleValue() > summary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.plus"):
                        (summary.getOpenPrice().doubleValue() < summary.getPreviousPrice().doubleValue())? FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
                owner.lowLabel.setForeground((summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.plus"):
                        (summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue())? FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));

        }
        else {
        // avgLabel, valueLabel and volumeLabel are not reset here and keep their previous text.
        owner.openLabel.setText("- ");
        owner.highLabel.setText("- ");
        owner.lowLabel.setText("- ");
        // Only text changes in this branch, and the foreground colours set by an earlier non-null
        // run stay on every label.
        owner.lastLabel.setText("- ");
        owner.changeLabel.setText("- ");
        owner.closeLabel.setText("- ");
        owner.openLabel.setText("- ");
        owner.highLabel.setText("- ");
        owner.lowLabel.setText("- ");
        }
    }
}
