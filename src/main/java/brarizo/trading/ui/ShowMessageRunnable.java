/*
 * Re-enables the trade list panel's buttons, then shows the stored message through AppUtils with
 * no parent component.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.Component;

class ShowMessageRunnable implements Runnable {
	final String message;
	final TradeListPanel panel;

	ShowMessageRunnable(TradeListPanel panel, String message) {
		this.panel = panel;
		this.message = message;
	}

	@Override
	public void run() {
		this.panel.setButtonsEnabled(true);
		AppUtils.showMessage(this.message, (Component) null);
	}
}
