package brarizo.feed.ui.quote;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.TradeSummaryRecord;

/*
 * Runnable untuk memperbarui tampilan limit high/low
 * pada panel (limitHighValue/limitLowValue).
 *
 * Fungsi:
 * - Mengisi nilai sesuai tipe "lhigh" atau "llow" dari TradeSummaryRecord.
 */
class HighLowUpdateTask implements Runnable {
  final BestQuotePanel panel;
  final TradeSummaryRecord item;

  HighLowUpdateTask(BestQuotePanel panel, TradeSummaryRecord item) {
    this.panel = panel;
    this.item = item;
  }

  public void run() {
    // The type must match exactly, including case. Any other type leaves both texts as they were.
    if (item.getType().contentEquals("lhigh")) {
      panel.limitHighValue.setText(BestQuotePanel.intFormat.format(item.getSecondValue()));
    }
    else if (item.getType().contentEquals("llow")) {
      panel.limitLowValue.setText(BestQuotePanel.intFormat.format(item.getSecondValue()));
    }

    // Both colors are reapplied on every run, whatever the type.
    panel.limitHighValue.setForeground(FeedSettings.getColor("color.plus"));
    panel.limitLowValue.setForeground(FeedSettings.getColor("color.minus"));
  }
}
