/*
 * Key-binding action that presses the UIEntryOrder send button through doClick, so sending runs
 * through that button's own listeners.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickSendAction extends AbstractAction {
	final UIEntryOrder owner;

	ClickSendAction(UIEntryOrder uIEntryOrder, String name) {
		super(name);
		owner = uIEntryOrder;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.sendButton.doClick();
	}
}
