/*
 * Fills the NegDealEntryPanel price labels from the feed's stock summary row keyed by the
 * subscribed stock and "RG", or shows "- " when no row exists. Each number is formatted with the
 * panel's static intFormat. Each coloured label takes color.plus, color.minus or color.zero from
 * FeedSettings, depending on whether its value is above, below or equal to the value it is
 * compared with.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

class StockSummaryUpdateTask implements Runnable {
	
	final NegDealEntryPanel owner;

	StockSummaryUpdateTask(NegDealEntryPanel panel) {
		this.owner = panel;
	}

	@Override
	public void run() {
		// Looks up the row by the two-part key of subscribedStockKey and "RG"; a null result leads
		// to the placeholder branch.
		StockSummary summary = (StockSummary) ((BrariZoContext) owner.windowManager)
				.getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY)
				.findRow(new Object[] { owner.subscribedStockKey, "RG" });
		
		if (summary != null) {
			// intFormat is static, so all panels share one formatter. The prices read here must be
			// non-null, because doubleValue is called on them.
			owner.lastLabel.setText(NegDealEntryPanel.intFormat
					.format(summary.getLastPrice().doubleValue()));
			// formatChange builds the change text from the last and previous prices.
			owner.changeLabel.setText(owner.formatChange(
					summary.getLastPrice(), summary.getPreviousPrice()));
			owner.closeLabel.setText(NegDealEntryPanel.intFormat
					.format(summary.getPreviousPrice().doubleValue()));
			owner.openLabel.setText(NegDealEntryPanel.intFormat
					.format(summary.getOfferVolume().doubleValue()));
			owner.highLabel.setText(NegDealEntryPanel.intFormat
					.format(summary.getOpenPrice().doubleValue()));
			owner.lowLabel.setText(NegDealEntryPanel.intFormat
					.format(summary.getHighPrice().doubleValue()));
			// Example: a last price of 1050 against a previous price of 1000 picks color.plus, 980
			// picks color.minus, and 1000 picks color.zero.
			owner.lastLabel.setForeground(
					summary.getLastPrice().doubleValue() > summary
							.getPreviousPrice().doubleValue() ? FeedSettings
							.getColor("color.plus") : (summary.getLastPrice()
							.doubleValue() < summary.getPreviousPrice()
							.doubleValue() ? FeedSettings
							.getColor("color.minus") : FeedSettings
							.getColor("color.zero")));
			owner.changeLabel.setForeground(
					summary.getLastPrice().doubleValue() > summary
							.getPreviousPrice().doubleValue() ? FeedSettings
							.getColor("color.plus") : (summary.getLastPrice()
							.doubleValue() < summary.getPreviousPrice()
							.doubleValue() ? FeedSettings
							.getColor("color.minus") : FeedSettings
							.getColor("color.zero")));
			// This label shows the previous price itself, so it has nothing to be compared against
			// and always takes the neutral colour.
			owner.closeLabel.setForeground(
					FeedSettings.getColor("color.zero"));
			owner.openLabel.setForeground(
					summary.getOfferVolume().doubleValue() > summary
							.getPreviousPrice().doubleValue() ? FeedSettings
							.getColor("color.plus") : (summary.getOfferVolume()
							.doubleValue() < summary.getPreviousPrice()
							.doubleValue() ? FeedSettings
							.getColor("color.minus") : FeedSettings
							.getColor("color.zero")));
			owner.highLabel.setForeground(
					summary.getOpenPrice().doubleValue() > summary.getLastPrice()
							.doubleValue() ? FeedSettings
							.getColor("color.plus") : (summary.getOpenPrice()
							.doubleValue() < summary.getLastPrice()
							.doubleValue() ? FeedSettings
							.getColor("color.minus") : FeedSettings
							.getColor("color.zero")));
			owner.lowLabel.setForeground(
					summary.getHighPrice().doubleValue() > summary
							.getPreviousPrice().doubleValue() ? FeedSettings
							.getColor("color.plus") : (summary.getHighPrice()
							.doubleValue() < summary.getPreviousPrice()
							.doubleValue() ? FeedSettings
							.getColor("color.minus") : FeedSettings
							.getColor("color.zero")));
		} else {
			// Without a summary row every label reads "- ", so values from an earlier stock do not
			// stay on screen.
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

	}
}
