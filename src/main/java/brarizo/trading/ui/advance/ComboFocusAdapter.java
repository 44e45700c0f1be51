/*
 * Focus handler for the entry order panel's client combo: on gaining focus it selects the only
 * account or opens the list, and on losing focus it hands off to the panel.
 */
package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboFocusAdapter extends FocusAdapter {

	ComboFocusAdapter(final EntryOrderPanel panel) {
		super();
		owner = panel;
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Exceptions from the context lookup or the combo are swallowed, so a focus gain never
		// propagates an error.
		try {
			// a single account is selected directly, otherwise the list is opened
			if (((BrariZoContext) owner.windowManager).getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) {
				owner.clientCombo.setSelectedIndex(0);
			} else {
				owner.clientCombo.showPopup();
			}
		} catch (Exception e1) {
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		owner.onClientFocusLost(e);
	}

	final EntryOrderPanel owner;
}
