/*
 * Button listener that hands every action event to TaxReportPanel.exportExcel; initialize
 * registers it on the Export button.
 */
package brarizo.trading.ui.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaxExportListener implements ActionListener {
	final TaxReportPanel panel;

	TaxExportListener(TaxReportPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		panel.exportExcel();
	}

}
