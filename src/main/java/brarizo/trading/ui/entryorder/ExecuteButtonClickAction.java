/*
 * Key-bindable action that presses addButton through doClick, so the add button's listeners run as
 * they would on a mouse click.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExecuteButtonClickAction extends AbstractAction {

	final UIEntryOrder owner;

	ExecuteButtonClickAction(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.addButton.doClick();
	}}
