/*
 * Applies the three stochastic periods from their fields to the indicator, resetting it first and
 * rendering only after all three are set.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndicatorApplyListener implements ActionListener {
	IndicatorApplyListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;
  

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.stochIndicator.reset();
		// Field values must be Double; intValue truncates, so 14.7 becomes 14.
		panel.stochIndicator.setFastKPeriod(((Double)panel.stochFastKField.getValue()).intValue());
		panel.stochIndicator.setSlowKPeriod(((Double)panel.stochSlowKField.getValue()).intValue());
		panel.stochIndicator.setSlowDPeriod(((Double)panel.stochSlowDField.getValue()).intValue());
		panel.stochIndicator.render();
	}
}
