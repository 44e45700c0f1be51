/*
 * Refreshes the margin form's summary labels from the feed's stock summary store. The row is
 * looked up by the current stock and the entered board. When a row is found, six labels get
 * integer-formatted values and a plus, minus or zero colour; when none is found, every label shows
 * a dash.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

class MarginSummaryUpdater implements Runnable
{
    final UIEntryOrderMargin margin;

    MarginSummaryUpdater(final UIEntryOrderMargin margin) {
        this.margin = margin;
    }

    @Override
    public void run() {
        // The lookup key is the current stock code followed by the board text.
        final StockSummary stockSummary = (StockSummary)((BrariZoContext)this.margin.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(new Object[] { this.margin.currentStock, this.margin.boardInput.getEnteredText() });
        if (stockSummary != null) {
            // Labels take values in this pairing: last price, change, and previous price, then
            // offer volume, open price and high price into the open, high and low labels.
            this.margin.lastValue.setText(UIEntryOrderMargin.integerFormat.format(stockSummary.getLastPrice().doubleValue()));
            this.margin.changeValue.setText(this.margin.formatChange(stockSummary.getLastPrice(), stockSummary.getPreviousPrice()));
            this.margin.closeValue.setText(UIEntryOrderMargin.integerFormat.format(stockSummary.getPreviousPrice().doubleValue()));
            this.margin.openValue.setText(UIEntryOrderMargin.integerFormat.format(stockSummary.getOfferVolume().doubleValue()));
            this.margin.highValue.setText(UIEntryOrderMargin.integerFormat.format(stockSummary.getOpenPrice().doubleValue()));
            this.margin.lowValue.setText(UIEntryOrderMargin.integerFormat.format(stockSummary.getHighPrice().doubleValue()));
            // Last and change are coloured plus when last is above previous, minus when below, and
            // zero when equal. For example, a last of 105 against a previous of 100 uses
            // color.plus.
            this.margin.lastValue.setForeground((stockSummary.getLastPrice().doubleValue() > stockSummary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.plus") : ((stockSummary.getLastPrice().doubleValue() < stockSummary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            this.margin.changeValue.setForeground((stockSummary.getLastPrice().doubleValue() > stockSummary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.plus") : ((stockSummary.getLastPrice().doubleValue() < stockSummary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            // The previous-price label is always zero-coloured, because it is the reference the
            // other labels are compared with.
            this.margin.closeValue.setForeground(FeedSettings.getColor("color.zero"));
            // These three compare against the previous price.
            this.margin.openValue.setForeground((stockSummary.getOfferVolume().doubleValue() > stockSummary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.plus") : ((stockSummary.getOfferVolume().doubleValue() < stockSummary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            this.margin.highValue.setForeground((stockSummary.getOpenPrice().doubleValue() > stockSummary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.plus") : ((stockSummary.getOpenPrice().doubleValue() < stockSummary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
            this.margin.lowValue.setForeground((stockSummary.getHighPrice().doubleValue() > stockSummary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.plus") : ((stockSummary.getHighPrice().doubleValue() < stockSummary.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
        }
        else {
            // Without a summary row each label shows "- ", so no values from an earlier stock stay
            // visible.
            this.margin.openValue.setText("- ");
            this.margin.highValue.setText("- ");
            this.margin.lowValue.setText("- ");
            this.margin.lastValue.setText("- ");
            this.margin.changeValue.setText("- ");
            this.margin.closeValue.setText("- ");
            this.margin.openValue.setText("- ");
            this.margin.highValue.setText("- ");
            this.margin.lowValue.setText("- ");
        }
    }
}
