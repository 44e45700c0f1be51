/*
 * Rebuilds the owner's "board" filter rule whenever the watched component loses focus, then
 * notifies the order list source's listeners.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BoardFocusLostHandler extends FocusAdapter {
	final AdvanceOrderListPanel owner;

	BoardFocusLostHandler(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	/**
	 * Runs on every focus loss, with no modifier check; userCombo index 0 clears the filter to
	 * null, any other index uses getUserFilter().
	 */
	@Override
	public void focusLost(FocusEvent focusevent) {
		((FilterRule) owner.orderListSource.getFilterValue("board"))
				.setValue(owner.userCombo.getSelectedIndex() == 0 ? null
						: owner.getUserFilter());
		owner.orderListSource.notifyListeners();
	}
}
