/*
 * Focuses the symbol field and selects its whole text, so the next keystrokes replace the current
 * symbol.
 */
package brarizo.feed.ui.chart;

class InputSelectTask implements Runnable {
	InputSelectTask(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;
  
	@Override
	public void run() {
		panel.symbolField.requestFocus();
		panel.symbolField.selectAll();
	}
}
