/*
 * When the account type combo loses focus, its trimmed text becomes the acctype value of the
 * owner's account filter, and the filter's listeners are notified. Empty text, or exactly All,
 * sets null instead; the check is case-sensitive, so " all " is kept as all.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AccTypeFocusListener extends FocusAdapter {
	final AccountListPanel owner;
	AccTypeFocusListener(AccountListPanel owner) {
		this.owner = owner;
	}
	@Override
	public void focusLost(FocusEvent focusevent) {
            ((FilterRule)owner.accountFilter.getFilterValue("acctype")).setValue(!owner.accTypeCombo.getEnteredText().trim().equals("") && !owner.accTypeCombo.getEnteredText().trim().equals("All") ? ((Object) (owner.accTypeCombo.getEnteredText().trim())) : null);
            owner.accountFilter.notifyListeners();
        }
}
