/*
 * Attaches an indicator's plot settings together with the consumer and control acting on it.
 */
package fenbedor.chart.api;

public interface IndicatorRegistry {
	public void attachIndicator(String key, String label, String position, String type, boolean visible, SeriesConsumer seriesConsumer, ChartControl chartControl);
}
