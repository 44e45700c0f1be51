/*
 * Button listener that hands every action event to SoaStatementPanel.loadStatement; initialize
 * registers it on the Show button.
 */
package brarizo.trading.ui.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SoaShowListener implements ActionListener {
	final SoaStatementPanel panel;

	SoaShowListener(SoaStatementPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.loadStatement();
	}
	
}
