package brarizo.trading.ui.core;

class RefreshStatusTask
	implements Runnable
{

	RefreshStatusTask(RefreshDialog refreshdialog, String s)
	{
		owner = refreshdialog;
		text = s;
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
