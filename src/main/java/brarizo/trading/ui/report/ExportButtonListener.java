/*
 * Forwards each click of the realized gain/loss panel's export button to
 * RealizedGLPanel.exportExcel, which runs on the Swing event thread.
 */
package brarizo.trading.ui.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportButtonListener implements ActionListener
{
	final RealizedGLPanel panel;

	ExportButtonListener(RealizedGLPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt)
	{
		panel.exportExcel();
	}
}
