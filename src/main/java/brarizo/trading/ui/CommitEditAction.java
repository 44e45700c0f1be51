/*
 * Commit action for the portfolio panel that dispatches on the event source: it clicks a button,
 * confirms the account combo, or commits a formatted field's edit.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;

import com.brarizo.ux.ui.FormattedNumberField;

class CommitEditAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final PortfolioPanel owner;

	CommitEditAction(PortfolioPanel owner, String name) {
		super(name);
		this.owner = owner;

	}

	@Override
    public void actionPerformed(ActionEvent ae) {
		// A button source is clicked, so the key acts like pressing that button.
		if (ae.getSource() instanceof JButton) {
			JButton btn = (JButton)ae.getSource();
			btn.doClick();
		} else if (ae.getSource().equals(owner.accountCombo.getEditorField())) {
			owner.accountCombo.setSelectedIndex(owner.accountCombo.getSelectedIndex());
			owner.accountCombo.hidePopup();
			owner.refreshButton.requestFocus();
		} else if (ae.getSource() instanceof JTextField) {
			// Any JTextField is cast to FormattedNumberField; any exception, including a failed
			// cast, is swallowed and nothing else happens.
			try {
			    ((FormattedNumberField)ae.getSource()).commitEdit();
			} catch (Exception e) {
			}
		}
	}

}
