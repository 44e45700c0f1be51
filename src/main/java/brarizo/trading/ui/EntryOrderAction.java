/*
 * Action that clears the simple order form by calling the owner's resetForm whenever it fires.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EntryOrderAction extends AbstractAction {
	final UIEntryOrderSimple owner;

	EntryOrderAction(UIEntryOrderSimple owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.resetForm();
	}
}
