/*
 * When the investor type combo loses focus, its trimmed text is set as the invtype value of the
 * owner's account filter, and the filter notifies its listeners. Blank text, or exactly All, sets
 * null; the comparison is case-sensitive.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class InvTypeFocusListener extends FocusAdapter {
	final AccountListPanel owner;
	InvTypeFocusListener(AccountListPanel owner) {
		this.owner = owner;
	}
	@Override
	public void focusLost(FocusEvent focusevent) {
            ((FilterRule)owner.accountFilter.getFilterValue("invtype")).setValue(!owner.invTypeCombo.getEnteredText().trim().equals("") && !owner.invTypeCombo.getEnteredText().trim().equals("All") ? ((Object) (owner.invTypeCombo.getEnteredText().trim())) : null);
            owner.accountFilter.notifyListeners();
        }
}
