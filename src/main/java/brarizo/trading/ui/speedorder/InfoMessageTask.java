/*
 * Runnable that shows its stored message through AppUtils with a null parent component rather than
 * the panel's form.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.Component;

class InfoMessageTask implements Runnable {

	final String message;
	final OrderPanel owner;

	InfoMessageTask(OrderPanel owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	public void run() {
		AppUtils.showMessage(message, (Component) null);
	}
}
