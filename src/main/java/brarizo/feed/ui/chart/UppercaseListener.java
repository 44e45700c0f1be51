/*
 * Upper-cases the symbol field's text in place on each action event; spaces are not trimmed.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UppercaseListener implements ActionListener {
	UppercaseListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.symbolField.setText(panel.symbolField.getText().toUpperCase());
	}
}
