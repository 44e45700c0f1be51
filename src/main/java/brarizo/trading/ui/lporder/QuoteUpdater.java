/*
 * Runnable that fills the owning form's quote labels from one StockSummary, formatting numbers
 * with the form's shared integerFormat and its formatVolume and formatChange helpers, and
 * colouring labels by comparing two summary values. With a null summary it puts "- " into the
 * open, high, low, last, change and close labels instead. Since it writes Swing labels, it should
 * run on the event dispatch thread.
 */
package brarizo.trading.ui.lporder;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

class QuoteUpdater
   implements Runnable {

  QuoteUpdater(LiquidityOrderForm owner, StockSummary summary) {
    this.owner = owner;
    this.summary = summary;
  }

  public void run() {
    if(summary != null) {
      owner.lblAverage.setText(LiquidityOrderForm.integerFormat.format(summary.getAveragePrice()
          .doubleValue()));
      // The cast to double before dividing keeps fractions: a volume of 1500 gives 1.5 thousand,
      // shown as integerFormat's rendering of 1.5 followed by "K".
      double val = (double) summary.getVolume() / 1000D;
      owner.lblValue.setText(owner.formatVolume(summary.getValue().doubleValue()));
      owner.lblVolume.setText((new StringBuilder()).append(
          LiquidityOrderForm.integerFormat.format(val)).append("K").toString());
      owner.lblLast.setText(LiquidityOrderForm.integerFormat.format(summary.getLastPrice()
          .doubleValue()));
      owner.lblChange.setText(owner.formatChange(summary.getLastPrice(), summary.getPreviousPrice()));
      owner.lblClose.setText(LiquidityOrderForm.integerFormat.format(summary
          .getPreviousPrice().doubleValue()));
      // Labels show what is passed here regardless of their names: lblOpen gets the offer volume,
      // lblHigh the open price and lblLow the high price.
      owner.lblOpen.setText(LiquidityOrderForm.integerFormat.format(summary
          .getOfferVolume().doubleValue()));
      owner.lblHigh.setText(LiquidityOrderForm.integerFormat.format(summary
          .getOpenPrice().doubleValue()));
      owner.lblLow.setText(LiquidityOrderForm.integerFormat.format(summary.getHighPrice()
          .doubleValue()));
      // Colour rule used below: above the reference value gives color.plus, below gives
      // color.minus, equal gives color.zero; last 105 against previous 100 turns lblLast to
      // color.plus.
      owner.lblLast
          .setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings
          .getColor("color.plus")
          : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings
          .getColor("color.minus")
          : FeedSettings.getColor("color.zero"));
      owner.lblChange
          .setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings
          .getColor("color.plus")
          : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings
          .getColor("color.minus")
          : FeedSettings.getColor("color.zero"));
      owner.lblClose.setForeground(FeedSettings.getColor("color.zero"));
      owner.lblOpen
          .setForeground(summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings
          .getColor("color.plus")
          : summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings
          .getColor("color.minus")
          : FeedSettings.getColor("color.zero"));
      // lblHigh is coloured by comparing the open price with the last price, whereas the other
      // coloured labels compare against the previous price.
      owner.lblHigh
          .setForeground(summary.getOpenPrice().doubleValue() > summary.getLastPrice().doubleValue() ? FeedSettings
          .getColor("color.plus")
          : summary.getOpenPrice().doubleValue() < summary.getLastPrice().doubleValue() ? FeedSettings
          .getColor("color.minus")
          : FeedSettings.getColor("color.zero"));
      owner.lblLow
          .setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings
          .getColor("color.plus")
          : summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings
          .getColor("color.minus")
          : FeedSettings.getColor("color.zero"));
    }
    else {
      // Only these six labels are reset; the average, value and volume labels keep their last
      // text.
      owner.lblOpen.setText("- ");
      owner.lblHigh.setText("- ");
      owner.lblLow.setText("- ");
      owner.lblLast.setText("- ");
      owner.lblChange.setText("- ");
      owner.lblClose.setText("- ");
      owner.lblOpen.setText("- ");
      owner.lblHigh.setText("- ");
      owner.lblLow.setText("- ");
    }
  }

  final StockSummary summary;
  final LiquidityOrderForm owner;

}
