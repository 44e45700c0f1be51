/*
 * On an action event, clears the panel's macdIndicator, copies the fast, slow and signal periods
 * from three fields, then renders it again.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SeriesApplyListener implements ActionListener {
	SeriesApplyListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;
  

	@Override
	public void actionPerformed(ActionEvent e) {
		// Periods are Double field values truncated to int, so 12.7 becomes 12. Non-Double values
		// throw ClassCastException.
		panel.macdIndicator.reset();
		panel.macdIndicator.setFastPeriod(((Double)panel.macdFastField.getValue()).intValue());
		panel.macdIndicator.setSlowPeriod(((Double)panel.macdSlowField.getValue()).intValue());
		panel.macdIndicator.setSignalPeriod(((Double)panel.macdSignalField.getValue()).intValue());
		// render is called last, after reset and all three setters, so it runs with the new
		// periods.
		panel.macdIndicator.render();
	}
}
