/*
 * Keeps the entry-by filter in step with its text field by writing the field's text into both the
 * main and the alternate search parameter sets, then notifying both.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EntryByFocusAdapter extends FocusAdapter {
	final TradeListPanel panel;

	EntryByFocusAdapter(TradeListPanel panel) {
		this.panel = panel;
	}

	/**
	 * Leaving the field applies its text as the entry-by filter, even when empty.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		((FilterRule) this.panel.searchParams.getFilterValue("entryby"))
				.setValue(this.panel.entryByField.getText());
		((FilterRule) this.panel.searchParamsAlt.getFilterValue("entryby"))
				.setValue(this.panel.entryByField.getText());
		// Both sets are notified only after both values are set.
		this.panel.searchParams.notifyListeners();
		this.panel.searchParamsAlt.notifyListeners();
	}
}
