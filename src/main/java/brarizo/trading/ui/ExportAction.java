/*
 * Listener that hands the Save Excel click to the panel's exportToExcel.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportAction implements ActionListener
	{
		final private CashWithdrawListPanel panel;
		ExportAction(CashWithdrawListPanel panel)
		{
			this.panel = panel;	
		}
		
		@Override
		public void actionPerformed (ActionEvent e)
                {
                    panel.exportToExcel();
                }
	}
