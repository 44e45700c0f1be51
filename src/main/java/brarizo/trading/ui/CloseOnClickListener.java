/*
 * Mouse listener that disposes the withdraw form's message dialog on any click.
 */
package brarizo.trading.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CloseOnClickListener extends MouseAdapter {
	final CashWithdrawEntry form;
	CloseOnClickListener(CashWithdrawEntry form){
		this.form = form;
	}
	@Override
	public void mouseClicked(MouseEvent me) {
		form.messageDialog.dispose();
	}
}
