/*
 * Button listener that hands every action event to TaxReportPanel.loadTax; initialize registers it
 * on the Show button.
 */
package brarizo.trading.ui.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaxShowListener implements ActionListener {
	final TaxReportPanel panel;

	TaxShowListener(TaxReportPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.loadTax();
	}
	
}
