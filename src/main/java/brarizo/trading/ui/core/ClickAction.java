/*
 * Swing action that, when fired by a button, clicks that button; fired from anything else, such as
 * a key binding, it clicks the dialog's okButton instead.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class ClickAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final ChangePasswordDialog frame;

	ClickAction(ChangePasswordDialog f, String name) {
		super(name);
		frame = f;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() instanceof JButton) {
			((JButton) (ae.getSource())).doClick();
		} else {
			frame.okButton.doClick();
		}
	}

}
