/*
 * Runs on the event thread after each recovery request, successful or not, and re-enables the
 * recovery window's OK and Cancel buttons.
 */
package brarizo.feed.ui.core;

class RecoveryEnableTask implements Runnable {
	final RecoveryRequestTask parent;

	RecoveryEnableTask(RecoveryRequestTask recoveryRequestTask) {
		this.parent = recoveryRequestTask;
	}

	@Override
	public void run() {
		parent.parent.owner.okButton.setEnabled(true);
		parent.parent.owner.cancelButton.setEnabled(true);
	}
}
