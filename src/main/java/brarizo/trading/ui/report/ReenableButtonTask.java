/*
 * Re-enables the Show button of the panel held by a PortfolioReturnLoader; run it on the event
 * thread.
 */
package brarizo.trading.ui.report;

class ReenableButtonTask implements Runnable
{
	final PortfolioReturnLoader loader;

	ReenableButtonTask(PortfolioReturnLoader loader)
	{
		this.loader = loader;
	}

	public void run()
	{
		loader.panel.showButton.setEnabled(true);
	}
}
