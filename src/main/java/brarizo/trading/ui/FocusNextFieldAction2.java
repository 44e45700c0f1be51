/*
 * Enter-key handler for UIEntryOrder that steps focus from the stock combo editor to the account
 * combo, and from the account combo editor to the board combo.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusNextFieldAction2 extends AbstractAction {
	
	final UIEntryOrder owner;

	FocusNextFieldAction2(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Any other event source is ignored.
		if (event.getSource().equals(this.owner.stockCombo.getEditorField())) {
			this.owner.accountCombo.requestFocus();
		} else if (event.getSource().equals(this.owner.accountCombo.getEditorField())) {
			this.owner.boardCombo.requestFocus();
		}

	}
}
