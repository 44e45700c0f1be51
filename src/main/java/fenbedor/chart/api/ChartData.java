/*
 * Supplies price bars as JFreeChart datasets and as arrays of times, bars, opens, highs, lows,
 * closes and volumes. It also accepts plot entries, registry listeners and Refreshable objects.
 * The indicators here read closes, highs, lows, times and the volume series. Each adds itself as
 * Refreshable in render and removes itself in reset.
 */
package fenbedor.chart.api;

import java.util.Date;

import org.jfree.data.xy.XYDataset;

public interface ChartData {
	public XYDataset getPriceSeries();
	public XYDataset getVolumeSeries();
	public XYDataset getOpenSeries();
	public XYDataset getHighSeries();
	public XYDataset getLowSeries();
	public XYDataset getCloseSeries();
	public Date[] getTimes();
	public Object[] getBars();
	public double[] getOpens();
	public double[] getVolumes();
	public double[] getHighs();
	public double[] getLows();
	public double[] getCloses();
	public void addPlot(String key, String label, String position, String type, boolean visible, ChartControl chartControl);
	public void addListener(IndicatorRegistry indicatorRegistry);
	public void addRefreshable(Refreshable refreshable);
	public void removeRefreshable(Refreshable refreshable);
}
