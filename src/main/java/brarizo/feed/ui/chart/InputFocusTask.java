/*
 * Moves keyboard focus to the panel's symbol field and changes nothing else.
 */
package brarizo.feed.ui.chart;

class InputFocusTask implements Runnable {
	InputFocusTask(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	@Override
	public void run() {
		panel.symbolField.requestFocus();
	}
}
