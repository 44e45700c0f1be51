/*
 * Moves focus into the editable text field of the order dialog's client combo, so typing goes
 * straight to the client code.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrderFocusClientAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final OrderEntryDialog owner;

	OrderFocusClientAction(OrderEntryDialog owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.clientCombo.getEditorField().requestFocus();
	}
}
