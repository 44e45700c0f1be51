/*
 * Follow-up for LoadPortfolioTask that selects the loaded account on the form and logs completion.
 */
package brarizo.trading.ui.advance;

class LoadPortfolioDoneTask implements Runnable {

	final LoadPortfolioTask task;

	LoadPortfolioDoneTask(LoadPortfolioTask task) {
		this.task = task;
	}

	public void run() {
		task.form.selectAccount(task.account);
		task.form.logger.info("trying to loadportfolio done");
	}

}
