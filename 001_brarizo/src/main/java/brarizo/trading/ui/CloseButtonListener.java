package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Only hides, and hide() also clears the form.
 */
class CloseButtonListener implements ActionListener {
	final CashWithdrawEntry entry;

	CloseButtonListener(CashWithdrawEntry entry) {
		this.entry = entry;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.entry.hide();
	}
}
