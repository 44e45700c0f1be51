/*
 * Selects all text in the profile panel's stock field on focus, so typing replaces the previous
 * code.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SelectAllFocusAdapter extends FocusAdapter {
	final CompanyProfilePanel panel;

	SelectAllFocusAdapter(CompanyProfilePanel panel) {
		this.panel = panel;
	}

	@Override
	public void focusGained(FocusEvent e) {
		panel.stockField.selectAll();
	}
}
