/*
 * Swing action that refreshes the owner panel's order table. It has no name or icon, since the
 * constructor passes none to AbstractAction.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final OrderHistoryPanel owner;

	RefreshAction(OrderHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.orderTable.refresh();
	}
}
