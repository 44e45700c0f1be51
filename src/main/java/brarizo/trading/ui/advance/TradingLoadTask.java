/*
 * Fetches the trading limit for a market, series, code and value from the trading connection and
 * stores it on the form.
 */
package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;

class TradingLoadTask implements Runnable {

	final EntryOrderPanel form;
	final String market;
	final String series;
	final String code;
	final Double value;

	TradingLoadTask(EntryOrderPanel form, String market, String series, String code, Double value) {
		this.form = form;
		this.market = market;
		this.series = series;
		this.code = code;
		this.value = value;
	}

	public void run() {
		try {
			form.logger.info("trying to loading tl " + market + "#" + series + "#" + code);
			// Starts at 0, so a failed fetch stores 0 on the form rather than keeping the earlier
			// limit.
			Double tl = 0d;
			try {
				tl = ((BrariZoContext) form.windowManager).getTradingContext().getConnection().getTradingLimit(market, series, code, value);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			form.tradingLimit = tl;
			form.logger.info("done loading tl " + market + "#" + series + "#" + code + ":" + value + ":" + form.tradingLimit);
		} catch (Exception e) {
			e.printStackTrace();
			form.logger.error(TradeUtils.stackTraceToString(e));
		}
		// Outside both try blocks, so the loading flag is cleared after success and after any
		// failure.
		form.tradingLimitLoading = false;
	}

}
