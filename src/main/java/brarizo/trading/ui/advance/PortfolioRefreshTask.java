/*
 * Applies a freshly loaded portfolio to the form on the event thread. It sets the account and,
 * with the from-portfolio radio selected, looks up the client/stock row and fills price, volume
 * and total from it and the current stock summary. It then sets the trigger price from the average
 * price when the first stockList entry is chosen.
 */
package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Portfolio;

class PortfolioRefreshTask implements Runnable{
	final PortfolioLoadTask loadTask;
	PortfolioRefreshTask(PortfolioLoadTask loadTask){
		super();
		this.loadTask = loadTask;
	}

	@Override
	public void run(){
		TrailingStopOrderForm orderForm = loadTask.orderForm;
		orderForm.setAccount(loadTask.strClient);
		orderForm.logger.info("trying to loadportfolio done");
		if(orderForm.fromPortfolioRadio.isSelected())
		{
			String clientCode = orderForm.clientField.getEnteredText();
			String stockCode = orderForm.stockField.getEnteredText();
			// The key is client code then stock code, as entered. The result is kept in
			// orderForm.portfolio, which SummaryUpdateTask also reads and updates.
			orderForm.portfolio = (Portfolio)((BrariZoContext)orderForm.windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRow(new Object[] {
				clientCode, stockCode
			});
			if(orderForm.portfolio != null)
			{
				orderForm.priceSpinner.setValue(orderForm.portfolio.getCurrLot());
				if(orderForm.stockSummary != null)
				{
					orderForm.portfolio.setClosingPrice(orderForm.stockSummary.getLastPrice());
					orderForm.portfolio.calculate();
					orderForm.volumeSpinner.setValue(orderForm.stockSummary.getLastPrice());
					orderForm.totalField.setValue(orderForm.portfolio.getValueLastPrice());
				}
			} else
			{
				orderForm.priceSpinner.setValue(Double.valueOf(0.0D));
				if(orderForm.stockSummary != null)
				{
					orderForm.volumeSpinner.setValue(orderForm.stockSummary.getLastPrice());
					orderForm.totalField.setValue(Double.valueOf(0.0D));
				} else
				{
					orderForm.totalField.setValue(Double.valueOf(0.0D));
				}
			}
		}
		// This runs whatever the radio state, so portfolio may still hold a row found by an
		// earlier lookup.
		if(orderForm.stockList.getSelectedIndex() == 0)
			if(orderForm.portfolio != null)
				orderForm.triggerPriceSpinner.setValue(orderForm.portfolio.getAvgPrice());
			else
				orderForm.triggerPriceSpinner.setValue(Double.valueOf(0.0D));
	}
}
