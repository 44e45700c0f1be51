/*
 * Applies the three moving-average periods and the shared type to their indicators. All three are
 * reset before any is changed and rendered only after all are set.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiApplyListener implements ActionListener {
	MultiApplyListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;
  

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.ma1Indicator.reset();
		panel.ma2Indicator.reset();
		panel.ma3Indicator.reset();
		
		// Field values must be Double; fractional periods are truncated by intValue.
		panel.ma1Indicator.setPeriod(((Double)panel.ma1Field.getValue()).intValue());
		panel.ma2Indicator.setPeriod(((Double)panel.ma2Field.getValue()).intValue());
		panel.ma3Indicator.setPeriod(((Double)panel.ma3Field.getValue()).intValue());
		
		// The type is the combo's selected index, not its text, and the same index goes to all
		// three lines.
		panel.ma1Indicator.setMaType(panel.maTypeCombo.getSelectedIndex());
		panel.ma2Indicator.setMaType(panel.maTypeCombo.getSelectedIndex());
		panel.ma3Indicator.setMaType(panel.maTypeCombo.getSelectedIndex());

		panel.ma1Indicator.render();
		panel.ma2Indicator.render();
		panel.ma3Indicator.render();
	}
}
