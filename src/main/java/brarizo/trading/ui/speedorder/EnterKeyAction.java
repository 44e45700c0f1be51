/*
 * Swing action for the Enter key on the panel's combo editors that moves focus forward: account to
 * client, client to stock, stock to board, and board to the print button.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterKeyAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final OrderPanel owner;

	EnterKeyAction(OrderPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.log.info("enterAction " + e.getSource());
		// Setting the current index again commits the editor's value before the popup is hidden
		// and focus moves on. The account and board branches do the same.
		if (e.getSource().equals(owner.stockCombo.getEditorField())) {
			owner.stockCombo.setSelectedIndex(owner.stockCombo.getSelectedIndex());
			owner.stockCombo.hidePopup();
			owner.boardCombo.requestFocus();
		} else if (e.getSource().equals(owner.accountCombo.getEditorField())) {
			owner.accountCombo.setSelectedIndex(owner.accountCombo.getSelectedIndex());
			owner.accountCombo.hidePopup();
			owner.clientCombo.getEditorField().requestFocus();
		} else if (e.getSource().equals(owner.clientCombo.getEditorField())) {
			// keep the account combo in step with the chosen account name
			owner.accountCombo.setSelectedIndex(owner.clientCombo.getSelectedIndex());
			owner.clientCombo.hidePopup();
			// Selecting all of the stock editor's text lets the next typed code replace the
			// previous one.
			owner.stockCombo.getEditorField().requestFocus();
			owner.stockCombo.getEditorField().selectAll();
		} else if (e.getSource().equals(owner.boardCombo.getEditorField())) {
			owner.boardCombo.setSelectedIndex(owner.boardCombo.getSelectedIndex());
			owner.boardCombo.hidePopup();
			owner.printButton.requestFocus();
		}
	}
}
