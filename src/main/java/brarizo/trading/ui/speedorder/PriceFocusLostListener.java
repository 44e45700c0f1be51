/*
 * On focus loss, commits the price field's text, copies its value into the "price" rule and
 * notifies the filter's listeners.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PriceFocusLostListener extends FocusAdapter {
	
	final OrderPanel owner;

	PriceFocusLostListener(final OrderPanel orderPanel) {
		super();
		this.owner = orderPanel;
	}

	@Override
	public void focusLost(final FocusEvent event) {
		// A failed commit is ignored, so the rule still receives whatever getValue returns
		// afterwards.
		try {
			this.owner.priceField.commitEdit();
		} catch (final Exception ex) {
		}
		((FilterRule) this.owner.orderFilter.getFilterValue("price")).setValue(this.owner.priceField.getValue());
		this.owner.orderFilter.notifyListeners();
	}
}
