/*
 * Forward focus handler for the history panel. Tab on a button clicks it, board moves focus to
 * bos, bos moves it to Show, and a number field commits its edit.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import com.brarizo.ux.ui.FormattedNumberField;

class TabAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final OrderHistoryPanel owner;

	TabAction(OrderHistoryPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		
		owner.log.info("tabAction "+e.getSource());
		// doClick makes Tab act as a press, so the button's listeners fire just as they would for
		// a mouse click.
		if (e.getSource() instanceof JButton) {
			((JButton) e.getSource()).doClick();
		} else if (e.getSource().equals(owner.bosField)) {
			// Bos and board are matched against the combo boxes themselves, unlike ShiftTabAction,
			// which matches their editor fields.
			owner.bosField.setSelectedIndex(owner.bosField.getSelectedIndex());
			owner.bosField.hidePopup();
			owner.showButton.requestFocus();
		} else if (e.getSource().equals(owner.boardField)) {
			owner.boardField.setSelectedIndex(owner.boardField.getSelectedIndex());
			owner.boardField.hidePopup();
			owner.bosField.requestFocus();
		} else if (e.getSource() instanceof FormattedNumberField) {
			// Any exception from commitEdit is swallowed, and the action simply ends.
			try {
				FormattedNumberField txtField = (FormattedNumberField) e.getSource();
				txtField.commitEdit();
			} catch (Exception e1) {

			}
		}
	}
}
