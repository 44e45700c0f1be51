/*
 * Reapplies the order filter's "board" rule when the board combo fires an action. Index 0 stores
 * null; any other index stores the owner's settlement list. Then the filter's listeners are
 * notified.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BoardActionListener implements ActionListener {
	
	final OrderPanel owner;

	BoardActionListener(final OrderPanel orderPanel) {
		this.owner = orderPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		((FilterRule) this.owner.orderFilter.getFilterValue("board")).setValue(this.owner.boardCombo.getSelectedIndex() == 0 ? null : this.owner.getSettlementList());
		this.owner.orderFilter.notifyListeners();
	}
}
