/*
 * Handles focus on the split order window's client combo. Losing focus is passed to the window's
 * onClientFocusLost; gaining focus counts the account table's rows to either preselect the only
 * account or pop up the list.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboFocusAdapter2 extends FocusAdapter {
	final SplitOrderWindow window;

	ComboFocusAdapter2(SplitOrderWindow window) {
		this.window = window;
	}

	@Override
	public void focusLost(FocusEvent e) {
		this.window.onClientFocusLost(e);
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Any exception from the account lookup is swallowed, so the combo is then left unchanged.
		try {
			int accLevel = 0;
			accLevel = ((BrariZoContext) this.window.windowManager)
					.getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY)
					.getRowCount();

			// With exactly one account row, focus selects it; otherwise the list pops up for a
			// choice.
			if (accLevel == 1)
				this.window.clientInput.setSelectedIndex(0);
			else
				this.window.clientInput.showPopup();
		} catch (Exception ce) {
		}
	}
}
