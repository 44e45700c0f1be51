/*
 * Resets the panel's bbandsIndicator on an action event; unlike ParamApplyListener it reads no
 * fields and never calls render.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StyleResetListener implements ActionListener {
	StyleResetListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	@Override
	public void actionPerformed(ActionEvent e) {panel.bbandsIndicator.reset();}
}
