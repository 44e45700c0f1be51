/*
 * A Swing action whose only effect is to click the panel's close button in code, which fires that
 * button's own listeners.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ApplyButtonAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UIEntryOrderSimple panel;

	ApplyButtonAction(UIEntryOrderSimple panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.closeButton.doClick();
	}
}
