/*
 * Gives indicators the data, plot, TA-Lib core and registration hook they compute and draw with.
 */
package fenbedor.chart.api;

import com.tictactec.ta.lib.Core;

import fenbedor.chart.core.StockChart;

public interface ChartContext {
	public void register(IndicatorRegistry indicatorRegistry);
	public ChartData getData();
	public StockChart getPlot();
	public Core getTaLib();
}
