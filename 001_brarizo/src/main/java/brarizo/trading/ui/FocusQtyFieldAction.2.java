package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusQtyFieldAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	FocusQtyFieldAction(UIEntryOrderWithDelayed owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * Key binding that moves keyboard focus to the lot field.
	 */
	public void actionPerformed(ActionEvent event) {
		this.owner.lotField.requestFocus();
	}

	final UIEntryOrderWithDelayed owner;
}
