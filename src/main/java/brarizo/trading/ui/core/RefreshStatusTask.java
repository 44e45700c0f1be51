/*
 * Runnable that puts the given text on the owning RefreshDialog's statusLabel, doing nothing while
 * that label is null.
 */
package brarizo.trading.ui.core;

class RefreshStatusTask
	implements Runnable
{

	RefreshStatusTask(RefreshDialog owner, String text)
	{
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run()
	{
		if(owner.statusLabel != null)
			owner.statusLabel.setText(text);
	}

	final String text;
	final RefreshDialog owner;
}
