/*
 * Copies one stock summary into the price labels of an order entry panel. With a summary, each
 * label gets a number and a plus, minus or zero colour from comparing that number with a reference
 * price. Without one, every label shows a dash.
 */
package brarizo.trading.ui;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

/**
 * Fills the price labels from one summary, or shows "- " when there is none. Every price getter
 * must return non-null.
 */
class StockSummaryUpdater implements Runnable {
	/**
	 * Fixed at construction and may be null, which selects the dash branch in run; fresher data
	 * needs a new task.
	 */
	final StockSummary summary;
	final OrderEntryPanel panel;
	StockSummaryUpdater(OrderEntryPanel panel, StockSummary summary){
		this.panel = panel;
		this.summary = summary;
	}
	public void run() {
		
		if (summary!=null){
	    panel.lastLabel.setText(OrderEntryPanel.volumeFormat.format(summary.getLastPrice().doubleValue()));
	    // The change text is built by the panel's formatChange from the last and previous prices
	    // as doubles, not by volumeFormat.
	    panel.chgLabel.setText(panel.formatChange(summary.getLastPrice().doubleValue(),summary.getPreviousPrice().doubleValue()));
	    panel.closeLabel.setText(OrderEntryPanel.volumeFormat.format(summary.getPreviousPrice().doubleValue()));
	    // Each label shows the getter on its own line: the open label shows the offer volume, the
	    // high label the open price and the low label the high price.
	    panel.openLabel.setText(OrderEntryPanel.volumeFormat.format(summary.getOfferVolume().doubleValue()));
	    panel.hiLabel.setText(OrderEntryPanel.volumeFormat.format(summary.getOpenPrice().doubleValue()));
	    panel.loLabel.setText(OrderEntryPanel.volumeFormat.format(summary.getHighPrice().doubleValue()));
	    
	    // Colour rule: last above close gives plus, below gives minus, equal gives zero. With
	    // close 1000 and last 1050 the label turns plus.
	    panel.lastLabel.setForeground(summary.getLastPrice().doubleValue()>summary.getPreviousPrice().doubleValue() ?  FeedSettings.getColor("color.plus") : summary.getLastPrice().doubleValue()<summary.getPreviousPrice().doubleValue() ?  FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
	    panel.chgLabel.setForeground(summary.getLastPrice().doubleValue()>summary.getPreviousPrice().doubleValue() ?  FeedSettings.getColor("color.plus") : summary.getLastPrice().doubleValue()<summary.getPreviousPrice().doubleValue() ?  FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
	    // The previous price is the reference for most of the colours, so its own label always
	    // takes the zero colour.
	    panel.closeLabel.setForeground(FeedSettings.getColor("color.zero"));
	    panel.openLabel.setForeground(summary.getOfferVolume().doubleValue()>summary.getPreviousPrice().doubleValue() ?  FeedSettings.getColor("color.plus") : summary.getOfferVolume().doubleValue()<summary.getPreviousPrice().doubleValue() ?  FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
	    // High is compared with last, while open, low and last are compared with close.
	    panel.hiLabel.setForeground(summary.getOpenPrice().doubleValue()>summary.getLastPrice().doubleValue() ?  FeedSettings.getColor("color.plus") : summary.getOpenPrice().doubleValue()<summary.getLastPrice().doubleValue() ?  FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
	    // The low label colour compares the high price it shows with the previous price; 1100
	    // against 1000 gives plus.
	    panel.loLabel.setForeground(summary.getHighPrice().doubleValue()>summary.getPreviousPrice().doubleValue() ?  FeedSettings.getColor("color.plus") : summary.getHighPrice().doubleValue()<summary.getPreviousPrice().doubleValue() ?  FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
		} else {
			 // Only the texts are reset, so the dashes keep the colours from the last non-null
			 // summary.
			 panel.openLabel.setText("- ");
       panel.hiLabel.setText("- ");
       panel.loLabel.setText("- ");
       panel.lastLabel.setText("- ");
       panel.chgLabel.setText("- ");
       panel.closeLabel.setText("- ");
            
       panel.openLabel.setText("- ");
       panel.hiLabel.setText("- ");
       panel.loLabel.setText("- ");
		}
	}
	
	
}
