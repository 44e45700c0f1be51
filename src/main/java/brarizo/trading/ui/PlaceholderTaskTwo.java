/*
 * Runnable that holds a PortfolioPanel2 and does nothing when run.
 */
package brarizo.trading.ui;

class PlaceholderTaskTwo implements Runnable  {
	final PortfolioPanel2 panel;
	PlaceholderTaskTwo(PortfolioPanel2 panel){
		this.panel = panel;
	}
	public void run() {
	}
};
