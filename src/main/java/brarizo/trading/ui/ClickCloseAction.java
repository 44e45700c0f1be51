/*
 * Key-binding action that presses the UIEntryOrder close button through doClick, so closing runs
 * through that button's own listeners.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickCloseAction extends AbstractAction {
	
	final UIEntryOrder owner;

	ClickCloseAction(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.closeButton.doClick();
	}
}
