/*
 * Disposes the skinned dialog passed at construction when its window is closing. That dialog is
 * released, not merely hidden like the order form.
 */
package brarizo.trading.ui.advance;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter extends WindowAdapter{
	final JSkinDlg dialog;
	final TrailingStopOrderForm orderForm;
	DialogCloseAdapter(TrailingStopOrderForm orderForm, JSkinDlg dialog){
		super();
		this.orderForm = orderForm;
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent windowevent){
		dialog.dispose();
	}
}
