/*
 * Callback whose update, in the indicators, recomputes and replaces their plotted series.
 */
package fenbedor.chart.api;

public interface Refreshable {
	public void update();
}
