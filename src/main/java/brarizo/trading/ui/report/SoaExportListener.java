/*
 * Button listener that hands every action event to SoaStatementPanel.exportExcel; initialize
 * registers it on the Export button.
 */
package brarizo.trading.ui.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SoaExportListener implements ActionListener {
	final SoaStatementPanel panel;

	SoaExportListener(SoaStatementPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		panel.exportExcel();
	}

}
