/*
 * Loads one client's portfolio through the trading connection, then queues a PortfolioRefreshTask
 * on the Swing event thread to apply it to the form. Any exception is printed, and no refresh is
 * queued.
 */
package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;

import javax.swing.SwingUtilities;

class PortfolioLoadTask implements Runnable{
	final String strClient;
	final TrailingStopOrderForm orderForm;
	PortfolioLoadTask(TrailingStopOrderForm orderForm, String strClient){
		super();
		this.orderForm = orderForm;
		this.strClient = strClient;
	}

	@Override
	public void run(){
		orderForm.logger.info("trying to loadportfolio");
		try
		{
			((BrariZoContext)orderForm.windowManager).getTradingContext().getConnection().loadPortfolio("", strClient, "%", false);
			// The refresh sets Swing components, so it is handed to the event thread, not run
			// here.
			SwingUtilities.invokeLater(new PortfolioRefreshTask(this));
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
