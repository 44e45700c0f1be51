/*
 * Listens for item events but takes no action. The condition checks for a SELECTED change (state
 * 1) while the client editor has focus and the account combo has a selection, and the body of that
 * branch is empty.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboSelectionListener implements ItemListener {
	final AdvanceOrderListPanel owner;

	ComboSelectionListener(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent itemevent) {
		if (itemevent.getStateChange() == 1
				&& owner.clientCombo.getEditorField().isFocusOwner()
				&& owner.accountCombo.getSelectedIndex() >= 0) {
		}
	}
}
