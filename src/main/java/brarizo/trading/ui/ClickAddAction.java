/*
 * Key-binding action that presses the UIEntryOrder add button through doClick, so that button's
 * own listeners do the work.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickAddAction extends AbstractAction {
	final UIEntryOrder owner;

	ClickAddAction(UIEntryOrder uIEntryOrder, String name) {
		super(name);
		owner = uIEntryOrder;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.addButton.doClick();
	}
}
