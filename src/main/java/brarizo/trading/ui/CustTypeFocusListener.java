/*
 * When the customer type combo loses focus, its trimmed text becomes the custtype value of the
 * owner's account filter, and its listeners are notified. Empty text, or exactly All, sets null
 * instead; " all " stays all, because the check is case-sensitive.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CustTypeFocusListener extends FocusAdapter {
	final AccountListPanel owner;
	CustTypeFocusListener(AccountListPanel owner) {
		this.owner = owner;
	}
	@Override
	public void focusLost(FocusEvent focusevent) {
            ((FilterRule)owner.accountFilter.getFilterValue("custtype")).setValue(!owner.custTypeCombo.getEnteredText().trim().equals("") && !owner.custTypeCombo.getEnteredText().trim().equals("All") ? ((Object) (owner.custTypeCombo.getEnteredText().trim())) : null);
            owner.accountFilter.notifyListeners();
        }
}
