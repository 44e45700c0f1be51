/*
 * Runnable for a JVM shutdown hook; its run body is empty, so running it does nothing.
 */
package brarizo.feed.ui.chart;

class ShutdownTask implements Runnable {
    ShutdownTask(TradingViewPanel panel) {
		this.panel = panel;
	}

	final TradingViewPanel panel;
  
	@Override
	public void run() {
		
	}
}
