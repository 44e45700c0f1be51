package brarizo.trading.ui.speedorder;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.socket.TradingSocketConnection;

class LoadTask implements Runnable {

	final LoadActionListener owner;

	LoadTask(LoadActionListener loadactionlistener) {
		owner = loadactionlistener;
	}

	/**
	 * The filters are fired before orders are requested.
	 */
	public void run() {
		try {

			owner.owner.orderFilter.notifyListeners();
			owner.owner.orderFilter.notifyListeners();

			if (owner.owner.refreshEnabled) {
				String s = owner.owner.accountCombo.getEditorField().getText();
				owner.owner.log.info("client.get = " + s + ":" + s);
				// Empty text or "all" in any case becomes the "%" wildcard, so "ALL" gives "%".
				// The second argument is always "%".
				if (s != null && s.isEmpty()) {

					s = "%";
				}
				if (s.toLowerCase().contentEquals("all")) {
					s = "%";
				}
				((TradingSocketConnection) ((BrariZoContext) owner.owner.appContext).getTradingContext().getSettings()).getEngine().loadOrdersFromServer(s,
						"%");
			} else {
				// Same rules as above, but orders are loaded through loadOrders instead of
				// requested.
				String s1 = owner.owner.accountCombo.getEditorField().getText();

				owner.owner.log.info("not loadToServer:" + owner.owner.refreshEnabled + ":" + s1);
				owner.owner.log.info("client.get = " + s1);
				if (s1 != null && s1.isEmpty()) {
					s1 = "%";
				}
				if (s1.toLowerCase().contentEquals("all")) {
					s1 = "%";
				}
				((TradingSocketConnection) ((BrariZoContext) owner.owner.appContext).getTradingContext().getSettings()).getEngine()
						.loadOrdersOnLocal(s1, "%");
			}
		} catch (Exception exception) {
			// Failures are only printed, never shown to the user.
			exception.printStackTrace();
		}
		// This runs after the try, so the controls come back even when loading failed.
		owner.setControlsEnabled(true);
	}
}
