/*
 * Moves focus through the order dialog according to which combo editor fired: stock code goes to
 * client code, client code to the lot spinner, and board to the send button. A name combo copies
 * its index into the matching code combo, keeping the pair on the same row, then focuses that code
 * combo's editor.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrderFocusNavigationAction extends AbstractAction {
	final OrderEntryDialog owner;

	OrderFocusNavigationAction(OrderEntryDialog owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * A source that matches none of the five editors is ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(this.owner.stockCombo.getEditorField())) {
			this.owner.clientCombo.getEditorField().requestFocus();
		} else if (event.getSource().equals(this.owner.stockNameCombo.getEditorField())) {
			this.owner.stockCombo.setSelectedIndex(this.owner.stockNameCombo.getSelectedIndex());
			this.owner.stockCombo.getEditorField().requestFocus();
		} else if (event.getSource().equals(this.owner.clientCombo.getEditorField())) {
			this.owner.lotSpinner.focusField();
		} else if (event.getSource().equals(this.owner.clientNameCombo.getEditorField())) {
			this.owner.clientCombo.setSelectedIndex(this.owner.clientNameCombo.getSelectedIndex());
			this.owner.clientCombo.getEditorField().requestFocus();
		} else if (event.getSource().equals(this.owner.boardCombo.getEditorField())) {
			this.owner.sendButton.requestFocus();
		}

	}
}
