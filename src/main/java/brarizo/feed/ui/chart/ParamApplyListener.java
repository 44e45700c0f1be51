/*
 * Applies the band settings from their fields: reset first, then the period and both deviations,
 * then render.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParamApplyListener implements ActionListener {
	ParamApplyListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.bbandsIndicator.reset();
		// All three fields must hold Double; the period is truncated to int, while the deviations
		// stay doubles, so 2.5 is kept as 2.5.
		panel.bbandsIndicator.setPeriod(((Double)panel.bbPeriodField.getValue()).intValue());
		panel.bbandsIndicator.setDeviationUp(((Double)panel.bbUpperField.getValue()).doubleValue());
		panel.bbandsIndicator.setDeviationDown(((Double)panel.bbLowerField.getValue()).doubleValue());
		panel.bbandsIndicator.render();
	}
}
