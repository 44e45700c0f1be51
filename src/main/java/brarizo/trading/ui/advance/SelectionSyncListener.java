/*
 * Keeps the account combo's selection index in step with the client combo while the user is
 * working in the client combo's editor.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionSyncListener implements ItemListener {

	final AdvanceOrderListPanel owner;

	SelectionSyncListener(final AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		// 1 is ItemEvent.SELECTED; deselection events and an index of -1, meaning no selection,
		// are ignored.
		if (event.getStateChange() == 1 && owner.clientCombo.getEditorField().isFocusOwner()) {
			int i = owner.clientCombo.getSelectedIndex();
			if (i >= 0) {
				owner.accountCombo.setSelectedIndex(i);
			}
		}
	}
}
