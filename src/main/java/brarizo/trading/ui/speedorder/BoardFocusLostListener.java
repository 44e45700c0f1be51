/*
 * Does the same as the board action listener but on focus loss: stores null for combo index 0,
 * otherwise the settlement list, then notifies the filter's listeners.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BoardFocusLostListener extends FocusAdapter {
	
	final OrderPanel owner;

	BoardFocusLostListener(final OrderPanel orderPanel) {
		super();
		this.owner = orderPanel;
	}

	@Override
	public void focusLost(final FocusEvent event) {
		((FilterRule) this.owner.orderFilter.getFilterValue("board")).setValue(this.owner.boardCombo.getSelectedIndex() == 0 ? null : this.owner.getSettlementList());
		this.owner.orderFilter.notifyListeners();
	}
}
