/*
 * Resets the three moving-average indicators in turn; it reads no fields and does not render them
 * again.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiResetListener implements ActionListener {
	MultiResetListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.ma1Indicator.reset();
		panel.ma2Indicator.reset();
		panel.ma3Indicator.reset();
	}
}
