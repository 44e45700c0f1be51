package brarizo.trading.ui.core;

class LogonFocusTask
	implements Runnable
{

	LogonFocusTask(LogonDialog logondialog)
	{
		owner = logondialog;
	}

	@Override
	public void run()
	{
		owner.userField.requestFocus();
	}

	final LogonDialog owner;
}
