/*
 * Logs the class of the component that fired the action, then clicks the panel's send button so
 * that the button's listeners run.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterSpinnerSubmitAction extends AbstractAction {
	final UIEntryOrderSimple panel;

	EnterSpinnerSubmitAction(UIEntryOrderSimple panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.logger.info("enter on spinner " + e.getSource().getClass());
		panel.sendButton.doClick();
	}
}
