/*
 * Copies one StockSummary onto the panel's quote labels, or resets their text to "-" when the
 * summary is null. Prices go through formatPrice, value through formatVolumeText and change
 * through formatChangeText. Each colour comes from comparing the shown value with the previous
 * price: greater uses color.plus, smaller color.minus, equal color.zero.
 */
package brarizo.trading.ui.speedorder;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.model.StockSummary;

class StockSummaryUpdateTask implements Runnable {

    /**
     * May be null, which selects the reset branch.
     */
    final StockSummary summary;
    final SpeedOrderPanel panel;

    StockSummaryUpdateTask(SpeedOrderPanel sumtery, StockSummary summary) {
        this.panel = sumtery;
        this.summary = summary;
    }

    @Override
    public void run() {
        if (this.summary != null) {
            // Each label shows whatever getter its line calls, not what its name suggests:
            // lastLabel gets getPeRatio(), openLabel getOfferVolume(), highLabel getOpenPrice()
            // and lowLabel getHighPrice().
            panel.lastLabel.setText(panel.formatPrice(this.summary.getPeRatio().doubleValue()));
            // Volume is shown in thousands: 25000 becomes 25.0, which is formatted and then
            // suffixed with "K".
            double vol = this.summary.getVolume() / 1000.0;
            panel.valLabel.setText(panel.formatVolumeText(this.summary.getValue().doubleValue()));
            panel.volLabel.setText(panel.formatPrice(vol) + "K");
            panel.closeLabel.setText(panel.formatPrice(this.summary.getLastPrice().doubleValue()));
            panel.chgLabel.setText(panel.formatChangeText(this.summary.getLastPrice().doubleValue(), this.summary.getPreviousPrice().doubleValue()));
            panel.prevLabel.setText(panel.formatPrice(this.summary.getPreviousPrice().doubleValue()));
            panel.openLabel.setText(panel.formatPrice(this.summary.getOfferVolume().doubleValue()));
            panel.highLabel.setText(panel.formatPrice(this.summary.getOpenPrice().doubleValue()));
            panel.lowLabel.setText(panel.formatPrice(this.summary.getHighPrice().doubleValue()));
            // Close and change share one rule, so last 105 against previous 100 gives color.plus,
            // 95 gives color.minus and 100 gives color.zero.
            panel.closeLabel.setForeground(this.summary.getLastPrice().doubleValue() > this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : this.summary.getLastPrice().doubleValue() < this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            panel.chgLabel.setForeground(this.summary.getLastPrice().doubleValue() > this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : this.summary.getLastPrice().doubleValue() < this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            // The previous price is the reference value, so its label always takes color.zero.
            panel.prevLabel.setForeground(FeedSettings.getColor("color.zero"));
            // openLabel is coloured by the offer volume it displays, measured against the previous
            // price.
            panel.openLabel.setForeground(this.summary.getOfferVolume().doubleValue() > this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : this.summary.getOfferVolume().doubleValue() < this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            // highLabel is compared with the previous price, as the other labels are.
            panel.highLabel.setForeground(this.summary.getOpenPrice().doubleValue() > this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : this.summary.getOpenPrice().doubleValue() < this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            // lowLabel is coloured by the high price it displays.
            panel.lowLabel.setForeground(this.summary.getHighPrice().doubleValue() > this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : this.summary.getHighPrice().doubleValue() < this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            panel.iepLabel.setText(panel.formatPrice(this.summary.getLowerLimit().doubleValue()));
            // ievLabel shows the upper limit divided by Utils.LOT_SIZE, so 5000 with a lot size of
            // 100 shows 50.
            panel.ievLabel.setText(panel.formatPrice(this.summary.getUpperLimit() / Utils.LOT_SIZE.intValue()));
            // iepLabel takes its colour from the lower limit it shows, compared with the previous
            // price.
            panel.iepLabel.setForeground(this.summary.getLowerLimit().doubleValue() > this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : this.summary.getLowerLimit().doubleValue() < this.summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
        } else {
            // Only text is reset. All foreground colours keep their earlier values.
            panel.lastLabel.setText("-");
            panel.openLabel.setText("-");
            panel.highLabel.setText("-");
            panel.lowLabel.setText("-");
            panel.closeLabel.setText("-");
            panel.chgLabel.setText("-");
            panel.prevLabel.setText("-");
            panel.iepLabel.setText("-");
            panel.ievLabel.setText("-");
            panel.volLabel.setText("-");
            panel.valLabel.setText("-");
        }
    }
}
