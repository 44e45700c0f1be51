package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshCancelListener
	implements ActionListener
{

	RefreshCancelListener(RefreshDialog refreshdialog)
	{
		owner = refreshdialog;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.dispose();
	}

	final RefreshDialog owner;
}
