/*
 * Keeps the save button's enabled state equal to the confirm checkbox, so saving is possible only
 * while the box is ticked. Each change is logged.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ConfirmCheckListener implements ItemListener {
	final CashWithdrawEntry entry;

	ConfirmCheckListener(CashWithdrawEntry entry) {
		this.entry = entry;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		this.entry.logger.info("checkconfirm " + this.entry.confirmCheck.isSelected());
		if (!this.entry.confirmCheck.isSelected())
			this.entry.saveButton.setEnabled(false);
		else
			this.entry.saveButton.setEnabled(true);
	}
}
