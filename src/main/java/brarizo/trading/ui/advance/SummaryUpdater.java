/*
 * Runnable that copies one stock summary into the entry panel's labels, formatting numbers with
 * the panel's formatValue and colouring them from FeedSettings. Each colour comes from comparing
 * two prices: plus when the first is larger, minus when smaller, zero when equal. A null summary
 * puts a dash in the price labels instead.
 */
package brarizo.trading.ui.advance;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

class SummaryUpdater implements Runnable
{
  final StockSummary summary;
  final EntryOrderPanel parentFrame;

  SummaryUpdater(EntryOrderPanel parentFrame, StockSummary summary)
  {
    this.parentFrame = parentFrame;
    this.summary = summary;
  }
  public void run() {
    if(summary != null) {
      parentFrame.avgValueLabel.setText(parentFrame.formatValue(summary.getPeRatio().doubleValue()));
      // Volume is shown in thousands: 25,000 becomes formatValue(25.0) followed by K.
      double volume = summary.getVolume() / 1000.0D;
      parentFrame.valueLabel.setText(parentFrame.formatValue(summary.getValue().doubleValue()));
      parentFrame.volumeLabel.setText(parentFrame.formatValue(volume) + "K");
      parentFrame.lastValueLabel.setText(parentFrame.formatValue(summary.getLastPrice().doubleValue()));
      // formatChange receives the last and previous price, and the change label shares the
      // last-price colour below.
      parentFrame.changeValueLabel.setText(parentFrame.formatChange(summary.getLastPrice(), summary.getPreviousPrice()));
      parentFrame.closeValueLabel.setText(parentFrame.formatValue(summary.getPreviousPrice().doubleValue()));
      // The labels are filled as the code maps them: open shows the offer volume, high the open
      // price, low the high price.
      parentFrame.openValueLabel.setText(parentFrame.formatValue(summary.getOfferVolume().doubleValue()));
      parentFrame.highValueLabel.setText(parentFrame.formatValue(summary.getOpenPrice().doubleValue()));
      parentFrame.lowValueLabel.setText(parentFrame.formatValue(summary.getHighPrice().doubleValue()));
      // Example: last 105 against previous 100 gives color.plus, 95 gives color.minus, and 100
      // gives color.zero.
      parentFrame.lastValueLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
      parentFrame.changeValueLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
      parentFrame.closeValueLabel.setForeground(FeedSettings.getColor("color.zero"));
      parentFrame.openValueLabel.setForeground(summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
      // The high label compares its value with the last price, not the previous price as the other
      // labels do.
      parentFrame.highValueLabel.setForeground(summary.getOpenPrice().doubleValue() > summary.getLastPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getOpenPrice().doubleValue() < summary.getLastPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
      parentFrame.lowValueLabel.setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
    } else {
      // Only the price labels get a dash; the average, value and volume labels keep whatever text
      // they had.
      parentFrame.openValueLabel.setText("- ");
      parentFrame.highValueLabel.setText("- ");
      parentFrame.lowValueLabel.setText("- ");
      parentFrame.lastValueLabel.setText("- ");
      parentFrame.changeValueLabel.setText("- ");
      parentFrame.closeValueLabel.setText("- ");
      parentFrame.openValueLabel.setText("- ");
      parentFrame.highValueLabel.setText("- ");
      parentFrame.lowValueLabel.setText("- ");
    }
  }
}
