/*
 * When the client combo loses focus, its text becomes the value of the owner's account filter
 * rule, and the order list source then notifies its listeners so the list is filtered again.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AccountFocusAdapter extends FocusAdapter {

	final AdvanceOrderListPanel owner;

	AccountFocusAdapter(AdvanceOrderListPanel panel) {
		super();
		owner = panel;
	}

	/**
	 * Blank text or "All" stores null in the rule; other text is trimmed and upper-cased, so " abc
	 * " becomes "ABC".
	 */
	@Override
	public void focusLost(FocusEvent event) {
		((FilterRule) owner.orderListSource.getFilterValue("account"))
				.setValue(!owner.clientCombo.getEnteredText().trim().equals("")
						&& !owner.clientCombo.getEnteredText().trim().equals("All") ? owner.clientCombo.getEnteredText().trim().toUpperCase()
						: null);
		owner.orderListSource.notifyListeners();
	}
}
