/*
 * On focus loss, the client combo's trimmed text is upper-cased and becomes the tradingid filter
 * value; for example " ab12 " gives AB12. Empty text, or exactly All, sets null instead, and then
 * the account filter's listeners are notified.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TradingIdFocusListener extends FocusAdapter {
	final AccountListPanel owner;
	TradingIdFocusListener(AccountListPanel owner) {
		this.owner = owner;
	}
	@Override
	public void focusLost(FocusEvent focusevent) {
        ((FilterRule)owner.accountFilter.getFilterValue("tradingid")).setValue(!owner.clientCombo.getEnteredText().trim().equals("") && !owner.clientCombo.getEnteredText().trim().equals("All") ? ((Object) (owner.clientCombo.getEnteredText().trim().toUpperCase())) : null);
        owner.accountFilter.notifyListeners();
    }
}
