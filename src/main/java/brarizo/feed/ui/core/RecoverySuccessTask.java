/*
 * Runs on the event thread after a reply whose status is not "failed". It tells the user to check
 * their email, logs the message's return value and disposes the recovery window.
 */
package brarizo.feed.ui.core;

import com.brarizo.ux.dialogs.AppUtils;

class RecoverySuccessTask implements Runnable {
	final RecoveryRequestTask parent;

	RecoverySuccessTask(RecoveryRequestTask recoveryRequestTask) {
		this.parent = recoveryRequestTask;
	}

	@Override
	public void run() {
		int response = AppUtils.showMessage("Please check your email",
				parent.parent.owner.dialog);
		parent.parent.owner.logger.info("n.result = " + response);
		parent.parent.owner.dispose();
	}
}
