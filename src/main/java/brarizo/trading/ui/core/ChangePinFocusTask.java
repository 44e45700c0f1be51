/*
 * Runnable queued by the PIN dialog's loadData that puts keyboard focus on its PIN field.
 */
package brarizo.trading.ui.core;

class ChangePinFocusTask
	implements Runnable
{

	ChangePinFocusTask(ChangePinDialog2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.pinField.requestFocus();
	}

	final ChangePinDialog2 owner;
}
