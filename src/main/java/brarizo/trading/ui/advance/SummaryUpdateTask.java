/*
 * Applies a stock summary to the form's quote labels and colours several of them by comparing
 * prices. It updates the held portfolio's last price when it is for the current stock, and stores
 * the summary in orderForm.stockSummary, which PortfolioRefreshTask reads. A null summary sets the
 * price labels to a dash and clears the stored summary.
 */
package brarizo.trading.ui.advance;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

class SummaryUpdateTask implements Runnable{
	final StockSummary summary;
	final TrailingStopOrderForm orderForm;
	SummaryUpdateTask(TrailingStopOrderForm orderForm, StockSummary summary){
		super();
		this.orderForm = orderForm;
		this.summary = summary;
	}

	@Override
	public void run(){
		if(summary != null)
		{
			orderForm.avgLabel.setText(orderForm.formatAmount(summary.getPeRatio().doubleValue()));
			// Volume is shown in thousands: 125,000 becomes 125.0 before formatting, and "K" is
			// appended.
			double d = (double)summary.getVolume() / 1000D;
			orderForm.valueLabel.setText(orderForm.formatNumber(summary.getValue().doubleValue()));
			orderForm.volumeLabel.setText(orderForm.formatAmount(d) + "K");
			orderForm.lastValueLabel.setText(orderForm.formatAmount(summary.getLastPrice().doubleValue()));
			orderForm.changeValueLabel.setText(orderForm.formatChange(summary.getLastPrice(), summary.getPreviousPrice()));
			orderForm.closeValueLabel.setText(orderForm.formatAmount(summary.getPreviousPrice().doubleValue()));
			orderForm.openValueLabel.setText(orderForm.formatAmount(summary.getOfferVolume().doubleValue()));
			orderForm.highValueLabel.setText(orderForm.formatAmount(summary.getOpenPrice().doubleValue()));
			orderForm.lowValueLabel.setText(orderForm.formatAmount(summary.getHighPrice().doubleValue()));
			// Last and change labels use one rule: plus colour above the previous price, minus
			// below, zero colour when equal. For example, last 105 against previous 100 is plus.
			orderForm.lastValueLabel.setForeground(summary.getLastPrice() > summary.getPreviousPrice() ? FeedSettings.getColor("color.plus")
					: summary.getLastPrice() < summary.getPreviousPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			orderForm.changeValueLabel.setForeground(summary.getLastPrice() > summary.getPreviousPrice() ? FeedSettings.getColor("color.plus")
					: summary.getLastPrice() < summary.getPreviousPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			orderForm.closeValueLabel.setForeground(FeedSettings.getColor("color.zero"));
			orderForm.openValueLabel.setForeground(summary.getOfferVolume() > summary.getPreviousPrice() ? FeedSettings.getColor("color.plus")
					: summary.getOfferVolume() < summary.getPreviousPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			orderForm.highValueLabel.setForeground(summary.getOpenPrice() > summary.getLastPrice() ? FeedSettings.getColor("color.plus")
					: summary.getOpenPrice() < summary.getLastPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			orderForm.lowValueLabel.setForeground(summary.getHighPrice() > summary.getPreviousPrice() ? FeedSettings.getColor("color.plus")
					: summary.getHighPrice() < summary.getPreviousPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			// Only a portfolio for the stock now on the form is touched. contentEquals compares
			// exactly, so case matters.
			if(orderForm.portfolio != null)
				if(orderForm.portfolio.getStock().contentEquals(orderForm.stockCode))
				{
					// A positive bid price makes the summary's last price the portfolio's last
					// price; otherwise the previous price is used. calculate then recomputes from
					// it.
					if(summary.getBidPrice() > 0.0D)
					{
						orderForm.portfolio.setLastPrice(summary.getLastPrice());
						orderForm.portfolio.calculate();
					} else
					{
						orderForm.portfolio.setLastPrice(summary.getPreviousPrice());
						orderForm.portfolio.calculate();
					}
					// With the from-portfolio radio selected, volume and total follow live data,
					// as in PortfolioRefreshTask.
					if(orderForm.fromPortfolioRadio.isSelected())
					{
						orderForm.volumeSpinner.setValue(summary.getLastPrice());
						orderForm.totalField.setValue(orderForm.portfolio.getValueLastPrice());
					}
				}
			// Stored only after the labels and portfolio have used it.
			orderForm.stockSummary = summary;
		} else
		{
			orderForm.openValueLabel.setText("- ");
			orderForm.highValueLabel.setText("- ");
			orderForm.lowValueLabel.setText("- ");
			orderForm.lastValueLabel.setText("- ");
			orderForm.changeValueLabel.setText("- ");
			orderForm.closeValueLabel.setText("- ");
			orderForm.openValueLabel.setText("- ");
			orderForm.highValueLabel.setText("- ");
			orderForm.lowValueLabel.setText("- ");
			orderForm.stockSummary = null;
		}
	}
}
