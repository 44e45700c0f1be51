/*
 * Rebuilds the owner's "status" filter rule from statusCombo whenever the watched component loses
 * focus, then notifies the order list source's listeners.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StatusFocusLostHandler extends FocusAdapter {
	final AdvanceOrderListPanel owner;

	StatusFocusLostHandler(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	/**
	 * Runs on every focus loss, with no modifier check; index 0 clears the filter to null, other
	 * indexes use getStatusFilter().
	 */
	@Override
	public void focusLost(FocusEvent focusevent) {
		((FilterRule) owner.orderListSource.getFilterValue("status"))
				.setValue(owner.statusCombo.getSelectedIndex() == 0 ? null
						: owner.getStatusFilter());
		owner.orderListSource.notifyListeners();
	}
}
