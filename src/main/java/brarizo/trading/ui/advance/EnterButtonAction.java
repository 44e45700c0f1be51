/*
 * Clicks the button that fired the event, so Enter bound on a focused button acts as a click;
 * non-button sources are ignored.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class EnterButtonAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final DisclaimerAoDialog owner;

	EnterButtonAction(DisclaimerAoDialog owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		if (actionevent.getSource() instanceof JButton)
			((JButton) actionevent.getSource()).doClick();
	}
}
