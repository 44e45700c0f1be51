/*
 * Refreshes the quote labels from the stock summary store for the current stock and the board text
 * typed in boardBox. When a row is found, each label gets an integer-formatted value and a colour
 * from comparing that value with the previous price. Otherwise the labels show a dash. It runs as
 * a Runnable, so it can be queued to update the labels later.
 */
package brarizo.trading.ui.entryorder;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

class StockSummaryUpdater implements Runnable {


	final UIEntryOrder owner;

	StockSummaryUpdater(UIEntryOrder outer) {
		owner = outer;
	}

	@Override
	public void run() {
		// The row is keyed by the pair of current stock and board text; null means there is no
		// summary for that pair.
		StockSummary summary=((StockSummary) ((BrariZoContext) owner.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[]{owner.currentStock,owner.boardBox.getEnteredText()}));
		if(summary!=null){
			// Every summary price read below must be non-null, or doubleValue throws. All values
			// use integerFormat.
			owner.lastLabel.setText(UIEntryOrder.integerFormat.format(summary.getLastPrice().doubleValue()));
			// formatChangeText builds the change text from the last and previous prices.
			owner.changeLabel.setText(owner.formatChangeText(summary.getLastPrice(),summary.getPreviousPrice()));
			owner.closeLabel.setText(UIEntryOrder.integerFormat.format(summary.getPreviousPrice().doubleValue()));
			// As coded, openLabel shows the offer volume, highLabel the open price and lowLabel
			// the high price.
			owner.openLabel.setText(UIEntryOrder.integerFormat.format(summary.getOfferVolume().doubleValue()));
			owner.highLabel.setText(UIEntryOrder.integerFormat.format(summary.getOpenPrice().doubleValue()));
			owner.lowLabel.setText(UIEntryOrder.integerFormat.format(summary.getHighPrice().doubleValue()));
			// Colour rule: above the previous price gives color.plus, below it gives color.minus,
			// equal gives color.zero; for example, last 1050 against previous 1000 is plus.
			owner.lastLabel.setForeground(summary.getLastPrice().doubleValue()>summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.plus"):summary.getLastPrice().doubleValue()<summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
			owner.changeLabel.setForeground(summary.getLastPrice().doubleValue()>summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.plus"):summary.getLastPrice().doubleValue()<summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
			// The previous-price label is always drawn in the neutral colour.
			owner.closeLabel.setForeground(FeedSettings.getColor("color.zero"));
			// The open, held in the offer-volume slot, is also coloured against the base price.
			owner.openLabel.setForeground(summary.getOfferVolume().doubleValue()>summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.plus"):summary.getOfferVolume().doubleValue()<summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
			owner.highLabel.setForeground(summary.getOpenPrice().doubleValue()>summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.plus"):summary.getOpenPrice().doubleValue()<summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
			owner.lowLabel.setForeground(summary.getHighPrice().doubleValue()>summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.plus"):summary.getHighPrice().doubleValue()<summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));

		}else{

			// No summary: labels show a dash and keep whatever colours they had before.
			owner.openLabel.setText("- ");
			owner.highLabel.setText("- ");
			owner.lowLabel.setText("- ");
			owner.lastLabel.setText("- ");
			owner.changeLabel.setText("- ");
			owner.closeLabel.setText("- ");
			owner.openLabel.setText("- ");
			owner.highLabel.setText("- ");
			owner.lowLabel.setText("- ");
		}
	}}
