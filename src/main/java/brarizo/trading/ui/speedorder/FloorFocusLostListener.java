/*
 * On focus loss of the origin combo, sets the "floor" rule to null for index 0 or to the owner's
 * branch code otherwise, then notifies the filter's listeners.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FloorFocusLostListener extends FocusAdapter {
	
	final OrderPanel owner;

	FloorFocusLostListener(final OrderPanel orderPanel) {
		super();
		this.owner = orderPanel;
	}

	@Override
	public void focusLost(final FocusEvent event) {
		((FilterRule) this.owner.orderFilter.getFilterValue("floor")).setValue(this.owner.originCombo.getSelectedIndex() == 0 ? null : this.owner.getBranchCode());
		this.owner.orderFilter.notifyListeners();
	}
}
