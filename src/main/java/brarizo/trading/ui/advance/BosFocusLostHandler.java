/*
 * Rebuilds the owner's "bos" filter rule from sideCombo whenever the watched component loses
 * focus, then notifies the order list source's listeners.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BosFocusLostHandler extends FocusAdapter {
	final AdvanceOrderListPanel owner;

	BosFocusLostHandler(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	/**
	 * Runs on every focus loss, with no modifier check; sideCombo index 0 clears the filter to
	 * null, any other index uses getSelectedSide().
	 */
	@Override
	public void focusLost(FocusEvent focusevent) {
		((FilterRule) owner.orderListSource.getFilterValue("bos"))
				.setValue(owner.sideCombo.getSelectedIndex() == 0 ? null
						: owner.getSelectedSide());
		owner.orderListSource.notifyListeners();
	}
}
