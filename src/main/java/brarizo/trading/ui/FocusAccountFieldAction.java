/*
 * Swing action that moves keyboard focus into the editor field of the owner form's stock combo,
 * whatever the event source.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusAccountFieldAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	FocusAccountFieldAction(UIEntryOrderWithDelayed owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		this.owner.stockField.getEditorField().requestFocus();
	}

	final UIEntryOrderWithDelayed owner;
}
