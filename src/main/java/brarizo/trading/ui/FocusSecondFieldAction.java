/*
 * Key-binding action that puts keyboard focus into the editor of the UIEntryOrder account combo,
 * regardless of the event's source.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusSecondFieldAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	final UIEntryOrder owner;

	FocusSecondFieldAction(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.accountCombo.getEditorField().requestFocus();
	}
}
