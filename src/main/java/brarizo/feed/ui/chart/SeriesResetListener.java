/*
 * Resets the panel's macdIndicator on an action event; unlike SeriesApplyListener it reads no
 * fields and does not call render.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SeriesResetListener implements ActionListener {
	SeriesResetListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	@Override
	public void actionPerformed(ActionEvent e) {
		// Clears macdIndicator without applying it again.
		panel.macdIndicator.reset();
	}
}
