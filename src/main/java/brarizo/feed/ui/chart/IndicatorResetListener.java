/*
 * Only calls reset on the stochastic indicator; no field values are read or applied.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndicatorResetListener implements ActionListener {
	IndicatorResetListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.stochIndicator.reset();
	}
}
