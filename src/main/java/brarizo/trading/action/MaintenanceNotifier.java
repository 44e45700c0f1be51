/*
 * Runnable posted with SwingUtilities.invokeLater that shows a maintenance message over the main
 * docking window's skin form and then sets that window modal.
 */
package brarizo.trading.action;

import brarizo.application.UIMasterDocking;
import brarizo.trading.core.TradeUtils;

class MaintenanceNotifier implements Runnable {
	final String message;
	final TradingManager owner;

	MaintenanceNotifier(TradingManager tradingmanager, String s) {
		owner = tradingmanager;
		message = s;
	}

	@Override
	public void run() {
		TradeUtils.showMessage(message, ((UIMasterDocking) owner.getMainUi()).skinForm);
		((UIMasterDocking) owner.getMainUi()).setModal(true);
	}
}
