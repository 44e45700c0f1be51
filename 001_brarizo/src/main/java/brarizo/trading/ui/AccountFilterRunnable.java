package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

/**
 * Applies the client text as the account filter to both search parameter sets.
 */
class AccountFilterRunnable implements Runnable {
	final TradeListPanel panel;

	AccountFilterRunnable(TradeListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		this.panel.setButtonsEnabled(true);

		((FilterRule) this.panel.searchParams.getFilter("account"))
				.setValue(
						this.panel.clientFilter.getInputText().trim().equals("") ? null
								: this.panel.clientFilter.getInputText().trim()
										.toUpperCase());

		((FilterRule) this.panel.searchParamsAlt.getFilter("account"))
				.setValue(
						this.panel.clientFilter.getInputText().trim().equals("") ? null
								: this.panel.clientFilter.getInputText().trim()
										.toUpperCase());

		// Blank input sets null and clears the filter; otherwise the text is trimmed and
		// upper-cased, e.g. " ab12 " becomes "AB12".
		this.panel.searchParams.applyFilter();
		this.panel.searchParamsAlt.applyFilter();
	}
}
