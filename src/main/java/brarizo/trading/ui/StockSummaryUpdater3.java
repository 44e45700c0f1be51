/*
 * Reads one stock summary row for the entry form's current stock and entered board, then sets the
 * text and colour of six labels on that form. Each label's colour comes from comparing its value
 * with the previous price.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

/**
 * Fills the entry form's price labels from the stock summary row for the current stock and entered
 * board. When no row exists, every label shows "- ".
 */
class StockSummaryUpdater3 implements Runnable
{

    StockSummaryUpdater3(UIEntryOrderWithDelayed entryOrder)
    {
        this.entryOrder = entryOrder;
    }

    @Override
    public void run()
    {
        // Key order is stock, then board.
        StockSummary ss = (StockSummary) ((BrariZoContext)entryOrder.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(new Object[] {
            entryOrder.currentStock, entryOrder.boardField.getEnteredText()
        });
        // A found row must have non-null last, previous, offer volume, open and high prices, since
        // each is unboxed with doubleValue.
        if(ss != null)
        {
            // integerFormat is static on the form class, so every entry form shares one format.
            entryOrder.lastLabel.setText(UIEntryOrderWithDelayed.integerFormat.format(ss.getLastPrice().doubleValue()));
            // formatChange on the form builds the change text from the last and previous prices.
            entryOrder.changeLabel.setText(entryOrder.formatChange(ss.getLastPrice(), ss.getPreviousPrice()));
            entryOrder.closeLabel.setText(UIEntryOrderWithDelayed.integerFormat.format(ss.getPreviousPrice().doubleValue()));
            // The open, high and low labels show, in turn, the row's offer volume, open price and
            // high price. Each is later coloured against the previous price.
            entryOrder.openLabel.setText(UIEntryOrderWithDelayed.integerFormat.format(ss.getOfferVolume().doubleValue()));
            entryOrder.highLabel.setText(UIEntryOrderWithDelayed.integerFormat.format(ss.getOpenPrice().doubleValue()));
            entryOrder.lowLabel.setText(UIEntryOrderWithDelayed.integerFormat.format(ss.getHighPrice().doubleValue()));
            // Colour rule on each line: plus when the first value is above the reference, minus
            // when below, zero when equal. For example, last 105 against previous 100 is plus.
            entryOrder.lastLabel.setForeground(ss.getLastPrice().doubleValue() <= ss.getPreviousPrice().doubleValue() ? (ss.getLastPrice().doubleValue() >= ss.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.zero") : FeedSettings.getColor("color.minus")) : FeedSettings.getColor("color.plus"));
            // Reuses the same last-against-previous test, so the last and change labels always get
            // the same colour.
            entryOrder.changeLabel.setForeground(ss.getLastPrice().doubleValue() <= ss.getPreviousPrice().doubleValue() ? (ss.getLastPrice().doubleValue() >= ss.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.zero") : FeedSettings.getColor("color.minus")) : FeedSettings.getColor("color.plus"));
            // The close label is always drawn in the zero colour.
            entryOrder.closeLabel.setForeground(FeedSettings.getColor("color.zero"));
            // The nested test checks <= first, then >=. For example, 98 against a previous price
            // of 100 fails >= and takes the minus colour.
            entryOrder.openLabel.setForeground(ss.getOfferVolume().doubleValue() <= ss.getPreviousPrice().doubleValue() ? (ss.getOfferVolume().doubleValue() >= ss.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.zero") : FeedSettings.getColor("color.minus")) : FeedSettings.getColor("color.plus"));
            entryOrder.highLabel.setForeground(ss.getOpenPrice().doubleValue() <= ss.getPreviousPrice().doubleValue() ? (ss.getOpenPrice().doubleValue() >= ss.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.zero") : FeedSettings.getColor("color.minus")) : FeedSettings.getColor("color.plus"));
            entryOrder.lowLabel.setForeground(ss.getHighPrice().doubleValue() <= ss.getPreviousPrice().doubleValue() ? (ss.getHighPrice().doubleValue() >= ss.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.zero") : FeedSettings.getColor("color.minus")) : FeedSettings.getColor("color.plus"));
        } else
        {
            // Only the texts are reset here; each label keeps the colour set by the last row that
            // was found.
            entryOrder.openLabel.setText("- ");
            entryOrder.highLabel.setText("- ");
            entryOrder.lowLabel.setText("- ");
            entryOrder.lastLabel.setText("- ");
            entryOrder.changeLabel.setText("- ");
            entryOrder.closeLabel.setText("- ");
            entryOrder.openLabel.setText("- ");
            entryOrder.highLabel.setText("- ");
            entryOrder.lowLabel.setText("- ");
        }
    }

    /**
     * Set once in the constructor. Each run reads the form's current stock and board again, so
     * later runs pick up later input.
     */
    final UIEntryOrderWithDelayed entryOrder;
}
