/*
 * Runnable queued by the refresh dialog's loadData that focuses its OK button.
 */
package brarizo.trading.ui.core;

class RefreshFocusTask
	implements Runnable
{

	RefreshFocusTask(RefreshDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.okButton.requestFocus();
	}

	final RefreshDialog owner;
}
