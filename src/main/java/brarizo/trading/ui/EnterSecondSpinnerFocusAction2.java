/*
 * When performed, it logs the source component's class and then focuses the lot spinner's editor
 * text field. It expects that spinner's editor to be a JSpinner.NumberEditor.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class EnterSecondSpinnerFocusAction2 extends AbstractAction {
	final UIEntryOrderSimple panel;

	EnterSecondSpinnerFocusAction2(UIEntryOrderSimple panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.logger.info("enter on spinner " + e.getSource().getClass());
		((JSpinner.NumberEditor) panel.lotSpinner.getEditor()).getTextField().requestFocus();
	}
}
