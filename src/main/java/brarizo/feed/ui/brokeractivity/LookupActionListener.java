/*
 * Bound to Enter in the stock field; each press starts a new lookup through
 * CompanyProfilePanel.startLookup.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LookupActionListener implements ActionListener {
	final CompanyProfilePanel panel;

	LookupActionListener(CompanyProfilePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		panel.startLookup();
	}
}
