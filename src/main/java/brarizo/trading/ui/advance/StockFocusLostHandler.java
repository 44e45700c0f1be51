/*
 * Rebuilds the owner's "stock" filter rule from the stock combo's typed text on each focus loss,
 * then notifies the order list source's listeners.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockFocusLostHandler extends FocusAdapter {
	final AdvanceOrderListPanel owner;

	StockFocusLostHandler(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	/**
	 * Blank or exactly "All" after trimming clears the filter; otherwise " abc " becomes "ABC".
	 * The check is case-sensitive, so "all" becomes "ALL".
	 */
	@Override
	public void focusLost(FocusEvent focusevent) {
		((FilterRule) owner.orderListSource.getFilterValue("stock"))
				.setValue(owner.stockCombo.getEnteredText().trim().equals("")
						|| owner.stockCombo.getEnteredText().trim().equals("All") ? null
						: owner.stockCombo.getEnteredText().trim().toUpperCase());
		owner.orderListSource.notifyListeners();
	}
}
