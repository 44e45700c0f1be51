/*
 * Keeps the delayed order form's sending combo in step with the basket checkbox: checked selects
 * item index 1, unchecked index 0, so the combo must hold at least two items.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelayedCheckboxListener implements ActionListener {
	final UIEntryOrderWithDelayed owner;

	DelayedCheckboxListener(UIEntryOrderWithDelayed owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (this.owner.basketCheckBox.isSelected()) {
			this.owner.sendingCombo.setSelectedIndex(1);
		} else {
			this.owner.sendingCombo.setSelectedIndex(0);
		}

	}
}
