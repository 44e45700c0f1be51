/*
 * Moves focus into the order list panel's client combo editor, the field whose text the account
 * filter listeners read.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusAccountFieldAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	/**
	 * Panel that owns clientCombo; set once by the constructor.
	 */
	final AdvanceOrderListPanel owner;

	FocusAccountFieldAction(AdvanceOrderListPanel owner,
			String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Focuses the client combo's text field.
		owner.clientCombo.getEditorField().requestFocus();
	}
}
