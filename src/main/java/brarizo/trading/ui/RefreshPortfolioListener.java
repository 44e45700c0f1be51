/*
 * Starts a background portfolio refresh for the simple portfolio panel when the account text is
 * not blank. The refresh button is disabled first. Here it is re-enabled only if creating or
 * starting the thread throws; otherwise the worker queues EnableOutputTask when it finishes.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshPortfolioListener implements ActionListener {

	final SimplePortfolioPanel owner;

	RefreshPortfolioListener(SimplePortfolioPanel owner) {
		this.owner = owner;

	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		// Blank or whitespace-only account text does nothing.
		if (!owner.accountCombo.getEnteredText().trim().equals("")) {
			owner.refreshButton.setEnabled(false);
			try {
				// The thread is stored on the panel because RefreshPortfolioTask synchronizes on
				// that same object.
				owner.worker = new Thread(new RefreshPortfolioTask(this));

				owner.worker.start();
				owner.logger.info("btnRefresh portfolio click done");
			} catch (Exception e) {
				e.printStackTrace();

				owner.refreshButton.setEnabled(true);
			}
		}
	}
}
