/*
 * Swing action, created with a display name, that clicks the owning entry-order form's clear
 * button in code, so its listeners run as on a real click.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearButtonClickAction extends AbstractAction {

	final UIEntryOrder owner;

	ClearButtonClickAction(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.clearButton.doClick();
	}
}
