/*
 * Writes a stock summary into the panel's six price labels using the shared intFormat and colors
 * each label; a null summary leaves every label as it was.
 */
package brarizo.feed.ui.chart;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

class SummaryUpdateTask implements Runnable {
	SummaryUpdateTask(TechnicalChartPanel panel, StockSummary summary) {
		this.panel = panel;
		this.summary = summary;
	}

	final TechnicalChartPanel panel;
	final StockSummary summary;
  
	@Override
	public void run() {
		if(summary != null) {
			panel.lastLabel.setText(TechnicalChartPanel.intFormat.format(summary.getLastPrice()));
			// The change label's text is two summary values, the second in parentheses with a
			// percent sign and a trailing space.
			panel.changeLabel.setText(TechnicalChartPanel.intFormat.format(summary.getLowPrice()) + "(" + TechnicalChartPanel.intFormat.format(summary.getAveragePrice())+"%) ");       
			panel.openLabel.setText(TechnicalChartPanel.intFormat.format(summary.getOfferVolume()));
			panel.highLabel.setText(TechnicalChartPanel.intFormat.format(summary.getOpenPrice()));        
			panel.lowLabel.setText(TechnicalChartPanel.intFormat.format(summary.getHighPrice()));
			panel.prevLabel.setText(TechnicalChartPanel.intFormat.format(summary.getPreviousPrice()));
			// Each color comes from one comparison, where greater gives color.plus, smaller gives
			// color.minus and equal gives color.zero; the last and change labels compare low price
			// with zero.
			panel.lastLabel.setForeground(summary.getLowPrice() > 0 ? FeedSettings.getColor("color.plus") : (summary.getLowPrice() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
			panel.changeLabel.setForeground(summary.getLowPrice() > 0 ? FeedSettings.getColor("color.plus") : (summary.getLowPrice() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
			// Open compares offer volume with previous price, so 120 against 100 gives color.plus
			// and 80 gives color.minus.
			panel.openLabel.setForeground(summary.getOfferVolume() > summary.getPreviousPrice() ? FeedSettings.getColor("color.plus") : (summary.getOfferVolume() < summary.getPreviousPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
			// The high and low labels compare open price and high price with last price, so an
			// equal value gives color.zero.
			panel.highLabel.setForeground(summary.getOpenPrice() > summary.getLastPrice() ? FeedSettings.getColor("color.plus") : (summary.getOpenPrice() < summary.getLastPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
			panel.lowLabel.setForeground(summary.getHighPrice() > summary.getLastPrice() ? FeedSettings.getColor("color.plus") : (summary.getHighPrice() < summary.getLastPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
			panel.prevLabel.setForeground(FeedSettings.getColor("color.zero"));
		}
	}
}
