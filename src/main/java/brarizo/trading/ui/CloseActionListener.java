package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the message dialog when the action it is registered on fires, or the crossing entry form
 * from its Close button.
 */
class CloseActionListener implements ActionListener {
	final CashWithdrawEntry form;
	final OrderEntryPanel entryPanel;
	CloseActionListener(CashWithdrawEntry form){
		this.form = form;
		this.entryPanel = null;
	}
	CloseActionListener(OrderEntryPanel panel){
		this.form = null;
		this.entryPanel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if (form != null) {
			form.messageDialog.dispose();
		} else {
			entryPanel.closeForm();
		}
	}
}
