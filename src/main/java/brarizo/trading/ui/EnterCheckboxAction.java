/*
 * Logs the class of the component that fired the event, then clicks the panel's send button, which
 * runs that button's listeners.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterCheckboxAction extends AbstractAction {
	final UIEntryOrderSimple panel;

	EnterCheckboxAction(UIEntryOrderSimple panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.logger.info("enter on checkbox " + e.getSource().getClass());
		panel.sendButton.doClick();
	}
}
