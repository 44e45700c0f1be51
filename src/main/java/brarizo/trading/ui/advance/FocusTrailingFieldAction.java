/*
 * Swing action that moves keyboard focus onto the editable text part of the owning trailing-stop
 * form's client field.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusTrailingFieldAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TrailingStopOrderForm owner;

	/**
	 * The name is handed to AbstractAction, which stores it as the action's NAME value.
	 */
	FocusTrailingFieldAction(TrailingStopOrderForm owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Focuses the text field inside clientField.
		owner.clientField.getEditorField().requestFocus();
	}
}
