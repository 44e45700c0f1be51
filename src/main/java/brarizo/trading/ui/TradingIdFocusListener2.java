/*
 * When the due-date combo loses focus, this reloads cash on hand for the typed trading id at the
 * newly selected T offset.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TradingIdFocusListener2 extends FocusAdapter {
	final CashWithdrawEntry entry;

	TradingIdFocusListener2(CashWithdrawEntry entry) {
		this.entry = entry;
	}

	@Override
	public void focusLost(FocusEvent e) {
		String tradingId = this.entry.accountCombo.getEditorField().getText();
		int t = this.entry.dueDateCombo.getSelectedIndex();
		this.entry.logger.info("tradingid " + tradingId + " T" + t);
		// Null or empty account text skips the reload, so no fetch starts without an account.
		if (tradingId != null) {
			if (!tradingId.isEmpty()) {
				this.entry.reloadCashOnHand(tradingId, Integer.valueOf(t));
			}
		}
	}
}
