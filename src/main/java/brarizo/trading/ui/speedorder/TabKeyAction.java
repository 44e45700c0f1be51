/*
 * Tab handler that matches event sources against combo editor fields: stock goes to board, account
 * to client, client to stock, and board to the print button. Only stock and board re-apply their
 * current index before the popup closes.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TabKeyAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final OrderPanel owner;

	TabKeyAction(OrderPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * The forward order matches Enter.
	 */
	public void actionPerformed(ActionEvent e) {
		owner.log.info("tabAction " + e.getSource());
		if (e.getSource().equals(owner.stockCombo.getEditorField())) {
			// Re-selecting the current index confirms the highlighted stock before focus leaves.
			owner.stockCombo.setSelectedIndex(owner.stockCombo.getSelectedIndex());
			owner.stockCombo.hidePopup();
			// Focus goes to the board combo itself, not its editor field.
			owner.boardCombo.requestFocus();
		} else if (e.getSource().equals(owner.accountCombo.getEditorField())) {
			// Unlike Enter, Tab leaves both account selections as they are and only moves focus.
			owner.accountCombo.hidePopup();
			owner.clientCombo.getEditorField().requestFocus();
		} else if (e.getSource().equals(owner.clientCombo.getEditorField())) {
			owner.clientCombo.hidePopup();
			// No select-all here, unlike Enter.
			owner.stockCombo.getEditorField().requestFocus();
		} else if (e.getSource().equals(owner.boardCombo.getEditorField())) {
			owner.boardCombo.setSelectedIndex(owner.boardCombo.getSelectedIndex());
			owner.boardCombo.hidePopup();
			owner.printButton.requestFocus();
		}
	}
}
