/*
 * Disposes a dialog in response to an action event, using the dialog reference supplied when the
 * listener is built.
 */
package brarizo.trading.ui.advance;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener that disposes the dialog it was built with.
 */
class DialogDisposeListener implements ActionListener{
	/**
	 * Fixed at construction, so each event disposes this same dialog.
	 */
	final JSkinDlg dialog;
	final TrailingStopOrderForm orderForm;
	DialogDisposeListener(TrailingStopOrderForm orderForm, JSkinDlg dialog){
		super();
		this.orderForm = orderForm;
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		dialog.dispose();
	}
}
