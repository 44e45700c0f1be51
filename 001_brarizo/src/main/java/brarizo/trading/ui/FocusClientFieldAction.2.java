package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusClientFieldAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	FocusClientFieldAction(UIEntryOrderWithDelayed owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * Focuses the combo's text editor rather than the combo, so typing goes straight in.
	 */
	public void actionPerformed(ActionEvent event) {
		this.owner.clientField.getTextField().requestFocus();
	}

	final UIEntryOrderWithDelayed owner;
}
