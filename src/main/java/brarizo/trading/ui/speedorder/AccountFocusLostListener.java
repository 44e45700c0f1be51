/*
 * Re-applies the account combo's typed text to the order filter's "account" rule whenever the
 * combo loses focus, then notifies filter listeners.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AccountFocusLostListener extends FocusAdapter {
final OrderPanel panel;
	AccountFocusLostListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    /**
     * Blank or "All" text gives null, other text is trimmed and upper-cased; there is no focus or
     * modifier check here.
     */
    @Override
	public void focusLost(FocusEvent arg0) {
		((FilterRule) (panel.orderFilter.getFilterValue("account")))
				.setValue((panel.accountCombo.getEnteredText().trim().equals("") || panel.accountCombo.getEnteredText().trim().equals("All") ? null : panel.accountCombo.getEnteredText().trim().toUpperCase()));
		panel.orderFilter.notifyListeners();
	}

}
