package brarizo.trading.ui.lporder;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;

import javax.swing.SwingUtilities;

class TradeLoadTask implements Runnable {
	final String symbol;
	final String market;
	final String expiry;
	final Double price;
	final LiquidityOrderForm panel;
	TradeLoadTask(LiquidityOrderForm p,String s,String m,String ex,Double pr){
		panel=p;
		symbol=s;
		market=m;
		expiry=ex;
		price=pr;
	}
	@Override
	public void run() {

		try {
			
			panel.logger.info("trying to loading tl " + symbol + "#"
					+ market + "#" + expiry);
			// If getTradingLimit throws, res stays 0 and the funding field shows 0.
			Double res = 0.d;
			try {
				res = ((BrariZoContext) panel.windowManager)
						.getTradingContext().getSettings().getTradingLimit(symbol,
								market, expiry, price);
			} catch (Exception e) {
				e.printStackTrace();
			}

			final Double fundingVal = res;
			// The field is set on the event thread; this task itself runs off it.
			SwingUtilities.invokeLater(new ValueSetter(this,fundingVal));
				
				panel.logger.info("done loading tl " + symbol + "#"
						+ market + "#" + expiry + ":" + price + ":" + fundingVal);
		} catch (Exception e) {
			e.printStackTrace();
			panel.logger.error(Utils.stackTraceToString(e));
		}
		// wake up threads waiting for the limit to be loaded
		final Boolean loadingLock = panel.tradingLimitLoading;
		// Reached after both success and failure, because every exception above is caught.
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
