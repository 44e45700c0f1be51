/*
 * Runnable that keeps a reference to a quote panel and does nothing when run.
 */
package brarizo.trading.ui;

class NoOpRunnable3 implements Runnable {
    final StockQuotePanel panel;

    NoOpRunnable3(StockQuotePanel stockQuotePanel) {
        this.panel = stockQuotePanel;
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
