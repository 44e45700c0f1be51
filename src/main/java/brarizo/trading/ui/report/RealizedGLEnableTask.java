/*
 * Runs on the event thread after RealizedGLLoader finishes and turns the panel's Show button back
 * on.
 */
package brarizo.trading.ui.report;

class RealizedGLEnableTask implements Runnable
{
	final RealizedGLLoader loader;

	RealizedGLEnableTask(RealizedGLLoader loader)
	{
		this.loader = loader;
	}

	public void run()
	{
		loader.panel.showButton.setEnabled(true);
	}
}
