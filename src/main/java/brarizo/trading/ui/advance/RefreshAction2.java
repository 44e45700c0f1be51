/*
 * Calls refresh on the owning panel's order table; the no-argument constructor leaves the action
 * without a name.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction2 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final AdvanceOrderListPanel owner;

	RefreshAction2(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.orderTable.refresh();
	}
}
