/*
 * Reads one stock summary row, keyed by the panel's subscribed stock and "RG", and writes its
 * prices into six quote labels of a StockQuotePanel. Each label's colour comes from comparing its
 * value with the previous price, while the label showing the previous price keeps the neutral
 * colour. The task sets Swing labels, so it is meant to run on the event thread.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Event-thread task that shows the RG summary of the subscribed stock in the quote labels of the
 * neg deal entry, as StockSummaryDisplayTask does for NegDealEntryForm2; without a summary every
 * label shows "- ".
 */
class QuoteRefreshTask implements Runnable {
	final StockQuotePanel panel;

	QuoteRefreshTask(StockQuotePanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		StockSummary summary = (StockSummary) ((BrariZoContext) panel.windowManager).getFeedContext()
				.getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new String[] { panel.subscribedKey, "RG" });
		if (summary == null) {
			JLabel[] labels = { panel.lastLabel, panel.changeLabel, panel.closeValueLabel, panel.openLabel, panel.highLabel, panel.lowLabel };
			for (JLabel label : labels) {
				label.setText("- ");
			}
			return;
		}
		// The previous price is read once and serves as the closing value, the baseline for the
		// change text and the reference for every colour below.
		double previous = summary.getPreviousPrice().doubleValue();
		panel.lastLabel.setText(StockQuotePanel.priceFormat.format(summary.getLastPrice().doubleValue()));
		panel.changeLabel.setText(panel.formatChange(summary.getLastPrice().doubleValue(), previous));
		panel.closeValueLabel.setText(StockQuotePanel.priceFormat.format(previous));
		panel.openLabel.setText(StockQuotePanel.priceFormat.format(summary.getOfferVolume().doubleValue()));
		panel.highLabel.setText(StockQuotePanel.priceFormat.format(summary.getOpenPrice().doubleValue()));
		panel.lowLabel.setText(StockQuotePanel.priceFormat.format(summary.getHighPrice().doubleValue()));
		panel.lastLabel.setForeground(colorOf(summary.getLastPrice().doubleValue(), previous));
		panel.changeLabel.setForeground(colorOf(summary.getLastPrice().doubleValue(), previous));
		// The closing value is compared with nothing, so it always uses the neutral colour.
		panel.closeValueLabel.setForeground(FeedSettings.getColor("color.zero"));
		panel.openLabel.setForeground(colorOf(summary.getOfferVolume().doubleValue(), previous));
		panel.highLabel.setForeground(colorOf(summary.getOpenPrice().doubleValue(), previous));
		panel.lowLabel.setForeground(colorOf(summary.getHighPrice().doubleValue(), previous));
	}

	private static Color colorOf(double value, double previous) {
		// For example, with a previous price of 100, a value of 105 gives color.plus, 95 gives
		// color.minus and 100 gives color.zero.
		return FeedSettings.getColor(value > previous ? "color.plus" : value < previous ? "color.minus" : "color.zero");
	}
}
