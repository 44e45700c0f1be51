package brarizo.trading.ui.core;

class ChangePinFocusTask
	implements Runnable
{

	ChangePinFocusTask(ChangePinDialog2 changepindialog2)
	{
		owner = changepindialog2;
	}

	@Override
	public void run()
	{
		owner.pinField.requestFocus();
	}

	final ChangePinDialog2 owner;
}
