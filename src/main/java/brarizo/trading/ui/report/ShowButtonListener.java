/*
 * Forwards each Show click to RealizedGLPanel.search, which starts a background load when an
 * account is selected.
 */
package brarizo.trading.ui.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowButtonListener implements ActionListener
{
	final RealizedGLPanel panel;

	ShowButtonListener(RealizedGLPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt)
	{
		panel.search();
	}
}
