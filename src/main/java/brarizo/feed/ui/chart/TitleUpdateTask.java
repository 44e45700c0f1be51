/*
 * Sets the panel title; an empty name gives "Technical Charting " with a trailing space, and name
 * XYZ gives "Technical Charting (XYZ)".
 */
package brarizo.feed.ui.chart;

class TitleUpdateTask implements Runnable {
	TitleUpdateTask(TechnicalChartPanel panel, String name) {
		this.panel = panel;
		this.name = name;
	}

	final TechnicalChartPanel panel;
	final String name;
  
	@Override
	public void run() {
		panel.setTitle("Technical Charting " + (name.equals("") ? "" : ("(" + name + ")")));
	}
}
