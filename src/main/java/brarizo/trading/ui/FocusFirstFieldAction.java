/*
 * Key-binding action that moves keyboard focus into the text editor of the UIEntryOrder stock
 * combo rather than onto the combo itself.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusFirstFieldAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	
	final UIEntryOrder owner;

	FocusFirstFieldAction(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.stockCombo.getEditorField().requestFocus();
	}

}
