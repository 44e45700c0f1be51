package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

class AccountUpdateTask implements Runnable {

	final OrderPanel owner;

	AccountUpdateTask(OrderPanel orderpanel) {
		owner = orderpanel;
	}

	/**
	 * Blank text sets the rule to null. Otherwise the text is trimmed and upper-cased, so " ab12 "
	 * becomes "AB12". The filter is fired after this so the table is filtered again.
	 */
	public void run() {
		((FilterRule) owner.orderFilter.getRule("account")).setValue(owner.accountCombo.getEditorText().trim().equals("") ? null : owner.accountCombo.getEditorText().trim().toUpperCase());
		owner.orderFilter.fireFilterChanged();
	}
}
