/*
 * Refreshes the sell panel's price summary labels from the feed's stock summary store, keyed by
 * the panel's current symbol and the fixed code "RG". Each label's text is a number formatted with
 * the panel's integer format. Its colour is plus, minus or zero, depending on how the value
 * compares with the previous price. When no summary row exists, every label shows "- " instead.
 */
package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

/**
 * Task for refreshing summary data
 */
class SummaryRefreshTask implements Runnable {
    
    final NegDealCrossingSellEntry owner;
    
    SummaryRefreshTask(NegDealCrossingSellEntry panel) {
        owner = panel;
    }
    
    @Override
    public void run() {
        // findRow is given a two-part key, the symbol followed by "RG"; a null result means the
        // feed has no summary for that pair.
        StockSummary summary = (StockSummary) ((BrariZoContext) owner.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY)
                .findRow(new Object[] { owner.refNumber, "RG" });
        if (summary != null) {
            owner.lastLabel.setText(NegDealCrossingSellEntry.integerFormat.format(summary.getLastPrice().doubleValue()));
            // The change text comes from formatChange applied to the last and close prices.
            owner.changeLabel.setText(NegDealCrossingSellEntry.formatChange(owner, summary.getLastPrice(), summary.getPreviousPrice()));
            owner.closeLabel.setText(NegDealCrossingSellEntry.integerFormat.format(summary.getPreviousPrice().doubleValue()));
            // openLabel is filled from getOfferVolume, highLabel from getOpenPrice and lowLabel
            // from getHighPrice; the colour rules below use the same pairs.
            owner.openLabel.setText(NegDealCrossingSellEntry.integerFormat.format(summary.getOfferVolume().doubleValue()));
            owner.highLabel.setText(NegDealCrossingSellEntry.integerFormat.format(summary.getOpenPrice().doubleValue()));
            owner.lowLabel.setText(NegDealCrossingSellEntry.integerFormat.format(summary.getHighPrice().doubleValue()));
            
            // Set colors based on price change
            owner.lastLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue()
                    ? FeedSettings.getColor("color.plus")
                    : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() 
                    ? FeedSettings.getColor("color.minus") 
                    : FeedSettings.getColor("color.zero"));
                    
            owner.changeLabel.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue()
                    ? FeedSettings.getColor("color.plus")
                    : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() 
                    ? FeedSettings.getColor("color.minus") 
                    : FeedSettings.getColor("color.zero"));
                    
            // The close label is the reference value itself, so it takes the neutral colour with
            // no comparison.
            owner.closeLabel.setForeground(FeedSettings.getColor("color.zero"));
            
            // Each of the remaining three labels is coloured by comparing the value it displays
            // with the previous price, using the same three-way rule as the last price.
            owner.openLabel.setForeground(summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue()
                    ? FeedSettings.getColor("color.plus")
                    : summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue() 
                    ? FeedSettings.getColor("color.minus") 
                    : FeedSettings.getColor("color.zero"));
                    
            owner.highLabel.setForeground(summary.getOpenPrice().doubleValue() > summary.getPreviousPrice().doubleValue()
                    ? FeedSettings.getColor("color.plus")
                    : summary.getOpenPrice().doubleValue() < summary.getPreviousPrice().doubleValue() 
                    ? FeedSettings.getColor("color.minus") 
                    : FeedSettings.getColor("color.zero"));
                    
            owner.lowLabel.setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue()
                    ? FeedSettings.getColor("color.plus")
                    : summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue() 
                    ? FeedSettings.getColor("color.minus") 
                    : FeedSettings.getColor("color.zero"));
        } else {
            // Initialize all labels to "- "
            String displayText = "- ";
            // Labels keep their last foreground colours here; only the text is replaced.
            owner.openLabel.setText(displayText);
            owner.highLabel.setText(displayText);
            owner.lowLabel.setText(displayText);
            owner.lastLabel.setText(displayText);
            owner.changeLabel.setText(displayText);
            owner.closeLabel.setText(displayText);
            owner.openLabel.setText(displayText);
            owner.highLabel.setText(displayText);
            owner.lowLabel.setText(displayText);
        }
    }
}
