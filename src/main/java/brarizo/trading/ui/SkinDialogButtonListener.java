/*
 * Disposes the skinned dialog it was built with when its button fires, which releases that
 * window's native resources.
 */
package brarizo.trading.ui;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SkinDialogButtonListener implements ActionListener
{

	final BuyOrderEntryForm owner;
	final JSkinDlg dialog;

	SkinDialogButtonListener(BuyOrderEntryForm form, JSkinDlg dlg)
	{
		owner = form;
		dialog = dlg;

	}



	@Override
	public void actionPerformed(ActionEvent e)
	{
	dialog.dispose();
	}
}
