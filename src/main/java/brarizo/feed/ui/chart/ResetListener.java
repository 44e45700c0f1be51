package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {
	ResetListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	/**
	 * The Draw button: loads and draws the chart for the code, period and dates given.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {panel.drawChart();}
}
