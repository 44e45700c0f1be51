/*
 * Swing action, created with a display name, that moves keyboard focus to the owning entry-order
 * form's lot spinner, ignoring the event's details.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusLotFieldAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final UIEntryOrder owner;

	FocusLotFieldAction(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.lotSpinner.requestFocus();
	}
}
