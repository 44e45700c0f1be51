/*
 * Moves focus into the editable text field of the order dialog's stock combo, so typing goes
 * straight to the stock code.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrderFocusStockAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final OrderEntryDialog owner;

	OrderFocusStockAction(OrderEntryDialog owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.stockCombo.getEditorField().requestFocus();
	}
}
