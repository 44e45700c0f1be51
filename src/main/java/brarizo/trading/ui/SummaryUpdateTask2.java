/*
 * Runnable that paints a StockSummary onto the quote labels of an EntryAdvertising panel. With a
 * summary, each label gets a number formatted with the panel's volume format and a colour from
 * FeedSettings, chosen by comparing against the previous price. The change label text comes from
 * the panel's formatChange, given the last and previous prices. Without a summary, every label
 * shows a dash and the colours stay as they were. The summary's price and volume fields must be
 * non-null, since each is unboxed with doubleValue.
 */
package brarizo.trading.ui;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

class SummaryUpdateTask2 implements Runnable {

    SummaryUpdateTask2(EntryAdvertising _panel, StockSummary _summary) {
        this.panel = _panel;
        this.summary = _summary;
    }

    @Override
    public void run() {
        if (summary != null) {
            panel.lastLabel.setText(EntryAdvertising.volumeFormat.format(summary.getLastPrice().doubleValue()));
            panel.changeLabel.setText(panel.formatChange(summary.getLastPrice().doubleValue(),
                    summary.getPreviousPrice().doubleValue()));
            panel.closeLabel.setText(EntryAdvertising.volumeFormat.format(summary.getPreviousPrice().doubleValue()));
            // The summary columns hold shifted figures (stubserver Records.summary): the open is in
            // offer volume, the high in open price and the low in high price.
            panel.openLabel.setText(EntryAdvertising.volumeFormat.format(summary.getOfferVolume().doubleValue()));
            panel.highLabel.setText(EntryAdvertising.volumeFormat.format(summary.getOpenPrice().doubleValue()));
            panel.lowLabel.setText(EntryAdvertising.volumeFormat.format(summary.getHighPrice().doubleValue()));

            // This colour rule is used for every label except close: above the previous price
            // gives color.plus, below gives color.minus and equal gives color.zero. For example, a
            // last price of 105 against a previous 100 is painted plus.
            panel.lastLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings
                    .getColor("color.plus")
                    : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings
                            .getColor("color.minus") : FeedSettings.getColor("color.zero"));
            panel.changeLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings
                    .getColor("color.plus")
                    : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings
                            .getColor("color.minus") : FeedSettings.getColor("color.zero"));
            // Close shows the previous price itself, so it is always painted in the neutral
            // colour.
            panel.closeLabel.setForeground(FeedSettings.getColor("color.zero"));
            panel.openLabel.setForeground(summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings
                    .getColor("color.plus")
                    : summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings
                            .getColor("color.minus") : FeedSettings.getColor("color.zero"));
            panel.highLabel.setForeground(summary.getOpenPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings
                    .getColor("color.plus")
                    : summary.getOpenPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings
                            .getColor("color.minus") : FeedSettings.getColor("color.zero"));
            panel.lowLabel.setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings
                    .getColor("color.plus")
                    : summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings
                            .getColor("color.minus") : FeedSettings.getColor("color.zero"));
        } else {
            // With no summary only the text is reset, so the labels keep the colours of the last
            // summary shown.
            panel.openLabel.setText("- ");
            panel.highLabel.setText("- ");
            panel.lowLabel.setText("- ");
            panel.lastLabel.setText("- ");
            panel.changeLabel.setText("- ");
            panel.closeLabel.setText("- ");
            panel.openLabel.setText("- ");
            panel.highLabel.setText("- ");
            panel.lowLabel.setText("- ");
        }
    }

    final StockSummary summary;
    final EntryAdvertising panel;
}
