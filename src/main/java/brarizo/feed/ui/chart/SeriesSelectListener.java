/*
 * Switches the main price series between candles and a line when the type combo changes.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SeriesSelectListener implements ItemListener {
	SeriesSelectListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	@Override
	public void itemStateChanged(ItemEvent e) {
		panel.lineIndicator.reset();
		panel.candleIndicator.reset();
		// Index 0 means candles and any other index a line; both are reset first, so only the
		// chosen one stays rendered.
		if(panel.typeCombo.getSelectedIndex() == 0) panel.candleIndicator.render();
		else panel.lineIndicator.render();
	}
}
