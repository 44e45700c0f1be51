package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {
	ResetListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	/**
	 * Runs panel.reset() on every action event, with no other work.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {panel.reset();}
}
