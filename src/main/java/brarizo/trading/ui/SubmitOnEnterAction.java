/*
 * Enter-key action for UIEntryOrder: a focused button is clicked directly; any other source first
 * commits a number field being edited and then clicks the send button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import com.brarizo.ux.ui.FormattedNumberField;

class SubmitOnEnterAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UIEntryOrder owner;

	SubmitOnEnterAction(UIEntryOrder uIEntryOrder,String name) {
		super(name);
		owner = uIEntryOrder;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() instanceof JButton) {
			((JButton) event.getSource()).doClick();
		} else {
			if (event.getSource() instanceof FormattedNumberField) {
				// Commit errors are ignored, and sending goes ahead anyway.
				try {
					((FormattedNumberField) event.getSource()).commitEdit();
				} catch (Exception e) {
				}
			}
			owner.sendButton.doClick();
		}
	}
}
