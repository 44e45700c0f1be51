/*
 * When the account field loses focus, this looks up the typed trading id in the account table. On
 * a match it shows the account's name and starts background reloads of the account and of cash on
 * hand for the selected due-date offset.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AccountFocusListener extends FocusAdapter {
	final CashWithdrawEntry entry;

	AccountFocusListener(CashWithdrawEntry entry) {
		this.entry = entry;
	}

	@Override
	public void focusLost(FocusEvent e) {
		String tradingId = entry.accountCombo.getEditorField().getText();
		int t = entry.dueDateCombo.getSelectedIndex();
		entry.logger.info("tradingid " + tradingId + " T" + t);

		// The typed text is matched against column 0 of the account table. The due-date combo
		// index read above is later passed on as the T offset.
		int idx = ((BrariZoContext) this.entry.windowManager).getTradingContext().
				getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(
				new String[] { tradingId }, new int[] { 0 });
		// If nothing matches, the account name and cash on hand stay as they were.
		if (idx < 0)
			return;
		Account a = (Account) ((BrariZoContext) this.entry.windowManager)
				.getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)
				.getRow(idx);
		entry.accountName.setText(a.getName());
		entry.reloadAccount(tradingId);
		entry.reloadCashOnHand(tradingId, Integer.valueOf(t));
	}
}
