/*
 * Enter-key action: a focused button is clicked; any other source commits its pending number edit
 * and clicks the form's send button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import com.brarizo.ux.ui.FormattedNumberField;

class EditorEnterAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	EditorEnterAction(UIEntryOrderWithDelayed owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() instanceof JButton) {
			((JButton) event.getSource()).doClick();
		} else {
			try {
				// Commit first so the send handler reads the freshly typed number; a failed commit
				// is swallowed and the send still happens.
				if (event.getSource() instanceof FormattedNumberField) {
					((FormattedNumberField) event.getSource()).commitEdit();
				}
			} catch (Exception ex) {
				;
			}

			this.owner.sendButton.doClick();
		}

	}

	final UIEntryOrderWithDelayed owner;
}
