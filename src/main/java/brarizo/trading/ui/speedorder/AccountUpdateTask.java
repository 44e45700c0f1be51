/*
 * Runnable that copies the account combo's typed text into the order filter's account rule, then
 * notifies the filter's listeners.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

class AccountUpdateTask implements Runnable {

	final OrderPanel owner;

	AccountUpdateTask(OrderPanel owner) {
		this.owner = owner;
	}

	/**
	 * Blank text sets the rule to null; otherwise the text is trimmed and upper-cased, so " ab "
	 * becomes "AB".
	 */
	public void run() {
		((FilterRule) owner.orderFilter.getFilterValue("account")).setValue(owner.accountCombo.getEnteredText().trim().equals("") ? null : owner.accountCombo.getEnteredText().trim().toUpperCase());
		owner.orderFilter.notifyListeners();
	}
}
