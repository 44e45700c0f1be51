/*
 * When the account status combo loses focus, its trimmed text becomes the status value of the
 * owner's account filter, and listeners are notified. Empty text, or exactly All, case-sensitive,
 * sets null so that status is not restricted.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StatusFocusListener extends FocusAdapter {
	final AccountListPanel owner;
	StatusFocusListener(AccountListPanel owner) {
		this.owner = owner;
	}
	@Override
	public void focusLost(FocusEvent focusevent) {
            ((FilterRule)owner.accountFilter.getFilterValue("status")).setValue(!owner.accStatusCombo.getEnteredText().trim().equals("") && !owner.accStatusCombo.getEnteredText().trim().equals("All") ? ((Object) (owner.accStatusCombo.getEnteredText().trim())) : null);
            owner.accountFilter.notifyListeners();
        }
}
