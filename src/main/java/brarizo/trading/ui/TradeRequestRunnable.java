/*
 * Runs a trade load off the event thread. It renotifies the search parameters, clears the trade
 * listener, turns the client filter text into a query value, and asks the socket connection's
 * order manager to load and store the matches.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.socket.TradingSocketConnection;

import javax.swing.SwingUtilities;

class TradeRequestRunnable implements Runnable {
	final SearchActionListener3 listener;

	TradeRequestRunnable(final SearchActionListener3 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// request ke server
			this.listener.panel.searchParams.notifyListeners();
			this.listener.panel.tradeListener.clear();

			String trd_value = this.listener.panel.clientFilter.getEditorField().getText();
			this.listener.panel.logger.info("request.trade = " + trd_value);
			// force all to %
			if ((trd_value != null) && (trd_value.isEmpty()))
				trd_value = "%";
			// Empty text and "all" in any case, such as "ALL", both become "%"; any other text is
			// sent as typed.
			if (trd_value.toLowerCase().contentEquals("all"))
				trd_value = "%";
			((TradingSocketConnection) ((BrariZoContext) this.listener.panel.windowManager)
					.getTradingContext().getConnection()).getOrderManager()
					.loadMatchesAndStore(trd_value);

			this.listener.panel.logger.info("request.trade = " + trd_value
					+ " done");
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		// This call is outside the try block, so the done step runs even when the load throws.
		SwingUtilities.invokeLater(new TradeRequestDoneRunnable(this));
	}
}
