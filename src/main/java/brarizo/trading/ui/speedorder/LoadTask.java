/*
 * Runnable run on a worker thread. It notifies the order filter's listeners, then asks the
 * connection's order manager to load orders for the entered account, from the server when
 * refreshEnabled is set and from local data otherwise. Both paths pass % as the second argument.
 */
package brarizo.trading.ui.speedorder;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.socket.TradingSocketConnection;

class LoadTask implements Runnable {

	final LoadActionListener owner;

	LoadTask(LoadActionListener owner) {
		this.owner = owner;
	}

	public void run() {
		try {

			owner.owner.orderFilter.notifyListeners();
			owner.owner.orderFilter.notifyListeners();

			if (owner.owner.refreshEnabled) {
				String account = owner.owner.accountCombo.getEditorField().getText();
				owner.owner.log.info("client.get = " + account + ":" + account);
				// An empty account, or "all" in any letter case, becomes the wildcard %, so "ALL"
				// loads every account.
				if (account != null && account.isEmpty()) {

					account = "%";
				}
				if (account.toLowerCase().contentEquals("all")) {
					account = "%";
				}
				((TradingSocketConnection) ((BrariZoContext) owner.owner.appContext).getTradingContext().getConnection()).getOrderManager().loadOrdersFromServer(account,
						"%");
			} else {
				String account = owner.owner.accountCombo.getEditorField().getText();

				owner.owner.log.info("not loadToServer:" + owner.owner.refreshEnabled + ":" + account);
				owner.owner.log.info("client.get = " + account);
				// This applies the same account mapping as the server branch, so both sources get
				// the same filter value.
				if (account != null && account.isEmpty()) {
					account = "%";
				}
				if (account.toLowerCase().contentEquals("all")) {
					account = "%";
				}
				((TradingSocketConnection) ((BrariZoContext) owner.owner.appContext).getTradingContext().getConnection()).getOrderManager()
						.loadOrdersOnLocal(account, "%");
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// This runs after any caught and printed exception as well, so the controls never stay
		// disabled after a failed load.
		owner.setControlsEnabled(true);
	}
}
