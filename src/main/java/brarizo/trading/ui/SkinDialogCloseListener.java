/*
 * Disposes the skinned dialog on a window-closing request, so closing it from the title bar frees
 * it the same way its button does.
 */
package brarizo.trading.ui;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SkinDialogCloseListener extends WindowAdapter
{
	final BuyOrderEntryForm owner;

	final JSkinDlg dialog;

	SkinDialogCloseListener(BuyOrderEntryForm form, JSkinDlg dlg)
	{
		super();
		owner = form;
		dialog = dlg;

	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		dialog.dispose();
	}
}
