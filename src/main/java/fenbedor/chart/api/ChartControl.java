/*
 * Lets callers select or remove a named series, reset, and switch visibility.
 */
package fenbedor.chart.api;

public interface ChartControl {
	void selectSeries(String seriesName);
	void reset();
	void removeSeries(String seriesName);
	void setVisible(boolean visible);
}
