package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the message dialog when the action it is registered on fires.
 */
class CloseActionListener implements ActionListener {
	final CashWithdrawEntry form;
	CloseActionListener(CashWithdrawEntry form){
		this.form = form;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		form.messageDialog.dispose();
	}
}
