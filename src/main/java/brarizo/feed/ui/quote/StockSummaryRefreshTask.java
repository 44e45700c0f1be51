/*
 * Copies one StockSummary into the panel's labels and then sets their colours from FeedSettings'
 * plus, minus and zero entries. Each colour comes from comparing a figure with a reference price.
 * LAST is painted a fixed green instead. A null summary takes a separate branch that writes
 * placeholder text only.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.model.StockSummary;

import java.awt.Color;

/*
 * Task refresh ringkasan harga/statistik dari StockSummary.
 *
 * Fungsi:
 * - Set nilai label panel (lastValue, changeValue, closeValue, dll).
 * - Ganti warna font mengikuti palet warna plus/minus/zero.
 * - Jika summary null -> tampilkan placeholder ("-").
 */
class StockSummaryRefreshTask implements Runnable {
  final BestQuotePanel panel;
  final StockSummary summary;

  StockSummaryRefreshTask(BestQuotePanel panel, StockSummary summary) {
    this.panel = panel;
    this.summary = summary;
  }

  public void run() {
    if (summary != null) {
      // Set nilai numeric
      panel.lastValue.setText(BestQuotePanel.intFormat.format(summary.getLastPrice().doubleValue()));
      // The change text is built by the panel's formatChange from the last and previous prices.
      panel.changeValue.setText(panel.formatChange(summary.getLastPrice(), summary.getPreviousPrice()));
      panel.closeValue.setText(BestQuotePanel.intFormat.format(summary.getPreviousPrice().doubleValue()));
      panel.avgValue.setText(BestQuotePanel.intFormat.format(summary.getPeRatio().doubleValue()));
      panel.openValue.setText(BestQuotePanel.intFormat.format(summary.getOfferVolume().doubleValue()));
      panel.hiValue.setText(BestQuotePanel.intFormat.format(summary.getOpenPrice().doubleValue()));
      panel.loValue.setText(BestQuotePanel.intFormat.format(summary.getHighPrice().doubleValue()));
      panel.iepValue.setText(BestQuotePanel.intFormat.format(summary.getLowerLimit().doubleValue()));
      // The upper limit is divided by the int value of Utils.volumeDivisor in double arithmetic. A
      // divisor of 100 would turn 5000 into 50 before formatting, and a divisor of zero gives
      // infinity rather than an exception.
      panel.ievValue.setText(BestQuotePanel.intFormat.format(summary.getUpperLimit().doubleValue() / Utils.volumeDivisor.intValue()));

      // Volume dalam K
      double volume = summary.getVolume() / 1000.0D;
      // The traded value is formatted by the panel's formatValue, while volume is divided by
      // 1000.0. A volume of 2,500,000 is formatted from 2500 and followed by "K".
      panel.valValue.setText(panel.formatValue(summary.getValue().doubleValue()));
      panel.volValue.setText(BestQuotePanel.intFormat.format(volume) + "K");

      // LAST selalu hijau
      panel.lastValue.setForeground(new Color(34, 189, 57));

      // CHG: plus/minus dibanding prevPrice
      if (summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue()) {
        // If last is 1050 and previous is 1000, the change label gets color.plus; a lower last
        // gives color.minus, and an equal last gives color.zero.
        panel.changeValue.setForeground(FeedSettings.getColor("color.plus"));
      }
      else if (summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue()) {
        panel.changeValue.setForeground(FeedSettings.getColor("color.minus"));
      }
      else {
        panel.changeValue.setForeground(FeedSettings.getColor("color.zero"));
      }

      // PREV: warna netral
      panel.closeValue.setForeground(FeedSettings.getColor("color.zero"));

      // PE / AVG diwarnai dibanding prev price
      if (summary.getPeRatio().doubleValue() > summary.getPreviousPrice().doubleValue()) {
        // avgValue, openValue, loValue and iepValue are each coloured against the previous price,
        // using the same above, below or equal rule.
        panel.avgValue.setForeground(FeedSettings.getColor("color.plus"));
      }
      else if (summary.getPeRatio().doubleValue() < summary.getPreviousPrice().doubleValue()) {
        panel.avgValue.setForeground(FeedSettings.getColor("color.minus"));
      }
      else {
        panel.avgValue.setForeground(FeedSettings.getColor("color.zero"));
      }

      // Offer volume dibanding prev price
      if (summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue()) {
        panel.openValue.setForeground(FeedSettings.getColor("color.plus"));
      }
      else if (summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue()) {
        panel.openValue.setForeground(FeedSettings.getColor("color.minus"));
      }
      else {
        panel.openValue.setForeground(FeedSettings.getColor("color.zero"));
      }
      // hiValue dibandingkan dengan last price
      if (summary.getOpenPrice().doubleValue() > summary.getLastPrice().doubleValue()) {
        // hiValue is compared with the last price instead. An open price of 980 against a last
        // price of 1000 shows color.minus, whatever the previous price is.
        panel.hiValue.setForeground(FeedSettings.getColor("color.plus"));
      }
      else if (summary.getOpenPrice().doubleValue() < summary.getLastPrice().doubleValue()) {
        panel.hiValue.setForeground(FeedSettings.getColor("color.minus"));
      }
      else {
        panel.hiValue.setForeground(FeedSettings.getColor("color.zero"));
      }

      // loValue dibanding prev price
      if (summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue()) {
        panel.loValue.setForeground(FeedSettings.getColor("color.plus"));
      }
      else if (summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue()) {
        panel.loValue.setForeground(FeedSettings.getColor("color.minus"));
      }
      else {
        panel.loValue.setForeground(FeedSettings.getColor("color.zero"));
      }

      // iepValue (lower limit) dibanding prev price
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
    else {
      // Fallback kalau summary null
      panel.lastValue.setText("- ");
      // This branch only resets text, so each label keeps the foreground colour from the last
      // non-null summary. The first seven labels get "- " with a trailing space; the last four get
      // a bare "-".
      panel.changeValue.setText("- ");
      panel.closeValue.setText("- ");
      panel.openValue.setText("- ");
      panel.hiValue.setText("- ");
      panel.loValue.setText("- ");
      panel.avgValue.setText("- ");
      panel.valValue.setText("-");
      panel.volValue.setText("-");
      panel.iepValue.setText("-");
      panel.ievValue.setText("-");
    }
  }
}
