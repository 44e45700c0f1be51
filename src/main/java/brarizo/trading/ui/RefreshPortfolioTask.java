/*
 * Runs on the worker thread: after a short pause it updates the panel for the account change,
 * reloads account and portfolio data for the entered account, then queues EnableOutputTask on the
 * event thread.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;

import javax.swing.SwingUtilities;

class RefreshPortfolioTask implements Runnable {

	final RefreshPortfolioListener owner;

	RefreshPortfolioTask(RefreshPortfolioListener owner) {
		this.owner = owner;

	}

	@Override
	public void run() {

		owner.owner.logger.info("btnRefresh portfolio click");

		// Holds the worker thread object's lock while sleeping 100 ms; Thread.sleep is static, so
		// it pauses the current thread whichever instance it is called through.
		synchronized (owner.owner.worker) {
			try {
				owner.owner.worker.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		owner.owner.onAccountChanged();
		owner.owner.logger.info("is_superuser " + owner.owner.isSalesProfile());

		((BrariZoContext)owner.owner.windowManager).getTradingContext().refreshAccount(owner.owner.accountCombo.getEnteredText().trim().equals("") ? "%" : owner.owner.accountCombo.getEnteredText().trim().toUpperCase());
		// A failed portfolio refresh is printed, and the task below is still queued.
		try {
			((BrariZoContext)owner.owner.windowManager).getTradingContext().refreshPortfolio((owner.owner.accountCombo.getEnteredText().trim().equals("") ? "%" : owner.owner.accountCombo.getEnteredText().trim().toUpperCase()), "%");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Goes through invokeLater because this code runs off the event thread.
		SwingUtilities.invokeLater(new EnableOutputTask(this));
	}
}
