/*
 * When performed, it clicks the panel's close button in code, so the listeners on that button run.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SubmitButtonAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UIEntryOrderSimple panel;

	SubmitButtonAction(UIEntryOrderSimple panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.closeButton.doClick();
	}
}
