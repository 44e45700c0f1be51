/*
 * Adds, replaces and removes plot series identified by a key plus a type string. The indicators
 * pass their name as the key and their label, or label plus suffix, as the type.
 */
package fenbedor.chart.api;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

public interface PlotManager {
	public void addSeries(String seriesKey, String type, XYDataset dataset, ValueAxis axis, XYItemRenderer renderer);
	public void removeSeriesByKey(String seriesKey, String type);
	public void updateSeries(String seriesKey, String type, XYDataset dataset);
	public boolean hasSeries(String key);
}
