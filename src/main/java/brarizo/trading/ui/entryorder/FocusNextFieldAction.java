/*
 * Swing action that moves focus forward from the client box's editor to the stock box, and from
 * the stock box's editor to the price spinner.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusNextFieldAction extends AbstractAction {

	final UIEntryOrder owner;

	FocusNextFieldAction(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		// Events from any other source are ignored, and focus stays where it is.
		if (e.getSource().equals(owner.clientBox.getEditorField())) {
			owner.stockBox.requestFocus();
		} else if (e.getSource().equals(owner.stockBox.getEditorField())) {
			owner.priceSpinner.requestFocus();
		}
	}
}
