package brarizo.trading.ui.core;

class RefreshFocusTask
	implements Runnable
{

	RefreshFocusTask(RefreshDialog refreshdialog)
	{
		owner = refreshdialog;
	}

	@Override
	public void run()
	{
		owner.okButton.requestFocus();
	}

	final RefreshDialog owner;
}
