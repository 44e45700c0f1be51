/*
 * Re-enables the trade list panel's buttons, then copies the client filter text into the "account"
 * rule of both searchParams and searchParamsAlt and notifies each set's listeners.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

class AccountFilterRunnable implements Runnable {
	final TradeListPanel panel;

	AccountFilterRunnable(TradeListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		this.panel.setButtonsEnabled(true);

		((FilterRule) this.panel.searchParams.getFilterValue("account"))
				.setValue(
						this.panel.clientFilter.getEnteredText().trim().equals("") ? null
								: this.panel.clientFilter.getEnteredText().trim()
										.toUpperCase());

		((FilterRule) this.panel.searchParamsAlt.getFilterValue("account"))
				.setValue(
						this.panel.clientFilter.getEnteredText().trim().equals("") ? null
								: this.panel.clientFilter.getEnteredText().trim()
										.toUpperCase());

		// Notification comes after both setValue calls, so listeners of either set see the new
		// account: input " ab1 " becomes "AB1", and blank input becomes null.
		this.panel.searchParams.notifyListeners();
		this.panel.searchParamsAlt.notifyListeners();
	}
}
