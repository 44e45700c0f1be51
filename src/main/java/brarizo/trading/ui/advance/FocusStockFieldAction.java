/*
 * Moves keyboard focus into the stock combo's editor field of the owning panel, whatever the event
 * source.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusStockFieldAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final AdvanceOrderListPanel owner;

	FocusStockFieldAction(AdvanceOrderListPanel owner,
			String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.stockCombo.getEditorField().requestFocus();
	}
}
