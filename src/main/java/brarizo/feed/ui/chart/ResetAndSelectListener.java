package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetAndSelectListener implements ActionListener {
	ResetAndSelectListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	@Override
	public void actionPerformed(ActionEvent e) {
		// The text is selected before the chart is drawn, so the next keystrokes replace it.
		panel.symbolField.selectAll();
		panel.drawChart();
	}
}
