/*
 * Swing action that puts keyboard focus in the owning order panel's account combo editor field,
 * ignoring the event's details.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusAccountComboAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final OrderPanel owner;

	FocusAccountComboAction(OrderPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.accountCombo.getEditorField().requestFocus();
	}
}
