package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangePinOkListener
	implements ActionListener
{

	ChangePinOkListener(ChangePinDialog2 changepindialog2)
	{
		owner = changepindialog2;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.submitPin();
	}

	final ChangePinDialog2 owner;
}
