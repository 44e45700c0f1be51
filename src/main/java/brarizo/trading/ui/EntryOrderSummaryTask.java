/*
 * Fills the entry form's price summary labels from the stock summary row keyed by the current
 * stock and the board combo text. Each figure is formatted with the form's integerFormat. Every
 * label except close is colored color.plus, color.minus or color.zero by comparing its value with
 * the previous price. When no row exists, every label shows "- " instead.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

class EntryOrderSummaryTask implements Runnable {
    final UIEntryOrder owner;

    EntryOrderSummaryTask(UIEntryOrder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The lookup key is stock first, then board, read from the feed context of the window
        // manager.
        StockSummary stocksummary = (StockSummary) ((BrariZoContext) owner.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[]{owner.currentStock, owner.boardCombo.getEnteredText()});
        if (stocksummary != null) {
            owner.lastLabel.setText(UIEntryOrder.integerFormat.format(stocksummary.getLastPrice().doubleValue()));
            // The change text comes from the form's formatChange, given the last and previous
            // prices.
            owner.changeLabel.setText(owner.formatChange(stocksummary.getLastPrice(), stocksummary.getPreviousPrice()));
            ((UIEntryOrder) owner).closeLabel.setText(UIEntryOrder.integerFormat.format(stocksummary.getPreviousPrice().doubleValue()));
            owner.openLabel.setText(UIEntryOrder.integerFormat.format(stocksummary.getOfferVolume().doubleValue()));
            ((UIEntryOrder) owner).lowLabel.setText(UIEntryOrder.integerFormat.format(stocksummary.getHighPrice().doubleValue()));
            owner.highLabel.setText(UIEntryOrder.integerFormat.format(stocksummary.getOpenPrice().doubleValue()));
            // Example: a last price of 1050 against a previous price of 1000 gives color.plus, 950
            // gives color.minus and 1000 gives color.zero.
            owner.lastLabel.setForeground(stocksummary.getLastPrice().doubleValue() > stocksummary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : stocksummary.getLastPrice().doubleValue() < stocksummary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            owner.changeLabel.setForeground(stocksummary.getLastPrice().doubleValue() > stocksummary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : stocksummary.getLastPrice().doubleValue() < stocksummary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            ((UIEntryOrder) owner).closeLabel.setForeground(FeedSettings.getColor("color.zero"));
            owner.openLabel.setForeground(stocksummary.getOfferVolume().doubleValue() > stocksummary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : stocksummary.getOfferVolume().doubleValue() < stocksummary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            ((UIEntryOrder) owner).lowLabel.setForeground(stocksummary.getHighPrice().doubleValue() > stocksummary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : stocksummary.getHighPrice().doubleValue() < stocksummary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            owner.highLabel.setForeground(stocksummary.getOpenPrice().doubleValue() > stocksummary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : stocksummary.getOpenPrice().doubleValue() < stocksummary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            // Returning here keeps the placeholder text below from overwriting the values just
            // set.
            return;
        }
        // No summary exists for this stock and board, so every label shows a dash placeholder.
        owner.openLabel.setText("- ");
        ((UIEntryOrder) owner).lowLabel.setText("- ");
        owner.highLabel.setText("- ");
        owner.lastLabel.setText("- ");
        owner.changeLabel.setText("- ");
        ((UIEntryOrder) owner).closeLabel.setText("- ");
        owner.openLabel.setText("- ");
        ((UIEntryOrder) owner).lowLabel.setText("- ");
        owner.highLabel.setText("- ");
    }
}
