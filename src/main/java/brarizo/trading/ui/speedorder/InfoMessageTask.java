package brarizo.trading.ui.speedorder;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.Component;

class InfoMessageTask implements Runnable {

	final String message;
	final OrderPanel owner;

	InfoMessageTask(OrderPanel orderpanel, String s) {
		owner = orderpanel;
		message = s;
	}

	/**
	 * Shows the message given at construction, with no parent component.
	 */
	public void run() {
		AppUtils.showMessage(message, (Component) null);
	}
}
