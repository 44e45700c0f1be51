package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key binding that moves focus straight to the lot field of the order entry.
 */
class FocusLotFieldAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UIEntryOrder owner;

	FocusLotFieldAction(UIEntryOrder uIEntryOrder, String name) {
		super(name);
		owner = uIEntryOrder;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.lotField.requestFocus();
	}
}
