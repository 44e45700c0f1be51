/*
 * Background task that fetches a trading limit for a customer, client and security from the
 * trading connection. It posts the result to the form's funding field on the event thread. Finally
 * it sets the form's tradingLimitLoading flag to false and wakes every thread waiting on that flag
 * object.
 */
package brarizo.trading.ui.lporder;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;

import javax.swing.SwingUtilities;

class TradeLoadTask implements Runnable {
	final String custId;
	final String clientId;
	final String securitiesId;
	final Double feeBuy;
	final LiquidityOrderForm panel;
	TradeLoadTask(LiquidityOrderForm panel,String custId,String clientId,String securitiesId,Double feeBuy){
		this.panel=panel;
		this.custId=custId;
		this.clientId=clientId;
		this.securitiesId=securitiesId;
		this.feeBuy=feeBuy;
	}
	@Override
	public void run() {

		try {
			
			panel.logger.info("trying to loading tl " + custId + "#"
					+ clientId + "#" + securitiesId);
			// If getTradingLimit throws, the error is printed and the funding field is set to 0.
			Double res = 0.d;
			try {
				res = ((BrariZoContext) panel.windowManager)
						.getTradingContext().getConnection().getTradingLimit(custId,
								clientId, securitiesId, feeBuy);
			} catch (Exception e) {
				e.printStackTrace();
			}

			final Double fundingVal = res;
			SwingUtilities.invokeLater(new ValueSetter(this,fundingVal));
				
				panel.logger.info("done loading tl " + custId + "#"
						+ clientId + "#" + securitiesId + ":" + feeBuy + ":" + fundingVal);
		} catch (Exception e) {
			e.printStackTrace();
			panel.logger.error(Utils.stackTraceToString(e));
		}
		// wake up threads waiting for the limit to be loaded
		final Boolean loadingLock = panel.tradingLimitLoading;
		synchronized(loadingLock)
		{
			panel.tradingLimitLoading =false;
			try
			{
				loadingLock.notifyAll();
			} catch(java.lang.Exception e)
			{
				e.printStackTrace();
				panel.logger.error(Utils.stackTraceToString(e));
			}
		}

	}

}
