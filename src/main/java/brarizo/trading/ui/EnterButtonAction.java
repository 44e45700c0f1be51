/*
 * Clicks the panel's close button in code when performed, so the listeners on that button run as
 * if the user had pressed it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterButtonAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UIEntryOrderSimple panel;

	EnterButtonAction(UIEntryOrderSimple panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.closeButton.doClick();
	}
}
