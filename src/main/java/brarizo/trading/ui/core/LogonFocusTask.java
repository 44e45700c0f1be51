/*
 * Runnable queued by the logon dialog's loadData that focuses the user field.
 */
package brarizo.trading.ui.core;

class LogonFocusTask
	implements Runnable
{

	LogonFocusTask(LogonDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.userField.requestFocus();
	}

	final LogonDialog owner;
}
