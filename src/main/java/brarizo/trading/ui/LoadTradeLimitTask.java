/*
 * Fetches the trading limit for one stock, board, order type and fee from the trading connection,
 * off the event thread. It then posts LimitValueUpdateTask2 so the result appears in the panel's
 * limit field. Finally it clears panel.tradingLimitBusy and calls notifyAll on the flag object
 * read just before.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;

import javax.swing.SwingUtilities;

class LoadTradeLimitTask implements Runnable {
	final String stockCode;
	final String boardCode;
	final String orderType;
	final Double fee;
	final UIEntryOrderSimple panel;

	LoadTradeLimitTask(UIEntryOrderSimple panel, String stockCode, String boardCode, String orderType, Double fee) {
		this.panel = panel;
		this.stockCode = stockCode;
		this.boardCode = boardCode;
		this.orderType = orderType;
		this.fee = fee;
	}

	@Override
	public void run() {
		try {
			panel.logger.info("trying to loading tl " + stockCode + "#" + boardCode + "#" + orderType + ":" + "fee=" + fee);

			// Stays 0.0 if getTradingLimit throws, so the field then shows 0.
			Double ret = 0.0;
			try {
				ret = ((BrariZoContext) panel.windowManager).getTradingContext().getConnection()
						.getTradingLimit(stockCode, boardCode, orderType, fee);
			} catch (Exception e1) {

				e1.printStackTrace();
			}

			SwingUtilities.invokeLater(new LimitValueUpdateTask2(this, ret));
			panel.logger.info("done loading tl " + stockCode + "#" + boardCode + "#" + orderType + ":" + fee + ":" + ret);
		} catch (final Exception e) {
			e.printStackTrace();
			panel.logger.error(Utils.stackTraceToString(e));
		}
		// The Boolean object is captured before the flag is reset, and the notify goes to that
		// object's monitor. This block runs after the try, even when the fetch or the posting
		// threw.
		Boolean busyLock = panel.tradingLimitBusy;
		synchronized (busyLock) {
			(panel.tradingLimitBusy) = false;
			try {
				busyLock.notifyAll();
			} catch (Exception e) {
				e.printStackTrace();
				panel.logger.error(Utils.stackTraceToString(e));
			}
		}
	}
}
