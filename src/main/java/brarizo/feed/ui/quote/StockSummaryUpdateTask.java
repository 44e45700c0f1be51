/*
 * Writes one StockSummary into the panel's labels, then colours them with FeedSettings' plus,
 * minus and zero colours by comparing each figure with a reference price. The summary must be
 * non-null, because there is no placeholder path. A null summary, or a null from any getter,
 * throws from run and leaves the labels already written in place.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.model.StockSummary;

/*
 * Update panel data harga/statistik dari StockSummary (Runnable).
 *
 * Fungsi:
 * - Mengisi label-label harga:
 *   - lastValue, changeValue, closeValue, avgValue, openValue,
 *     hiValue, loValue, iepValue, ievValue, valValue, volValue.
 * - Lalu menyesuaikan warna teks berdasarkan perbandingan nilai
 *   dengan previous price atau last price, memakai palet warna
 *   plus/minus/zero dari FeedSettings.
 */
class StockSummaryUpdateTask implements Runnable {
  final BestQuotePanel panel;
  final StockSummary summary;

  StockSummaryUpdateTask(BestQuotePanel panel, StockSummary summary) {
    this.panel = panel;
    this.summary = summary;
  }

  public void run() {
    // Set nilai numeric
    panel.lastValue.setText(BestQuotePanel.intFormat.format(summary.getLastPrice().doubleValue()));
    // formatChange on the panel builds the change text from the last and previous prices.
    panel.changeValue.setText(panel.formatChange(summary.getLastPrice(), summary.getPreviousPrice()));
    panel.closeValue.setText(BestQuotePanel.intFormat.format(summary.getPreviousPrice().doubleValue()));
    // avgValue shows the PE ratio, openValue the offer volume, hiValue the open price, loValue the
    // high price and iepValue the lower limit.
    panel.avgValue.setText(BestQuotePanel.intFormat.format(summary.getPeRatio().doubleValue()));
    panel.openValue.setText(BestQuotePanel.intFormat.format(summary.getOfferVolume().doubleValue()));
    panel.hiValue.setText(BestQuotePanel.intFormat.format(summary.getOpenPrice().doubleValue()));
    panel.loValue.setText(BestQuotePanel.intFormat.format(summary.getHighPrice().doubleValue()));
    panel.iepValue.setText(BestQuotePanel.intFormat.format(summary.getLowerLimit().doubleValue()));
    // The upper limit is divided in double arithmetic by the int value of Utils.volumeDivisor. A
    // divisor of 100 would show 5000 as 50, and zero yields infinity.
    panel.ievValue.setText(BestQuotePanel.intFormat.format(summary.getUpperLimit().doubleValue() / Utils.volumeDivisor.intValue()));

    // Volume dalam ribuan
    double volume = summary.getVolume() / 1000.0D;
    // The traded value goes through the panel's formatValue. Volume is divided by 1000.0, so
    // 2,500,000 is formatted from 2500 and then followed by "K".
    panel.valValue.setText(panel.formatValue(summary.getValue().doubleValue()));
    panel.volValue.setText(BestQuotePanel.intFormat.format(volume) + "K");

    // Warna LAST: positif jika last > prev, negatif jika last < prev, nol jika sama
    if (summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue()) {
      // Unlike StockSummaryRefreshTask, LAST follows the comparison of last with previous, just as
      // the change label does, so the two always share a colour. A last of 990 against a previous
      // of 1000 gives color.minus.
      panel.lastValue.setForeground(FeedSettings.getColor("color.plus"));
    }
    else if (summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue()) {
      panel.lastValue.setForeground(FeedSettings.getColor("color.minus"));
    }
    else {
      panel.lastValue.setForeground(FeedSettings.getColor("color.zero"));
    }

    // Warna CHG
    if (summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue()) {
      panel.changeValue.setForeground(FeedSettings.getColor("color.plus"));
    }
    else if (summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue()) {
      panel.changeValue.setForeground(FeedSettings.getColor("color.minus"));
    }
    else {
      panel.changeValue.setForeground(FeedSettings.getColor("color.zero"));
    }

    // PREV selalu warna netral
    panel.closeValue.setForeground(FeedSettings.getColor("color.zero"));

    // PE ratio diwarnai dibanding previous price
    if (summary.getPeRatio().doubleValue() > summary.getPreviousPrice().doubleValue()) {
      // The PE ratio, offer volume, high price and lower limit figures are all coloured against
      // the previous price, with equality giving color.zero.
      panel.avgValue.setForeground(FeedSettings.getColor("color.plus"));
    }
    else if (summary.getPeRatio().doubleValue() < summary.getPreviousPrice().doubleValue()) {
      panel.avgValue.setForeground(FeedSettings.getColor("color.minus"));
    }
    else {
      panel.avgValue.setForeground(FeedSettings.getColor("color.zero"));
    }

    // Offer volume dibanding previous price
    if (summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue()) {
      panel.openValue.setForeground(FeedSettings.getColor("color.plus"));
    }
    else if (summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue()) {
      panel.openValue.setForeground(FeedSettings.getColor("color.minus"));
    }
    else {
      panel.openValue.setForeground(FeedSettings.getColor("color.zero"));
    }
    // hiValue dibanding last price
    if (summary.getOpenPrice().doubleValue() > summary.getLastPrice().doubleValue()) {
      // hiValue alone uses the last price as its reference. An open price of 1020 against a last
      // price of 1000 is color.plus.
      panel.hiValue.setForeground(FeedSettings.getColor("color.plus"));
    }
    else if (summary.getOpenPrice().doubleValue() < summary.getLastPrice().doubleValue()) {
      panel.hiValue.setForeground(FeedSettings.getColor("color.minus"));
    }
    else {
      panel.hiValue.setForeground(FeedSettings.getColor("color.zero"));
    }

    // loValue dibanding previous price
    if (summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue()) {
      panel.loValue.setForeground(FeedSettings.getColor("color.plus"));
    }
    else if (summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue()) {
      panel.loValue.setForeground(FeedSettings.getColor("color.minus"));
    }
    else {
      panel.loValue.setForeground(FeedSettings.getColor("color.zero"));
    }

    // iepValue (lower limit) dibanding previous price
    if (summary.getLowerLimit().doubleValue() > summary.getPreviousPrice().doubleValue()) {
      panel.iepValue.setForeground(FeedSettings.getColor("color.plus"));
    }
    else if (summary.getLowerLimit().doubleValue() < summary.getPreviousPrice().doubleValue()) {
      panel.iepValue.setForeground(FeedSettings.getColor("color.minus"));
    }
    else {
      panel.iepValue.setForeground(FeedSettings.getColor("color.zero"));
    }
  }
}
