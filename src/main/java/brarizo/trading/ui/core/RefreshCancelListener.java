/*
 * Cancel-button listener for the refresh dialog; it disposes the dialog, which clears its window
 * so isCreated returns false.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshCancelListener
	implements ActionListener
{

	RefreshCancelListener(RefreshDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.dispose();
	}

	final RefreshDialog owner;
}
