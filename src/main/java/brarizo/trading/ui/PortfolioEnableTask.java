/*
 * Event-thread step that re-enables the max-buy button once PortfolioLoadTask3 finishes, whether
 * or not the portfolio load succeeded.
 */
package brarizo.trading.ui;

class PortfolioEnableTask implements Runnable {
    final PortfolioLoadTask3 task;

    PortfolioEnableTask(PortfolioLoadTask3 portfolioLoadTask) {
        this.task = portfolioLoadTask;
    }

    @Override
    public void run() {
        this.task.owner.owner.maxBuyButton.setEnabled(true);
    }
}
